// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLPosition;

public class MLFaceKeyPoint {
    public static final int TYPE_LEFT_EYE = 5;
    public static final int TYPE_RIGHT_EYE = 11;

    private final MLPosition point;
    private final int type;

    public MLFaceKeyPoint(MLPosition point, int type) {
        this.point = point;
        this.type = type;
    }

    public MLPosition getPoint() {
        return point;
    }

    public int getType() {
        return type;
    }
}
