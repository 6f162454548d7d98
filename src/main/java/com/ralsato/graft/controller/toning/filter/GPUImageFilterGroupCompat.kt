package com.ralsato.graft.controller.toning.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import java.nio.FloatBuffer

/**
 * The toning filter chain. Besides drawing its filters in order, it tells each filter that listens
 * (a FilterDrawListener, such as the mask filter) which texture the chain drew into, so a later
 * filter can blend with an earlier stage.
 */
class GPUImageFilterGroupCompat : GPUImageFilterGroup() {

    interface FilterDrawListener {
        fun onFilterDrawn(filter: GPUImageFilter, index: Int, textureId: Int, lastTexture: Int)
    }

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?) {
        val merged = mergedFilters ?: emptyList<GPUImageFilter>()
        // Each filter but the last draws into the group's frame buffer texture of its index and
        // reads the one before it (the chain's input for the first).
        val outputs = frameBufferTextures.get(this) as IntArray? ?: IntArray(0)
        merged.forEachIndexed { index, filter ->
            if (index >= outputs.size) return@forEachIndexed
            val input = if (index == 0) textureId else outputs[index - 1]
            for (other in merged) {
                if (other is FilterDrawListener) other.onFilterDrawn(filter, index, outputs[index], input)
            }
        }
        super.onDraw(textureId, cubeBuffer, textureBuffer)
    }

    private companion object {
        /** GPUImageFilterGroup keeps its stages' output textures private. */
        val frameBufferTextures = GPUImageFilterGroup::class.java.getDeclaredField("frameBufferTextures").apply { isAccessible = true }
    }
}
