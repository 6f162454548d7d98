// Stand-in for org.opencv.android.OpenCVLoader of OpenCV's Android SDK (its AAR holds Android natives only):
// loads the Linux natives that org.openpnp:opencv ships behind the same org.opencv API.
package org.opencv.android;

public class OpenCVLoader {
    private static boolean loaded;

    /** Loads the OpenCV natives once; false when they can't be loaded on this machine. */
    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return loaded;
    }

    public static boolean initLocal() {
        return initDebug();
    }
}
