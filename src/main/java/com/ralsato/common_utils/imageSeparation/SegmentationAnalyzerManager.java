package com.ralsato.common_utils.imageSeparation;

import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one segmentation analyzer per separator builder: analyze makes it on first use and runs
 * it on a frame; release stops it.
 */
class SegmentationAnalyzerManager {
    private static final SegmentationAnalyzerManager instance = new SegmentationAnalyzerManager();

    private final Map<ImageSeparator.Builder, MLImageSegmentationAnalyzer> analyzers = new HashMap<>();

    static SegmentationAnalyzerManager getInstance() {
        return instance;
    }

    /** The first segmentation the analyzer finds in the frame, or null. */
    synchronized MLImageSegmentation analyze(ImageSeparator.Builder builder, MLFrame frame) {
        MLImageSegmentationAnalyzer analyzer = analyzers.get(builder);
        if (analyzer == null) {
            analyzer = builder.createAnalyzer();
            analyzers.put(builder, analyzer);
        }
        SparseArray<MLImageSegmentation> results = analyzer.analyseFrame(frame);
        return results == null || results.size() == 0 ? null : results.valueAt(0);
    }

    synchronized void release(ImageSeparator.Builder builder) {
        MLImageSegmentationAnalyzer analyzer = analyzers.remove(builder);
        if (analyzer != null) {
            analyzer.stop();
        }
    }
}
