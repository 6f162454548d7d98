/*
 * Lets page JavaScript in a WebView report user actions: each call is logged and passed unchanged
 * to the listener.
 */
package ads.tracking;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JavascriptBridge {
    public interface ActionListener {
        String DOWNLOAD = "download";
        String PRIVACY = "privacy";
        String CLOSE = "close";

        void onAction(String action);
    }

    private ActionListener listener;

    public JavascriptBridge(ActionListener listener){
        this.listener = listener;
    }

    /**
     * The annotation exposes this method to page JavaScript; the action is not checked against the
     * three constants, so any string is forwarded.
     */
    @JavascriptInterface
    public void performAction(String action){
        Log.d("JavascriptBridge","actionClicked(" +action + ")");
        listener.onAction(action);
    }
}
