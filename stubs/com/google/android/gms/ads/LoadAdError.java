// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), a host service that is not
// rebuilt: no ad is ever served here, every load fails with "no fill" so the code's fallbacks run.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every load gets here. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill: ads are not served in this build", "com.google.android.gms.ads");
    }

    /** Reports the no-fill error to report on the main thread, as the SDK reports load results. */
    public static void postNoFill(java.util.function.Consumer<LoadAdError> report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> report.accept(noFill()));
    }
}
