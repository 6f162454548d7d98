// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

public class MLFace {
    private final Rect border;
    private final int tracingIdentity;

    public MLFace(Rect border, int tracingIdentity) {
        this.border = border;
        this.tracingIdentity = tracingIdentity;
    }

    public Rect getBorder() {
        return border;
    }

    public int getTracingIdentity() {
        return tracingIdentity;
    }

    public float getWidth() {
        return border.width();
    }

    public float getHeight() {
        return border.height();
    }

    /** No key points are known. */
    public MLFaceKeyPoint getFaceKeyPoint(int type) {
        return null;
    }
}
