/*
 * Runs a camera through a person-segmentation analyzer and composites the camera image over a
 * chosen background: a looping video, an image or a solid colour. It can also record the result
 * through a VideoEncoder. startSegmentation builds the analyzer and lens engine and waits for the
 * GL surface. It then starts the camera on the renderer's SurfaceTexture and builds one filter
 * chain: the camera texture filter, then the mask filter, with the current background filter.
 * SegmentationTransactor receives each mask, copies it into the mask filter and requests a render.
 * The background setters swap the chain's current filter and create or resize the encoder to even
 * dimensions. release sets the stopped flag once, after which callbacks and mask results are
 * ignored.
 */
package com.ralsato.videoportrait.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.EGL14;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.gpuimage.filter.GpuFilter;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.videoportrait.GPUVideoView;
import com.ralsato.videoportrait.filter.BitmapFilter;
import com.ralsato.videoportrait.filter.MaskFilter;
import com.ralsato.videoportrait.filter.PortraitFilterGroup;
import com.ralsato.videoportrait.filter.SurfaceTextureFilter;
import com.ralsato.videoportrait.filter.VideoFilter;
import com.ralsato.videoportrait.recort.VideoEncoder;
import com.ralsato.videoportrait.widget.WindowController;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.LensEngine;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.FinishListener;
import listener.SetupCallback;

public class SegmentationController {
    /**
     * Shared instance; release sets it back to null, so the next getInstance call builds a fresh
     * controller with its own stopped flag.
     */
    private static SegmentationController instance;

    private SetupCallback setupCallback;
    private GPUVideoView videoView;
    private LensEngine lensEngine;
    /**
     * Read only when a LensEngine is built, in startSegmentation or restartLens; restartLens(true)
     * flips it between front and back.
     */
    private int lensType = LensEngine.FRONT_LENS;
    private String sourcePath;
    private BitmapFilter colorSource;
    private MLImageSegmentationAnalyzer segmentationAnalyzer;
    private WindowController frameSizer;
    private VideoEncoder frameRecorder;
    private SoftReference<Context> contextRef;
    /**
     * Square preview size requested from the lens engine: 750x750 on high-memory builds, otherwise
     * 500x500.
     */
    private final int previewWidth = BuildEnv.isHighMemory() ? 750 : 500;
    private final int previewHeight = BuildEnv.isHighMemory() ? 750 : 500;
    private FinishListener outputSettings;
    @ColorInt
    private int backgroundColor = 0xff00ff00;
    private VideoFilter videoFilter;
    /**
     * True until the first surfaceCreated seen by registerSurfaceCallback's holder callback; after
     * that, registerSurfaceCallback resumes directly instead of adding another callback.
     */
    private boolean useSurfaceCallback = true;
    /**
     * Set once by release and checked by the surface callback and the transactor, so work arriving
     * after release is dropped.
     */
    private AtomicBoolean stopped = new AtomicBoolean();
    /**
     * Kept up to date by the callback from registerSurfaceCallback; resuming is skipped while the
     * surface is gone.
     */
    private boolean surfaceLost = true;

    private PortraitFilterGroup filterChain;
    private SurfaceTextureFilter textureFilter;
    private MaskFilter maskFilter;
    private SegmentationTransactor transactor;

    /**
     * Calling setBackgroundColor here makes a colour source exist from the start, so hasSource is
     * true right after construction; with no filter chain yet, it only stores the colour.
     */
    private SegmentationController(Context context) {
        this.contextRef = new SoftReference<>(context);
        transactor = new SegmentationTransactor();
        frameSizer = new WindowController();
        setBackgroundColor(backgroundColor);
    }

    /**
     * Synchronized so concurrent first calls share one controller; the context argument is ignored
     * once an instance exists.
     */
    public static synchronized SegmentationController getInstance(Context context) {
        if (instance == null) {
            instance = new SegmentationController(context);
        }
        return instance;
    }

    public boolean hasSource() {
        return videoFilter != null || colorSource != null;
    }

