// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.face;

import android.util.SparseArray;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.List;

/** Face detection has no model here: it finds no face, and the callers' no-face paths run. */
public class MLFaceAnalyzer extends MLAnalyzer<MLFace> {
    @Override
    public SparseArray<MLFace> analyseFrame(MLFrame frame) {
        return new SparseArray<>();
    }

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        return Task.of(ArrayList::new);
    }
}
