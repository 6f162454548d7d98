/*
 * Turns a segmentation result into an update of one shared SeparationResult, then notifies the
 * listener. ImageSeparator sets size, level and analyzer type before each analysis. With masks, a
 * PixelIndexTask picks the indices whose value from CUtils.qVCi exceeds 1% of the pixel count on a
 * background thread and applies the update in onResult. Without masks, foreground and grayscale
 * are applied at once.
 */
package com.ralsato.common_utils.imageSeparation;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ralsato.common_utils.CUtils;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hmf.tasks.OnSuccessListener;

import callback.ResultCallback;
import callback.SegmentCallback;

class SegmentationCallback implements OnSuccessListener<MLImageSegmentation> {
    private int width;
    private int height;
    private int level;
    private SeparationResult result;
    private final SegmentCallback listener;
    /**
     * Holds the analyzer type from the Builder; TYPE_1 makes onResult drop foreground and
     * grayscale.
     */
    @ImageSeparator.AnalyzerType
    private int sceneType;

    public SegmentationCallback(SegmentCallback listener) {
        this.listener = listener;
        result = new SeparationResult(listener);
    }

    /**
     * Serves both as the background work and as its own ResultCallback, so TaskRunner hands its
     * indices back to onResult.
     */
    public class PixelIndexTask extends BackgroundTask<int[]> implements ResultCallback<int[]> {
        private MLImageSegmentation segmentation;
        private PixelIndexTask() {

        }
        @Override
        public void onResult(@ImageSeparator.SceneLabel int[] result) {
            // TYPE_1 passes neither foreground nor grayscale; every other type passes both. Level
            // and size are read when the result arrives, not when the task started.
            SegmentationCallback.this.result.update(
                    segmentation.getMasks(),
                    sceneType == ImageSeparator.AnalyzerType.TYPE_1 ?
                            null :
                            segmentation.foreground,
                    sceneType != ImageSeparator.AnalyzerType.TYPE_1 ?
                            segmentation.grayscale :
                            null,
                    result,
                    level,
                    width,
                    height
            );
            listener.onSeparated(SegmentationCallback.this.result);
        }

        @Override
        public int[] compute() {
            int[] all = CUtils.qVCi(segmentation.masks);
            // The threshold is 1% of the pixel count. For 200x100 it is 200, so values [15000,
            // 150, 4850] yield indices [0, 2].
            final double threshold = width * height * 0.01;
            // The first pass only counts, so the second can fill an array of exact size.
            int newLength = 0;
            for (int alpha : all) {
                if (alpha > threshold) {
                    ++newLength;
                }
            }
            int[] array = new int[newLength];
            int idx = 0;
            for (int i = 0; i < all.length; i++) {
                if (all[i] > threshold) {
                    array[idx] = i;
                    ++idx;
                }
            }
            return array;
        }

        public void setSegmentation(MLImageSegmentation segmentation) {
            this.segmentation = segmentation;
        }
    }

    public Bitmap getSourceBitmap() {
        if (result == null) {
            return null;
        }
        return result.getBitmap();
    }
    @Override
    public void onSuccess(MLImageSegmentation segment) {
        // Without a listener the result is never updated, not just left unannounced.
        if (listener == null) {
            return;
        }
        if (segment.masks != null) {
            // Each result gets its own task; its segmentation must be set before execute.
            PixelIndexTask maskTask = new PixelIndexTask();
            TaskRunner<int[]> task = new TaskRunner<>(maskTask);
            maskTask.setSegmentation(segment);
            task.execute(maskTask);
        } else {
            // Without masks no index list is computed, and foreground and grayscale pass through
            // whatever the analyzer type.
            result.update(
                    null,
                    segment.foreground,
                    segment.grayscale,
                    null,
                    level,
                    width,
                    height
            );
            listener.onSeparated(result);
        }
    }

    /**
     * Sets scene type.
     *
     * @param sceneType the scene type
     */
    public void setSceneType(@ImageSeparator.AnalyzerType int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Forwards the level to whichever SeparationResult is current, which setResult can replace.
     */
    public void setLevel(int level) {

        this.level = level;
        result.setLevel(level);
    }

    public void setResult(SeparationResult result) {
        this.result = result;
    }

    /**
     * Width and height feed the 1% threshold and the result update, so they must be set before the
     * segmentation arrives.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
