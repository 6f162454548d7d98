/*
 * Chains filters on the GL thread. Nested groups are flattened into one list, and with render to
 * texture on, each filter draws into its own offscreen framebuffer and reads the texture the
 * previous one wrote. The framebuffers are rebuilt on every output size change: one per flattened
 * filter, plus an extra result framebuffer for subclasses to draw into. Draws do nothing until
 * init has run and a positive size has produced framebuffers, so setRenderToTexture(true) must
 * come before onOutputSizeChanged.
 */
package com.ralsato.videoportrait.filter;

import android.opengl.GLES20;

import com.ralsato.common_utils.gpuimage.filter.BaseFilter;
import com.ralsato.common_utils.gpuimage.filter.GpuFilter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after another, each into its own framebuffer texture (the last one is
 * getLastTexture), and offers a result framebuffer that a subclass draws into
 * (bindFramebuffer/unbindFramebuffer, getResultTexture). drawTexture draws a texture as it is.
 */
public class FilterGroup extends BaseFilter {
    private final List<GpuFilter> filters;
    /**
     * Flat list that the draw loop and the framebuffer indexes use; after filters changes it must
     * be rebuilt before onOutputSizeChanged.
     */
    private final List<GpuFilter> mergedFilters = new ArrayList<>();
    /**
     * When false, each pass draws over whatever its framebuffer held from the previous frame.
     */
    private boolean clearEveryPass;
    private boolean renderToTexture;
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    /**
     * -1 until the first full draw.
     */
    private int lastTexture = -1;

    public FilterGroup(List<GpuFilter> filters) {
        this.filters = filters;
        updateMergedFilters();
    }

    public void setClearEveryPass(boolean clearEveryPass) {
        this.clearEveryPass = clearEveryPass;
    }

    public void setRenderToTexture(boolean renderToTexture) {
        this.renderToTexture = renderToTexture;
    }

    public void updateMergedFilters() {
        mergedFilters.clear();
        for (GpuFilter filter : filters) {
            // Recurses so that groups at any depth add their leaf filters, not themselves; a
            // nested group's own framebuffers are therefore never used by the outer group.
            if (filter instanceof FilterGroup) {
                ((FilterGroup) filter).updateMergedFilters();
                mergedFilters.addAll(((FilterGroup) filter).mergedFilters);
            } else {
                mergedFilters.add(filter);
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GpuFilter filter : mergedFilters) {
            filter.initIfNeeded();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (GpuFilter filter : mergedFilters) {
            filter.onOutputSizeChanged(width, height);
        }
        // The old framebuffers are freed first so a resize never keeps the previous set alive.
        deleteFramebuffers();
        if (!renderToTexture || width <= 0 || height <= 0) {
            return;
        }
        // One framebuffer a filter, plus the result framebuffer at the end.
        int count = mergedFilters.size() + 1;
        // Example: three filters give four framebuffers, indexes 0 to 2 for the passes and 3 for
        // the result.
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Attaches texture i as the colour target, so drawing into framebuffer i fills texture
            // i.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            // Unbinding leaves the default framebuffer bound for the caller.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /** The renderer calls onDraw: it runs the group. */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        draw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Queued tasks run even when the draw is skipped, so GL work posted with runOnDraw still
        // happens.
        runPendingOnDrawTasks();
        if (!isInitialized() || frameBuffers == null) {
            return;
        }
        // Filter 0 reads the input texture, and each later filter reads the texture of the pass
        // before it.
        int previous = textureId;
        for (int i = 0; i < mergedFilters.size(); i++) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            if (clearEveryPass) {
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            mergedFilters.get(i).draw(previous, cubeBuffer, textureBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            previous = frameBufferTextures[i];
        }
        // With no filters this is the input texture itself.
        lastTexture = previous;
    }

    /** Draws the texture unchanged into the bound target. */
    public void drawTexture(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    public int getLastTexture() {
        return lastTexture;
    }

    public int getResultTexture() {
        // The texture of the extra framebuffer, or -1 before a size has been set.
        return frameBufferTextures == null ? -1 : frameBufferTextures[frameBufferTextures.length - 1];
    }

    public void bindFramebuffer() {
        if (frameBuffers != null) {
            // Binds the last framebuffer, the extra one that no filter pass draws into.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[frameBuffers.length - 1]);
        }
    }

    public void unbindFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void deleteFramebuffers() {
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBuffers = null;
            frameBufferTextures = null;
        }
    }

    @Override
    public void destroy() {
        // Leaves are destroyed through the flat list, so filters inside nested groups are
        // destroyed too.
        deleteFramebuffers();
        for (GpuFilter filter : mergedFilters) {
            filter.destroy();
        }
        super.destroy();
    }
}
