// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The camera feed of an analyzer. There is no camera here, so a running engine delivers no frames. */
public class LensEngine {
    public static final int BACK_LENS = 0;
    public static final int FRONT_LENS = 1;
    private final MLAnalyzer<?> analyzer;
    private int lensType = BACK_LENS;
    private Size displayDimension = new Size(640, 480);
    private boolean running;

    private LensEngine(MLAnalyzer<?> analyzer) {
        this.analyzer = analyzer;
    }

    public void run(SurfaceHolder holder) throws IOException {
        running = true;
    }

    public void run(SurfaceTexture texture) throws IOException {
        running = true;
    }

    public void release() {
        running = false;
    }

    public int getLensType() {
        return lensType;
    }

    public Size getDisplayDimension() {
        return displayDimension;
    }

    public MLAnalyzer<?> getAnalyzer() {
        return analyzer;
    }

    public static class Creator {
        private final LensEngine engine;

        public Creator(Context context, MLAnalyzer<?> analyzer) {
            engine = new LensEngine(analyzer);
        }

        public Creator setLensType(int lensType) {
            engine.lensType = lensType;
            return this;
        }

        public Creator applyDisplayDimension(int width, int height) {
            engine.displayDimension = new Size(width, height);
            return this;
        }

        public Creator applyFps(float fps) {
            return this;
        }

        public Creator enableAutomaticFocus(boolean enable) {
            return this;
        }

        public LensEngine create() {
            return engine;
        }
    }
}