    /**
     * compareAndSet lets the teardown run at most once per instance. Recording is stopped before
     * the encoder is released. The analyzer is stopped and the lens released, and an IOException
     * there is only printed. Nulling contextRef makes a later restartLens return after releasing
     * the lens, without building a new one.
     */
    public void release() {
        if (!stopped.compareAndSet(false, true)) return;
        if (instance == null) {
            return ;
        }
        if (videoFilter != null) {
            videoFilter.release();
        }
        instance = null;
        stopRecord();
        if(frameRecorder != null){
            frameRecorder.release();
        }
        try {
            stopAnalyzer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        contextRef.clear();
        contextRef = null;
    }

    /**
     * Pauses the video only while it is the displayed background, then stops recording and
     * releases the camera; registerSurfaceCallback or restartLens brings the camera back. Requires
     * startSegmentation to have built lensEngine.
     */
    public void pauseCapture() {
        if (!isColorSourceActive() && videoFilter != null) videoFilter.pause();
        stopRecord();
        lensEngine.release();
    }

    /**
     * On the first surfaceCreated, the lens is not restarted, because startSegmentation's own
     * callback starts it; later surface re-creations restart the lens and resume video playback.
     */
    public void registerSurfaceCallback() {
        if (useSurfaceCallback) {
            videoView.getGlSurfaceView().getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (!isColorSourceActive() && videoFilter != null) videoFilter.play();
                    if (!useSurfaceCallback) restartLens(false);
                    useSurfaceCallback = false;
                    surfaceLost = false;
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceLost = true;
                }
            });
        } else if (!surfaceLost) {
            if (!isColorSourceActive() && videoFilter != null) videoFilter.play();
            if (!useSurfaceCallback) restartLens(false);
        }
    }

    /**
     * Loads the new video, stops the camera and turns on the chain's bypass mode; switchSource
     * turns bypass off and restarts the camera. filterChain must already exist.
     */
    public void restartWithPath(String path) {
        setVideoPath(path);
        lensEngine.release();
        filterChain.setBypassEnabled(true);
        videoView.refreshOverlay();
        videoView.requestRender();
    }

    public void stopAnalyzer() throws IOException {
        if (segmentationAnalyzer != null) segmentationAnalyzer.stop();
        if (lensEngine != null) lensEngine.release();
    }

    /**
     * The lens engine is built here but only runs once the GL surface exists and the renderer
     * hands over a SurfaceTexture. If that start throws, onSetup is never called.
     */
    public void startSegmentation(GPUVideoView videoView, @NonNull SetupCallback callback) throws IOException {
        MLApplication application = MLApplication.initialize(contextRef.get());
        MLImageSegmentationSetting setting =
                new MLImageSegmentationSetting.Factory()
                        .setExact(false)
                        .setAnalyzerType(0)
                        .setScene(1)
                        .create();
        segmentationAnalyzer = MLAnalyzerFactory.getInstance(application).getImageSegmentationAnalyzer(setting);
        segmentationAnalyzer.setTransactor(transactor);

        lensEngine = new LensEngine.Creator(contextRef.get(), segmentationAnalyzer)
                .setLensType(lensType)
                .applyDisplayDimension(previewWidth, previewHeight)
                .applyFps(30f)
                .enableAutomaticFocus(true)
                .create();

        this.videoView = videoView;
        textureFilter = new SurfaceTextureFilter();
        videoView.getGlSurfaceView().getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Ignore calls once released.
                if(stopped.get()) return;

                // The callback removes itself, so this setup runs only for the first surface
                // creation after startSegmentation.
                videoView.getGlSurfaceView().getHolder().removeCallback(this);
                videoView.getRenderer().initSurfaceTexture(surfaceTexture -> {
                    try {
                        lensEngine.run(surfaceTexture);
                        // The chain is built once; later calls only attach the new camera texture
                        // below.
                        if (filterChain == null) {
                            maskFilter = new MaskFilter();
                            // The order matters: the camera texture filter comes first and the
                            // mask filter second.
                            List<GpuFilter> filters = new ArrayList<>(2);
                            filters.add(textureFilter);
                            filters.add(maskFilter);

                            filterChain = new PortraitFilterGroup(filters, frameSizer);
                            videoView.setWindowFactory(filterChain.getOverlayGroup());
                            // When both a video and a colour or image source exist, the video
                            // wins.
                            if (videoFilter != null) {
                                filterChain.setCurrentFilter(videoFilter);
                                videoFilter.prepare(surfaceTexture1 -> {
                                    videoFilter.play();
                                    filterChain.setSurfaceTexture(surfaceTexture1);

                                    int w = videoFilter.getWidth();
                                    int h = videoFilter.getHeight();
                                    // Odd sizes are rounded up to even for the encoder, e.g.
                                    // 1079x1921 becomes 1080x1922. The encoder shares whatever EGL
                                    // context is current on the thread running this callback.
                                    if(w % 2 != 0) ++w;
                                    if(h % 2 != 0) ++h;
                                    frameRecorder = new VideoEncoder(contextRef.get(), EGL14.eglGetCurrentContext(), w, h);
                                    filterChain.setRecorder(frameRecorder);

                                    // Each decoded video frame triggers a redraw, in the same way
                                    // the camera texture does below.
                                    surfaceTexture1.setOnFrameAvailableListener(spt -> SegmentationController.this.videoView.requestRender());
                                });
                            } else if (colorSource != null) {
                                filterChain.setCurrentFilter(colorSource);
                                // A bitmap means an image background, which is uploaded; without
                                // one it is a solid colour, set up on the next draw.
                                if (colorSource.getBitmap() != null) {
                                    colorSource.requestUpload(surfaceTexture1 -> {
                                        filterChain.setSurfaceTexture(null);

                                        int w = colorSource.getWidth();
                                        int h = colorSource.getHeight();
                                        if(w % 2 != 0) ++w;
                                        if(h % 2 != 0) ++h;
                                        frameRecorder = new VideoEncoder(contextRef.get(), EGL14.eglGetCurrentContext(), w, h);
                                        filterChain.setRecorder(frameRecorder);
                                    });
                                } else {
                                    colorSource.runOnDraw(() -> {
                                        filterChain.setSurfaceTexture(null);

                                        int w = colorSource.getWidth();
                                        int h = colorSource.getHeight();
                                        if (frameRecorder == null) {
                                            frameRecorder = new VideoEncoder(contextRef.get(), EGL14.eglGetCurrentContext(),
                                                    w % 2 == 0 ? w : (w+1), h % 2 == 0 ? h : (h+1));
                                            filterChain.setRecorder(frameRecorder);
                                        } else {
                                            frameRecorder.setWidth(w % 2 == 0 ? w : (w+1));
                                            frameRecorder.setHeight(h % 2 == 0 ? h : (h+1));
                                        }
                                        // The colour source gets the unrounded size, while the
                                        // encoder gets the even-rounded one.
                                        colorSource.setFrameSize(w, h);
                                    });
                                }
                            }
                        }
                        // Runs on every surface setup, so the camera filter always reads the
                        // texture the lens engine is writing to.
                        textureFilter.setSurfaceTexture(surfaceTexture);
                        videoView.setFilter(filterChain);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Returning here skips the frame listener and onSetup, so the caller is
                        // never told that setup finished.
                        return;
                    }

                    surfaceTexture.setOnFrameAvailableListener(surfaceTexture1 -> videoView.requestRender());

                    // This is reported only when the lens engine started.
                    callback.onSetup();
                });
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    /**
     * Transactor将拿到的分割结果masks中的人像叠加层返回检测结果并展示<br/>
     */
    public class SegmentationTransactor implements MLAnalyzer.MLTransactor<MLImageSegmentation> {
        /**
         * Direct buffer reused across frames; it is allocated only while the mask filter has no
         * source buffer yet.
         */
        private ByteBuffer maskBuffer;
        /**
         * Zero until the first mask arrives; they are then fixed from the lens display size for
         * the rest of this transactor's life.
         */
        private int maskWidth, maskHeight;

        private void notifyFrameUpdate() {
            if (videoView != null) {
                videoView.refreshOverlay();
            }
        }

        @Override
        public void transactResult(MLAnalyzer.Result<MLImageSegmentation> results) {
            // Results arrive from the analyzer after release too, so they are dropped once stopped
            // is set. Results that arrive before the filter chain is built are dropped as well.
            if(stopped.get() || filterChain == null) return;

            // Only the first entry of the analyse list is used; a null mask skips the frame.
            SparseArray<MLImageSegmentation> items = results.getAnalyseList();

            final byte[] foreground = items.get(items.keyAt(0)).masks;
            if (foreground == null) return;

            // Example: in a 1080x1920 view (portrait) with a 640x480 display size, height < width
            // triggers the swap, giving a 480x640 mask.
            if (maskWidth == 0 || maskHeight == 0) {
                maskWidth = lensEngine.getDisplayDimension().getWidth();
                maskHeight = lensEngine.getDisplayDimension().getHeight();
                // Orient the mask the same way as the view.
                if ((videoView.getWidth() > videoView.getHeight() && maskHeight > maskWidth)
                        || (videoView.getWidth() <= videoView.getHeight() && maskHeight < maskWidth)) {
                    int tmp = maskWidth;
                    maskWidth = maskHeight;
                    maskHeight = tmp;
                }

                frameSizer.setViewSize(maskWidth, maskHeight);
                Handler handler = videoView.getHandler();
                // The overlay is refreshed 1.5 s after the mask size is first known, and only if
                // the view is attached to a handler.
                if (handler != null) handler.postDelayed(() -> notifyFrameUpdate(), 1500);
            }

            // The buffer is cleared, filled with the mask and rewound to 0 so the filter reads
            // from the start. The Buffer casts keep the Buffer method signatures, which avoids the
            // ByteBuffer overrides added in newer Java versions.
            if(maskFilter.getSourceBuffer() == null) maskBuffer = ByteBuffer.allocateDirect(maskWidth * maskHeight);
            ((Buffer) maskBuffer).clear();
            ((Buffer) maskBuffer.put(foreground)).position(0);
            // The mask is flipped the same way as the camera texture so that the two line up.
            maskFilter.setFlip(textureFilter.isFlippedHorizontally(), textureFilter.isFlippedVertically());
            // The width passed is a quarter of maskWidth, e.g. 500 becomes 125, while the buffer
            // holds maskWidth*maskHeight bytes.
            maskFilter.setSourceBuffer(maskBuffer, maskWidth / 4, maskHeight);

            // Checked again because release may have happened while this result was being copied.
            if(stopped.get()) return;

            filterChain.requestInit();
            videoView.requestRender();
        }

        @Override
        public void destroy() {
        }
    }

    /**
     * Switches to an image background. Without a chain, it only stores the image, and
     * startSegmentation uses it if no video source exists. With a chain, the encoder is created or
     * resized to the uploaded size rounded up to even.
     */
    public void setMediaSource(ImageSource bitmapSource) {
        stopRecord();
        if (colorSource == null) colorSource = new BitmapFilter();
        colorSource.setBitmapSource(bitmapSource);
        if (filterChain != null) {
            filterChain.setCurrentFilter(colorSource);
            colorSource.requestUpload(surfaceTexture -> {
                filterChain.setSurfaceTexture(null);

                int w = colorSource.getWidth();
                int h = colorSource.getHeight();
                Log.e("test", w + "," + h);
                if(w % 2 != 0) ++w;
                if(h % 2 != 0) ++h;
                if (frameRecorder == null) {
                    frameRecorder = new VideoEncoder(contextRef.get(), EGL14.eglGetCurrentContext(), w, h);
                    filterChain.setRecorder(frameRecorder);
                } else {
                    frameRecorder.setWidth(w);
                    frameRecorder.setHeight(h);
                }
            });
        }
    }

    /**
     * Same flow as setMediaSource, but the colour is set on the next draw. The frame size is set
     * unrounded, and the encoder gets even dimensions.
     */
    public void setBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        stopRecord();
        if (colorSource == null) colorSource = new BitmapFilter();
        colorSource.setColor(color);
        if (filterChain != null) {
            filterChain.setCurrentFilter(colorSource);
            colorSource.runOnDraw(() -> {
                filterChain.setSurfaceTexture(null);

                int w = colorSource.getWidth();
                int h = colorSource.getHeight();
                Log.e("test", w + "," + h);
                if (frameRecorder == null) {
                    frameRecorder = new VideoEncoder(contextRef.get(), EGL14.eglGetCurrentContext(),
                            w % 2 == 0 ? w : (w+1), h % 2 == 0 ? h : (h+1));
                    filterChain.setRecorder(frameRecorder);
                } else {
                    frameRecorder.setWidth(w % 2 == 0 ? w : (w+1));
                    frameRecorder.setHeight(h % 2 == 0 ? h : (h+1));
                }
                colorSource.setFrameSize(w, h);
            });
        }
    }

    /**
     * Only stores the value; it takes effect the next time a lens engine is built.
     */
    public void setLensType2(int lensType) {
        this.lensType = lensType;
    }

    public void setOutputSettings(FinishListener listener) {
        this.outputSettings = listener;
    }

    /**
     * Uses videoView's context, so it needs startSegmentation to have run first.
     */
    public void setVideoUri(Uri uri) {
        setVideoSource(null, videoView.getContext(), uri);
    }

    public void setVideoPath(String path) {
        setVideoSource(path, null, null);
    }

    /**
     * The path wins over the uri. The chain switches to video only when the video filter is new or
     * an image or colour is showing; otherwise the current video filter just gets the new player.
     */
    public void setVideoSource(String path, Context context, Uri uri) {
        this.sourcePath = path;
        stopRecord();

        boolean doSwitch = false;
        if (videoFilter == null) {
            videoFilter = new VideoFilter();
            // A newly created video filter takes the colour source's output size.
            if (colorSource != null) videoFilter.setOutputSize(colorSource.getOutputWidth(), colorSource.getOutputHeight());
            doSwitch = true;
        }
        doSwitch = doSwitch | isColorSourceActive();
        MediaPlayer mp = new MediaPlayer();
        try {
            if (path != null) mp.setDataSource(path);
            else mp.setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
            mp.release();
            return;
        }
        videoFilter.setDataSource(mp, path, context, uri);
        if (filterChain != null) {
            if (doSwitch) filterChain.setCurrentFilter(videoFilter);
            videoFilter.prepare(surfaceTexture -> {
                videoFilter.play();
                filterChain.setSurfaceTexture(surfaceTexture);

                int w = videoFilter.getWidth();
                int h = videoFilter.getHeight();
                if (frameRecorder == null) {
                    if(w % 2 != 0) ++w;
                    if(h % 2 != 0) ++h;

                    frameRecorder = new VideoEncoder(contextRef.get(), EGL14.eglGetCurrentContext(), w, h);
                    filterChain.setRecorder(frameRecorder);
                } else {
                    frameRecorder.setWidth(w % 2 != 0 ? (w + 1) : w);
                    frameRecorder.setHeight(h % 2 != 0 ? (h + 1) : h);
                }

                surfaceTexture.setOnFrameAvailableListener(spt -> videoView.requestRender());
            });
        }
    }

    /**
     * Returns false until the chain and an encoder exist; encoders are created only inside the
     * prepare, upload or draw callbacks. The finish listener is reattached on each start.
     */
    public boolean startRecording() {
        if (filterChain != null && frameRecorder != null) {
            frameRecorder.setRecordListener(this.outputSettings);
            return filterChain.startRecording();
        }
        return false;
    }

    public void releaseLensEngine() {
        lensEngine.release();
    }

    /**
     * imageType 2 selects video. For any other value, a null background means the stored colour,
     * and anything else is loaded as an image. The camera is then restarted and bypass turned off,
     * undoing restartWithPath. Requires the chain to exist.
     */
    public void switchSource(String background, Uri videoUri, int imageType) {
        if (imageType == 2) {
            setVideoSource(background, videoView.getContext(), videoUri);
        } else if (background == null) {
            setBackgroundColor(backgroundColor);
        } else setMediaSource(ImageSource.Companion.create(background));
        filterChain.setBypassEnabled(false);
        restartLens(false);
        videoView.refreshOverlay();
    }

    /**
     * Does nothing before the chain exists; every source setter calls it, so a recording never
     * spans a source change.
     */
    public void stopRecord() {
        LogUtils.e("test_", "stopRecord");
        if (filterChain != null) filterChain.stopRecording();
    }

    /**
     * 切换前后摄像头
     */
    public void toggleLensType() {
        restartLens(true);
    }

    /**
     * Releases the current engine first. After release, the null contextRef stops it from building
     * a new one. Otherwise, a new engine bound to the same analyzer and transactor gets a fresh
     * SurfaceTexture, and only the camera filter's texture is replaced.
     */
    public void restartLens(boolean toggle) {
        lensEngine.release();
        if(toggle)
            lensType = (lensType == LensEngine.FRONT_LENS) ? LensEngine.BACK_LENS : LensEngine.FRONT_LENS;
        if (contextRef == null) return;
        segmentationAnalyzer.setTransactor(transactor);
        lensEngine = new LensEngine.Creator(contextRef.get(), segmentationAnalyzer)
                .setLensType(lensType)
                .applyDisplayDimension(previewWidth, previewHeight)
                .applyFps(30f)
                .enableAutomaticFocus(true)
                .create();
        videoView.getRenderer().initSurfaceTexture(surfaceTexture -> {
            try {
                lensEngine.run(surfaceTexture);
                textureFilter.setSurfaceTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        videoView.requestRender();
    }

    /**
     * False before the chain exists; the background checks use it to tell an image or colour
     * background from a video one.
     */
    public boolean isColorSourceActive() {
        if (filterChain != null) return filterChain.getCurrentFilter() instanceof BitmapFilter;
        return false;
    }
}
