package logging;

import android.util.Log;

/**
 * Debug log of the guide pages' lifecycle.
 */
public class Logger {
    private static final String TAG = "guide";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
