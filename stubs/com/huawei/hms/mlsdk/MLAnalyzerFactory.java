// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

public class MLAnalyzerFactory {
    private static final MLAnalyzerFactory INSTANCE = new MLAnalyzerFactory();

    public static MLAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public static MLAnalyzerFactory getInstance(MLApplication application) {
        return INSTANCE;
    }

    public MLFaceAnalyzer getFaceAnalyzer() {
        return new MLFaceAnalyzer();
    }

    public MLImageSegmentationAnalyzer getImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        return new MLImageSegmentationAnalyzer(setting);
    }

    public MLImageSegmentationAnalyzer getImageSegmentationAnalyzer() {
        return getImageSegmentationAnalyzer(new MLImageSegmentationSetting.Factory().create());
    }
}
