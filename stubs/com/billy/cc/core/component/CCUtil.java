// Stand-in for com.billy.cc.core.component.CCUtil of the CC component router (not served on Maven Central):
// opens an activity for a call, handing it the call id and the call's params.
package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CCUtil {
    public static final String EXTRA_KEY_CALL_ID = "cc_navigate_call_id";
    /** Params of navigations by call id, so values a Bundle can't hold reach the activity too. */
    private static final Map<String, Map<String, Object>> NAVIGATE_PARAMS = new ConcurrentHashMap<>();

    /** Starts activityClass from the call's context; the params go into the intent's extras. */
    public static void navigateTo(CC cc, Class<? extends Activity> activityClass) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_KEY_CALL_ID, cc.getCallId());
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> param : cc.getParams().entrySet()) {
            Object value = param.getValue();
            if (value instanceof Parcelable) extras.putParcelable(param.getKey(), (Parcelable) value);
            else if (value instanceof CharSequence) extras.putCharSequence(param.getKey(), (CharSequence) value);
            else if (value instanceof Serializable) extras.putSerializable(param.getKey(), (Serializable) value);
        }
        intent.putExtras(extras);
        NAVIGATE_PARAMS.put(cc.getCallId(), new HashMap<>(cc.getParams()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getNavigateCallId(Activity activity) {
        return activity.getIntent() == null ? null : activity.getIntent().getStringExtra(EXTRA_KEY_CALL_ID);
    }

    /** The param the activity was opened with under key, or defaultValue when it has none. */
    @SuppressWarnings("unchecked")
    public static <T> T getNavigateParam(Activity activity, String key, T defaultValue) {
        String callId = getNavigateCallId(activity);
        Map<String, Object> params = callId == null ? null : NAVIGATE_PARAMS.get(callId);
        Object value = params == null ? null : params.get(key);
        if (value == null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            value = activity.getIntent().getExtras().get(key);
        }
        return value == null ? defaultValue : (T) value;
    }
}
