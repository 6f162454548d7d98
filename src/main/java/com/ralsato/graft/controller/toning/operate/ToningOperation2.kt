/*
 * Generic base for toning operations whose tasks wrap a GPUImage filter. It builds each task
 * through the subclass's createData and copies state into it from a source task. When a render
 * layer is attached, or when state is cleared, it matches the filter's binding to whether the
 * relevant task is active. Active tasks attach their filter to the context, and inactive tasks
 * detach it.
 */
package com.ralsato.graft.controller.toning.operate

import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.blend.RenderLayer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

abstract class ToningOperation2<F : GPUImageFilter, T : ToningOperation.FilterToningTask<F>>(
    context: ToningOperateController, index: Int) :  ToningOperation<T>(context, index) {

    abstract fun createData(): T

    /**
     * A new data object is always created, and then any state from source is copied into it, so
     * the source object itself is not reused.
     */
    override fun createTask(source: T?): T {
        val task = createData()
        task.copyStateFrom(source)
        return task
    }

    /**
     * The base attach runs first; after that, the layer's cached task, if any, has its filter
     * bound or unbound to match isActive.
     */
    override fun attachLayer(renderLayer: RenderLayer) {
        super.attachLayer(renderLayer)
        val task = renderLayer.getCachedTask()
        if (task != null) {
            LogUtils.e("test_", task.isActive(),task)
            if(!task.isActive()){
                task.detachFilter(context)
            }
            else{
                task.attachFilter(context)
            }
        }
    }

    override fun clearState() {
        // activeTask is read and synced before super.clearState is called.
        val task = activeTask
        if (task != null) {
            LogUtils.e("test_", task.isActive(),task)
            if(!task.isActive()){
                task.detachFilter(context)
            }
            else{
                task.attachFilter(context)
            }
        }
        super.clearState()
    }
}
