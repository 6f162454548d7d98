// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;
import android.util.SparseArray;

public class MLFace {
    private final Rect border;
    private final int tracingIdentity;
    private final SparseArray<MLFaceKeyPoint> keyPoints = new SparseArray<>();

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

    /** The key point of that type the analyzer found, or null. */
    public MLFaceKeyPoint getFaceKeyPoint(int type) {
        return keyPoints.get(type);
    }

    void putKeyPoint(MLFaceKeyPoint point) {
        keyPoints.put(point.getType(), point);
    }
}
