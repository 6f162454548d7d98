/*
 * Shows a bottom sheet of share buttons and reports the tapped target to a listener. Each
 * constructor inflates the layout through initBinding, whose setContentView override shows one of
 * two button groups depending on the build flavor and wires every button to onClick. A click maps
 * the button to a fixed share code, passes it with sourceType to the listener, then closes the
 * sheet. The Activity constructors and setShareConfig fall back to a default listener that posts a
 * StatusEvent through EventDispatcher and dismisses.
 */
package com.ralsato.common_ui.dialog.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import bus.EventDispatcher;
import app.codes.ShareCode;
import app.event.StatusEvent;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.databinding.DialogShareAppBinding;
import com.ralsato.common_utils.BuildEnv;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ChooseShareDialog extends BottomSheetDialog implements View.OnClickListener {
    private Activity activity;
    /**
     * Defaults to 100 until a constructor or setShareConfig replaces it; it is passed as the
     * second argument of every onShare call.
     */
    private int sourceType = 100;//来源的type
    private DialogShareAppBinding binding;
    private ShareListener listener;
    /**
     * Field initializers run before the constructor bodies, so this is already set when the
     * Activity constructors and setShareConfig fall back to it.
     */
    private ShareListener defaultListener = (type, count) -> onShareResult(type, count);

    /**
     * Leaves listener null, so clicks only dismiss the sheet until setShareType or setShareConfig
     * supplies one.
     */
    public ChooseShareDialog(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public ChooseShareDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        this.listener = defaultListener;
        initBinding();
    }

    public ChooseShareDialog(@NonNull Activity activity, int sourceType, ShareListener listener) {
        super(activity);
        this.activity = activity;
        this.sourceType = sourceType;
        if (listener == null) {
            this.listener = defaultListener;
        } else {
            this.listener = listener;
        }
        initBinding();
    }

    /**
     * Like the plain Context constructor, this sets no listener.
     */
    public ChooseShareDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initBinding();
    }

    private void initBinding() {
        // binding must be assigned before setContentView, because the override below reads it to
        // toggle layouts and attach click handlers.
        binding = DialogShareAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    private void onShareResult(int type, int count) {
        Log.e("test_", "--------------- " + type + "  " + count);
        // The fixed first argument 1001 is paired with the share code and the value received as
        // count, which from onClick is sourceType.
        StatusEvent event = new StatusEvent(1001, type,
                count);
        EventDispatcher.post(event);
        this.dismiss();
    }

    private LinearLayout container;

    public void setShareType(int sourceType) {
        // Passing null resets the listener to the default one, discarding any custom listener set
        // earlier.
        setShareConfig(sourceType, null);
    }

    public void setShareConfig(int sourceType, ShareListener listener) {
        this.sourceType = sourceType;
        if (listener == null) {
            this.listener = defaultListener;
        } else {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener no code is sent, but the sheet is still dismissed below; a click on
        // any other view also falls through to dismiss.
        if (listener != null) {
            if (view.getId() == R.id.share_pyq) {
                listener.onShare(1004, sourceType);
            } else if (view.getId() == R.id.share_wx) {
                listener.onShare(1003, sourceType);
            } else if (view.getId() == R.id.share_qq) {
                listener.onShare(1001, sourceType);
            } else if (view.getId() == R.id.share_qqzone) {
                listener.onShare(1002, sourceType);
            } else if (view.getId() == R.id.share_facebook) {
                listener.onShare(1005, sourceType);
            }
        }
        this.dismiss();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only one of the two groups is visible; all five buttons get the click handler anyway,
        // and the GONE ones cannot be tapped.
        if (!BuildEnv.isGoogle()) {//不是谷歌包，显示中文
            binding.chinaShareLayout.setVisibility(View.VISIBLE);
            binding.googleShareLayout.setVisibility(View.GONE);
        } else {//谷歌包
            binding.chinaShareLayout.setVisibility(View.GONE);
            binding.googleShareLayout.setVisibility(View.VISIBLE);
        }
        binding.sharePyq.setOnClickListener(this);
        binding.shareWx.setOnClickListener(this);
        binding.shareQq.setOnClickListener(this);
        binding.shareQqzone.setOnClickListener(this);
        binding.shareFacebook.setOnClickListener(this);
    }

    public interface ShareListener {
        void onShare(@ShareCode int type, int count);
    }


}
