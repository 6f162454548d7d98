// Stand-in for the Vungle SDK 6.x (com.vungle.warren), an ad host that Maven Central does not serve and that is
// not rebuilt: the SDK never initializes here (init reports an error), so no ad loads and the code's fallbacks run.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public class Vungle {
    /** Reports (on the main thread) that the SDK could not start; isInitialized stays false. */
    public static void init(String appId, Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new VungleException(VungleException.VUNGLE_NOT_INTIALIZED)));
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED)));
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
    }
}
