/*
 * Composes the incoming frame with picture-in-picture windows into an offscreen framebuffer, shows
 * the result, and can pass each composed frame to a video encoder. A normal draw clears the
 * framebuffer, blends the last texture into each window's vertex region, then draws the current
 * filter, unbinds, hands the result texture with a relative timestamp to the recorder while
 * recording, and finally draws the result to the current target. The encoder calls back into
 * RecordingListener, which draws the frame through drawFilter, sized from the recorder when
 * recording starts. Filter swaps are deferred to the draw thread, and bypass mode draws only the
 * current filter.
 */
package com.ralsato.videoportrait.filter;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.gpuimage.filter.GpuFilter;
import com.ralsato.videoportrait.recort.EglCore;
import com.ralsato.videoportrait.recort.VideoEncoder;
import com.ralsato.videoportrait.widget.WindowController;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.List;

import recording.RecordConfig;

/**
 * 将各窗口画面与当前滤镜组合绘制，并可将结果录制下来的滤镜组。
 */
public class PortraitFilterGroup extends FilterGroup {

    /**
     * 绘制滤镜，用来绘制 组合画面
     */
    private FlipCropFilter drawFilter;

    /**
     * 视频录制
     */
    private VideoEncoder recorder;

    private SurfaceTexture surfaceTexture;

    /**
     * Set by requestInit; the next non-bypass draw runs the parent group's own draw once before
     * composing, then clears it.
     */
    private boolean pendingInit;

    /**
     * System.nanoTime of the first recorded frame; zero means it has not been taken yet.
     */
    private long recordStartTime;

    private WindowController overlayGroup;

    private GpuFilter currentFilter;

    private RecordingListener recordingListener;
    /**
     * When true, draw renders only the current filter to the current target and skips the windows,
     * framebuffer and recorder.
     */
    private boolean bypassEnabled;
    private boolean recording;

    public PortraitFilterGroup(List<GpuFilter> filters, WindowController overlayGroup) {
        super(filters);
        //每一次绘制前，都清屏
        setClearEveryPass(true);
        setRenderToTexture(true);
        recordingListener = new PortraitFilterGroup.RecordingListener();
        this.overlayGroup = overlayGroup;
        this.drawFilter = new FlipCropFilter();
        drawFilter.setCropToFill(true);
    }

    public static FlipCropFilter getDrawFilter(PortraitFilterGroup portraitFilterGroup) {
        return portraitFilterGroup.drawFilter;
    }

    /**
     * Runs on the draw thread through runOnDraw: releases the replaced filter, initializes the new
     * one if needed, makes its program current and gives it the group's output size so it can draw
     * at once. It expects currentFilter to be set.
     */
    private void switchFilter(GpuFilter oldFilter) {
        if (oldFilter != null) {
            oldFilter.release();
        }
        currentFilter.initIfNeeded();
        GLES20.glUseProgram(currentFilter.getProgram());
        currentFilter.onOutputSizeChanged(getOutputWidth(), getOutputHeight());
    }

    @Override
    public void updateMergedFilters() {
        super.updateMergedFilters();
    }

    public GpuFilter getCurrentFilter() {
        return currentFilter;
    }

    public WindowController getOverlayGroup() {
        return overlayGroup;
    }

    /**
     * The same flag is passed to the overlay group's setLocked, so windows and draw mode change
     * together.
     */
    public void setBypassEnabled(boolean bypassEnabled) {
        this.bypassEnabled = bypassEnabled;
        overlayGroup.setLocked(bypassEnabled);
    }

    /**
     * The field changes at once, so getCurrentFilter and startRecording see the new filter
     * immediately, while the GL work of the swap waits for the next draw.
     */
    public void setCurrentFilter(GpuFilter currentFilter) {
        GpuFilter oldFilter = this.currentFilter;
        this.currentFilter = currentFilter;
        runOnDraw(() -> switchFilter(oldFilter));
    }

