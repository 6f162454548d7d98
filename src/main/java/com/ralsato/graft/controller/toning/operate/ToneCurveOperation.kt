/*
 * Runs the tone curve step of toning: ToneCurveData holds the chosen curve state and turns it into
 * a GPUImageToneCurveFilter, and bindTask opens a curve editor fragment and suspends until it
 * returns. The editor gets a bitmap rendered with the layer's other filters but without this
 * curve, so the user edits against the image as it looks before the curve. ToneCurveCallback
 * carries the activity result back into the suspended coroutine.
 */
package com.ralsato.graft.controller.toning.operate

import androidx.activity.result.ActivityResultCallback
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.toning.tonecurve.ToneCurveFragment
import com.ralsato.graft.databinding.GraftCtlToningBinding
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ToneCurveOperation(context: ToningOperateController, index: Int) : ToningOperation2<GPUImageToneCurveFilter, ToneCurveOperation.ToneCurveData>(context, index) {

    data class ToneCurveData(
        var data: ToneCurveFragment.CurveState? = null
    ) : FilterToningTask<GPUImageToneCurveFilter>() {
        override fun isFilterEnabled(): Boolean {
            // The filter is enabled only once a curve state exists and reports itself modified;
            // with no state it is off.
            return data?.isModified() ?: false
        }

        override fun createFilter(): GPUImageToneCurveFilter {
            return GPUImageToneCurveFilter()
        }

        override fun getIntensity(): Float {
            return 0f
        }

        override fun applyToFilter(filter: GPUImageToneCurveFilter) {
            data?.applyTo(filter)
        }
    }

    override fun createData(): ToneCurveData {
        return ToneCurveData()
    }

    override fun previewTask(binding: GraftCtlToningBinding, data: ToneCurveData) {

    }

    class ToneCurveCallback(
        val data: ToneCurveData,
        val continuation: Continuation<Boolean>
    ) : ActivityResultCallback<ToneCurveFragment.CurveState?> {
        private fun handleResult(result: ToneCurveFragment.CurveState?) {
            if(result != null) {
                data.data = result
                continuation.resume(true)
            } else {
                continuation.resume(false)
            }
        }

        override fun onActivityResult(result: ToneCurveFragment.CurveState?) {
            handleResult(result)
        }
    }

    override fun resolveFilterIndex(filter: GPUImageFilter): Int {
        // Any tone curve filter maps to this operation's index; every other filter gives -1.
        return if(filter is GPUImageToneCurveFilter) index else -1
    }

    override fun unbindTask(binding: GraftCtlToningBinding, layout: RenderLayer, data: ToneCurveData) {

    }

    override suspend fun bindTask(binding: GraftCtlToningBinding, layer: RenderLayer, data: ToneCurveData): Boolean {

        with(context.activity as? BlendActivity) {
            if (this == null) return false

            //渲染除本省以外的滤镜
            val curveData = data.data
            // Clearing the state disables the curve filter, so the render below leaves this curve
            // out; the state is put back and reattached right after, before any early return.
            data.data = null
            data.attachFilter(context)

            //渲染图层
            val sourceBitmap = renderBitmap()
            data.data = curveData
            data.attachFilter(context)
            if (sourceBitmap == null) return false

            //禁用所有滤镜
            context.offscreenState.gpuImage.clearFilter()

            // The editor starts from the current curve state, which may be null, while the
            // offscreen filters stay cleared until initFilter runs after it closes.
            val fragment = ToneCurveFragment.create(sourceBitmap, data.data, context.filterGroup)

            // Suspends until the editor delivers a result; the callback resumes with true only for
            // a non-null curve, which it has already stored in data.
            val result = suspendCoroutine {
                setRootFragment(fragment, ToneCurveCallback(data, it))
            }

            //恢复所有滤镜
            context.offscreenState.gpuImage.initFilter()

            // On cancel nothing is reapplied and the earlier curve stays attached.
            if (result) {
                data.data?.applyTo(data.lazyFilter)
                data.attachFilter(context)

                refreshLayerBitmap()

                clearState()
            }

        }

        return false
    }
}
