// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

/** An analyzer of frames; frames a LensEngine feeds it go, analysed, to its transactor. */
public abstract class MLAnalyzer<T> {
    private MLTransactor<T> transactor;

    public abstract SparseArray<T> analyseFrame(MLFrame frame);

    public void setTransactor(MLTransactor<T> transactor) {
        this.transactor = transactor;
    }

    /** Analyses a frame and hands the result to the transactor. */
    public void obtainPicture(MLFrame frame) {
        if (transactor != null) transactor.transactResult(new Result<>(analyseFrame(frame)));
    }

    public boolean isAvailable() {
        return true;
    }

    public void stop() {
        if (transactor != null) transactor.destroy();
    }

    public void destroy() {
        stop();
    }

    public interface MLTransactor<T> {
        void transactResult(Result<T> results);

        void destroy();
    }

    public static class Result<T> {
        private final SparseArray<T> analyseList;

        public Result(SparseArray<T> analyseList) {
            this.analyseList = analyseList;
        }

        public SparseArray<T> getAnalyseList() {
            return analyseList;
        }
    }
}
