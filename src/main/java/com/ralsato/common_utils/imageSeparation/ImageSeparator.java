package com.ralsato.common_utils.imageSeparation;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.R;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import callback.SegmentCallback;

/**
 * The type Image separator.
 */
public class ImageSeparator {



    /**
     * Analyzer types passed to {@link MLImageSegmentationSetting.Factory#setAnalyzerType(int)}.
     */
    public @interface AnalyzerType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
    }

    /**
     * Scene values passed to {@link MLImageSegmentationSetting.Factory#setScene(int)}.
     */
    public @interface SceneType {
        int SCENE_0 = 0;
        int SCENE_1 = 1;
        int SCENE_2 = 2;
        int SCENE_3 = 3;
    }

    public @interface SceneLabel {
        /**
         * This constant indicates the current image type is background.
         */
        int BACKGROUND = 0;
        /**
         * This constant indicates the current image type is People.
         */
        int PEOPLE = 1;
        /**
         * This constant indicates the current image type is sky.
         */
        int SKY = 2;
        /**
         * This constant indicates the current image type is plant.
         */
        int PLANT = 3;
        /**
         * This constant indicates the current image type is food.
         */
        int FOOD = 4;
        /**
         * This constant indicates the current image type is animal.
         */
        int ANIMAL = 5;
        /**
         * This constant indicates the current image type is architecture.
         */
        int ARCHITECTURE = 6;

        /**
         * This constant indicates the current image type is flower.
         */
        int FLOWER = 7;

        /**
         * This constant indicates the current image type is water.
         */
        int WATER = 8;

        /**
         * This constant indicates the current image type is beach.
         */
        int BEACH = 9;

        /**
         * This constant indicates the current image type is hill.
         */
        int HILL = 10;
    }
    /**
     * Maps a scene label to its display string. Any value outside BACKGROUND..HILL matches no case
     * and returns 0, which is not a usable resource id.
     */
    @StringRes
    public static int getLabelResource(@SceneLabel int label) {
        int resource = 0;
        switch (label) {
            case SceneLabel.BACKGROUND:
                resource = R.string.label_background; break;
            case SceneLabel.PEOPLE:
                resource = R.string.label_people; break;
            case SceneLabel.SKY:
                resource = R.string.label_sky; break;
            case SceneLabel.PLANT:
                resource = R.string.label_plant; break;
            case SceneLabel.FOOD:
                resource = R.string.label_food; break;
            case SceneLabel.ANIMAL:
                resource = R.string.label_animal; break;
            case SceneLabel.ARCHITECTURE:
                resource = R.string.label_architecture; break;
            case SceneLabel.FLOWER:
                resource = R.string.label_flower; break;
            case SceneLabel.WATER:
                resource = R.string.label_water; break;
            case SceneLabel.BEACH:
                resource = R.string.label_beach; break;
            case SceneLabel.HILL:
                resource = R.string.label_hill; break;
        }
        return resource;
    }
    /**
     * Set only in the constructor. When false, stepLevel never moves the level.
     */
    private boolean enabled;
    /**
     * Whole blur step. runBlur turns it into a radius of level * 2.5, so steps 0..10 cover
     * BlurTask's 0..25 range; step 4 gives radius 10.
     */
    private int level = 0;
    @Nullable
    private Disposable subscription;
    private Builder builder;
    private Bitmap source;
    private SegmentCallback listener;
    private SegmentationCallback segmenter;
    private ErrorForwarder failureCallback;
    private boolean useSource;

    private BlurTask blurTask;
    /**
     * Runs on the subscribeOn scheduler. Size and level go to segmenter before analysis because
     * the mask task later reads width and height for its threshold. It emits one item and never
     * completes; an exception thrown here reaches onError.
     */
    private void runSegmentation(Bitmap bitmap,@NonNull ObservableEmitter<MLImageSegmentation> emitter) throws Throwable {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        segmenter.setSize(width, height);
        segmenter.setLevel(level);
        MLFrame frame = MLFrame.fromBitmap(bitmap);
        MLImageSegmentation segmentation = SegmentationAnalyzerManager.getInstance().analyze(builder, frame);
        emitter.onNext(segmentation);
    }
    /**
     * Runs on the main thread because of observeOn. The analyzer type must be set before
     * onSuccess, since the mask result reads it to choose foreground and grayscale.
     */
    private void deliverMasks(MLImageSegmentation segmentation) throws Throwable {
        segmenter.setSceneType(Builder.analyzerTypeOf(builder));
        segmenter.onSuccess(segmentation);
    }
    /**
     * Rx hands over a Throwable, but OnFailureListener takes an Exception, so the error is
     * wrapped.
     */
    private void onError(Throwable error) throws Throwable {
        failureCallback.onFailure(new RuntimeException(error));
    }
    public AsyncTask<?, ?, ?> applyCurrentLevel() {
        return runBlur(level);
    }

    /**
     * Segment image separator.
     *
     * @param source the source
     * @return the subscription
     */
    public Disposable segment(@NonNull Bitmap source) {
        // Kept so release() can dispose it. A second call disposes the earlier handle before
        // replacing it. subscribeOn applies upstream wherever it is placed, so
        // analysis stays off the main thread.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = Observable.<MLImageSegmentation>create(emitter -> runSegmentation(source, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        this::deliverMasks,
                        this::onError
                );
        return subscription;
    }

    /**
     * Sets .
     *
     * @param builder the builder
     */
    public void setBuilder(@NonNull Builder builder) {
        // Compares by reference, not by Builder.equals.
        if (this.builder == builder) {
            return;
        }
        this.builder = builder;
    }
    public AsyncTask<?, ?, ?> runBlur(@FloatRange(from = 0.0f, to = 10.0f)float level) {
        // With useSource the ALPHA_8 copy is blurred; otherwise the current result's bitmap is.
        // With neither, this returns null and leaves the level untouched.
        Bitmap sourceBitmap = useSource ? source : segmenter.getSourceBitmap();
        if (sourceBitmap == null) {
            return null;
        }
        // The stored level is truncated, but the radius uses the raw float: 3.7 stores 3 and blurs
        // with radius 9.25.
        this.level = (int)level;
        // The same BlurTask instance is reconfigured on every call. The blurred bitmap goes to
        // listener on the main thread.
        return new TaskRunner<>(listener).execute(blurTask
                .setSource(sourceBitmap)
                .setRadius(level * 2.5f));
    }

    /**
     * Gets builder.
     *
     * @return the builder
     */
    @NonNull
    public Builder getBuilder() {
        return builder;
    }

    /**
     * Gets source.
     *
     * @return the source
     */
    public Bitmap getSource() {
        return source;
    }

    /**
     * Gets level.
     *
     * @return the level
     */
    public int getLevel() {

        return level;
    }

    /**
     * Is use source.
     *
     * @return the use source
     */
    public boolean isUseSource() {
        return useSource;
    }

    /**
     * Apply level .
     */
    public AsyncTask<?, ?, ?> applyLevelIfChanged(@FloatRange(from = 0.0f, to = 10.0f)float level) {
        // Moves at most one step per call, so reaching a far target takes repeated calls.
        if (stepLevel(level))
            return applyCurrentLevel();
        return null;
    }

    /**
     * Apply level boolean.
     *
     * @param level the level
     * @return the boolean
     */
    public boolean stepLevel(@FloatRange(from = 0.0f, to = 10.0f)float level) {
        // When disabled, neither the level nor segmenter is touched.
        if (!enabled) {
            return false;
        }
        boolean change = false;
        // Only a gap above 0.5 moves the level. From 3, a request of 7 gives 4 and returns true;
        // 3.4 leaves 3 and returns false.
        if (level > this.level + 0.5f) {
            change = true;
            this.level += 1;
        } else if (level < this.level - 0.5f) {
            change = true;
            this.level -= 1;
        }
        // segmenter gets the level even when nothing changed.
        segmenter.setLevel(this.level);
        return change;
    }

    /**
     * Sets level.
     *
     * @param level the level
     */
    public AsyncTask<?, ?, ?> setLevelAndApply(@FloatRange(from = 0.0f, to = 10.0f)float level) {
        setLevel(level);
        return applyCurrentLevel();
    }
    /**
     * Sets level.
     *
     * @param level the level
     */
    public void setLevel(@FloatRange(from = 0.0f, to = 10.0f)float level) {
        // Truncates toward zero: 2.9 becomes 2.
        this.level = (int)level;
        segmenter.setLevel(this.level);
    }
    public AsyncTask<?, ?, ?> setLevelIfChanged(@FloatRange(from = 0.0f, to = 10.0f)float level) {
        // differsFrom does not update the stored level, so it is stored before the blur.
        if (differsFrom(level)) {
            return setLevelAndApply(level);
        }
        return null;
    }

    /**
     * Sets and apply.
     *
     * @param level the level
     * @return the boolean
     */
    public boolean differsFrom(@FloatRange(from = 0.0f, to = 10.0f)float level) {
        // Pushes the truncated value to segmenter but leaves this.level alone. The float is
        // compared to the int, so any fractional input counts as different.
        segmenter.setLevel((int)level);
        return level != this.level;
    }

    /**
     * Release.
     */
    public void release() {
        // Frees the analyzer, recycles the result bitmap, cancels a pending segmentation, then
        // recycles this class's own copy. A later runBlur with useSource passes a recycled bitmap,
        // which BlurTask answers with null.
        SegmentationAnalyzerManager.getInstance().release(builder);
        Bitmap bitmap = segmenter.getSourceBitmap();
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (source != null && !source.isRecycled()) {
            source.recycle();
        }
    }

    /**
     * With source image separator.
     *
     * @param source the source
     * @return the image separator
     */
    public ImageSeparator setSource(@NonNull Bitmap source) {
        // Only the copy owned here is recycled. The caller's bitmap stays the caller's.
        if (this.source != null && !this.source.isRecycled()) {
            this.source.recycle();
        }
        // Mutable copy that keeps only the alpha channel.
        this.source = source.copy(Bitmap.Config.ALPHA_8, true);
        return this;
    }

    /**
     * With levels.
     *
     * @param level the level
     * @return the image separator
     */
    public ImageSeparator withLevel(int level) {
        // Unlike setLevel, this does not update segmenter.
        this.level = level;
        return this;
    }

    /**
     * Apply to.
     *
     * @param result the result
     */
    public void applyTo(@NonNull SeparationResult result) {
        // The result is stamped with the current level and becomes segmenter's target for later
        // updates and getSourceBitmap.
        result.setLevel(level);
        segmenter.setResult(result);
    }

    /**
     * With use source image separator.
     *
     * @param useSource the use source
     * @return the image separator
     */
    public ImageSeparator withUseSource(boolean useSource) {
        this.useSource = useSource;
        return this;
    }

    /**
     * Release by image separator.
     */
    public void releaseBuilder() {
        // Leaves bitmaps and the subscription in place.
        SegmentationAnalyzerManager.getInstance().release(builder);
    }


    /**
     * The type Builder.
     */
    public static class Builder {
        /**
         * The Analyzer type.
         */
        @AnalyzerType
        private int analyzerType = AnalyzerType.TYPE_0;

        /**
         * Passed to setExact; true unless changed.
         */
        private boolean exact = true;
        private SegmentCallback segmentCallback;
        /**
         * The Scene type.
         */
        @SceneType
        private int sceneType = SceneType.SCENE_0;

        /**
         * Is exact builder.
         *
         * @param exact the exact
         * @return the builder
         */
        public Builder setExact(boolean exact) {
            this.exact = exact;
            return this;
        }
        public Builder setListener(SegmentCallback segmentCallback) {
            this.segmentCallback = segmentCallback;
            return this;
        }

        /**
         * Set scene type builder.
         *
         * @param type the type
         * @return the builder
         */
        @NonNull
        public Builder setSceneType(@SceneType int type) {
            sceneType = type;
            return this;
        }

        /**
         * Build image separator.
         *
         * @return the image separator
         */
        @NonNull
        public ImageSeparator build() {
            return new ImageSeparator(this, segmentCallback);
        }

        /**
         * Create analyzer ml image segmentation analyzer.
         *
         * @return the ml image segmentation analyzer
         */
        public MLImageSegmentationAnalyzer createAnalyzer() {
            // A new setting and analyzer are made on every call.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setExact(exact)
                    .setAnalyzerType(analyzerType)
                    .setScene(sceneType)
                    .create();
            return MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        }

        /**
         * Gets type.
         *
         * @return the type
         */
        @AnalyzerType
        public int getAnalyzerType() {
            return analyzerType;
        }

        /**
         * Sets type.
         *
         * @param type the type
         */
        public Builder setAnalyzerType(@AnalyzerType int type) {
            analyzerType = type;
            return this;
        }

        /**
         * Ignores segmentCallback, so builders that differ only in listener compare equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof Builder) {
                Builder other = (Builder) obj;
                return exact == other.exact &&
                        analyzerType == other.analyzerType &&
                        sceneType == other.sceneType;
            }
            return false;
        }

        public static int analyzerTypeOf(Builder builder) {
            return builder.analyzerType;
        }
    }

    /**
     * segmenter, failureCallback and runBlur's results all report to the same listener. enabled is
     * fixed here for the object's lifetime.
     */
    private ImageSeparator(Builder builder,SegmentCallback listener) {
        segmenter = new SegmentationCallback(listener);
        failureCallback = new ErrorForwarder(listener);
        this.listener = listener;
        this.builder = builder;
        blurTask = new BlurTask();
        enabled = BuildEnv.isHighMemory();
    }
}
