package listener;

import java.io.File;

/**
 * Hears a portrait-video recording from start to the saved file; each step does nothing unless
 * overridden.
 */
public abstract class FinishListener {

    public void onStart() {
    }

    public void onProgress(float progress) {
    }

    public void onTimeUpdate(long timestamp) {
    }

    public void onError(Exception e) {
    }

    public void onFinish(File file) {
    }
}
