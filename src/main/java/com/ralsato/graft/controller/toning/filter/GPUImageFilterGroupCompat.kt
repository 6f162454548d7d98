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
        merged.forEachIndexed { index, filter ->
            for (other in merged) {
                if (other is FilterDrawListener) other.onFilterDrawn(filter, index, textureId, textureId)
            }
        }
        super.onDraw(textureId, cubeBuffer, textureBuffer)
    }
}
