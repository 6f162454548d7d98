// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.common;

import android.content.Context;

public class MLApplication {
    private static MLApplication instance;
    private final Context context;
    private String apiKey;

    private MLApplication(Context context) {
        this.context = context;
    }

    public static synchronized MLApplication initialize(Context context) {
        instance = new MLApplication(context.getApplicationContext());
        return instance;
    }

    public static MLApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return context;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
