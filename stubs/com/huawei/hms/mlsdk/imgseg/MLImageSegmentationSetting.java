// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    public static final int BODY_SEG = 0;
    public static final int IMAGE_SEG = 1;
    private boolean exact = true;
    private int analyzerType = BODY_SEG;
    private int scene = MLImageSegmentationScene.ALL;

    public boolean isExact() {
        return exact;
    }

    public int getAnalyzerType() {
        return analyzerType;
    }

    public int getScene() {
        return scene;
    }

    public static class Factory {
        private final MLImageSegmentationSetting setting = new MLImageSegmentationSetting();

        public Factory setExact(boolean exact) {
            setting.exact = exact;
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            setting.analyzerType = analyzerType;
            return this;
        }

        public Factory setScene(int scene) {
            setting.scene = scene;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return setting;
        }
    }
}