    /**
     * Frames the encoder renders come back through RecordingListener and are drawn by drawFilter.
     */
    public void setRecorder(VideoEncoder recorder) {
        this.recorder = recorder;
        recorder.setFrameListener(recordingListener);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * Returns true only when a recorder is set and the current filter is a RecordConfig with
     * non-zero width and height; a 720 by 0 config returns false without starting. An IOException
     * from start is logged and also returns false, leaving recording false.
     */
    public boolean startRecording() {
        if (recorder != null) {
            try {
                // Sized before start so frames drawn by RecordingListener use the encoder's
                // dimensions.
                drawFilter.setFrameSize(recorder.getWidth(), recorder.getHeight());
                // Zero makes draw take the first recorded frame's time as the base.
                recordStartTime = 0;

                if (currentFilter instanceof RecordConfig) {
                    RecordConfig recordConfig = (RecordConfig) currentFilter;
                    if (recordConfig.getWidth() != 0 && recordConfig.getHeight() != 0) {
                        recorder.start(1f, recordConfig);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                recording = true;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("test_", e);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recording = false;
        }
    }

    /**
     * Only sets a flag; the work happens in the next non-bypass draw.
     */
    public void requestInit() {
        pendingInit = true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (currentFilter != null) {
            currentFilter.destroy();
        }
        drawFilter.destroy();
    }

    @Override
    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        /**
         * 如果锁定
         * 拍摄
         */
        if (bypassEnabled && currentFilter != null) {
            currentFilter.draw(textureId, vertexBuffer, textureBuffer);
        } else {
            // Runs the parent group's draw once after requestInit, before the composition below.
            if (pendingInit) {
                super.draw(textureId, vertexBuffer, textureBuffer);
                pendingInit = false;
            }
            // Everything until unbindFramebuffer lands in the group's framebuffer, not the current
            // target.
            bindFramebuffer();
            GLES30.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
            // The source is weighted by one minus the destination alpha and added, so a pixel
            // already at alpha 1 takes nothing more and later draws fill only what earlier draws
            // left transparent. Because windows are drawn from the last index down, a higher index
            // window wins where windows overlap.
            GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_ALPHA, GLES20.GL_ONE);
            //画中画相关，自定义View
            for (int i = overlayGroup.getWindows().size() - 1; i >= 0; i--) {
                //在每个窗口的位置绘制上一次的纹理
                super.drawTexture(getLastTexture(), overlayGroup.getWindows().get(i).getVertexBuffer(), textureBuffer);
            }
            // Drawn after the windows, so under this blend the filter output shows only where no
            // opaque window already covers the pixel.
            if (currentFilter != null) {
                currentFilter.draw(textureId, vertexBuffer, textureBuffer);
            }
            GLES20.glDisable(GLES20.GL_BLEND);
            unbindFramebuffer();
            // Timestamps are nanoseconds since the first recorded frame: the first is sent with 0
            // and a frame 33000000 ns later with 33000000.
            if (recording && recorder != null) {
                long timeStamp = System.nanoTime();
                if (recordStartTime == 0) {
                    recordStartTime = timeStamp;
                }
                //录制纹理
                recorder.onFrame(getResultTexture(), vertexBuffer, textureBuffer, timeStamp - recordStartTime);
            }
            //将绘制结果展示出来
            super.drawTexture(getResultTexture(), vertexBuffer, textureBuffer);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        if (currentFilter != null) {
            currentFilter.onInit();
        }
        drawFilter.onInit();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (currentFilter != null) {
            currentFilter.onInitialized();
        }
        drawFilter.onInitialized();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (currentFilter != null) {
            currentFilter.onOutputSizeChanged(width, height);
        }
        // Windows get the new size before the next draw uses their vertex buffers.
        overlayGroup.updateLayout(width, height);

        /**
         * 视频编码
         */
        drawFilter.onOutputSizeChanged(width, height);
    }


    /**
     * Encoder callback; draws each frame it is handed through drawFilter, which startRecording
     * sized to the encoder.
     */
    public class RecordingListener implements EglCore.FrameListener {
        @Override
        public void onFrame(int texture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
            getDrawFilter(PortraitFilterGroup.this).draw(texture, vertexBuffer, textureBuffer);
        }
    }
}
