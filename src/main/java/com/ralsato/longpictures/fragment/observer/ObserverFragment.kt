/*
 * Queues the list operations that arrive through java.util.Observer and applies them to the local
 * images list only when the fragment becomes visible, so each page refreshes once per batch.
 * update only collects operations. onSupportVisible gives subclasses a chance to intercept the
 * whole batch. Otherwise it dispatches each operation to an open apply hook, which flags a refresh
 * and mutates images. A run of chained moves is merged into one move before it is applied.
 * Finally, onOperatesChanged hears whether a refresh is needed, and the queue is cleared.
 */
package com.ralsato.longpictures.fragment.observer

import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.source.ImageParcelable
import ops.ListOperation
import java.util.Observable
import java.util.Observer

/**
 * 规定每个子页面在某些条件下只要刷新一次,以达到预期
 * onOperatesChanged 多个操作时,尽量合并,期望一次性刷新完成
 */
abstract class ObserverFragment<DB : ViewDataBinding> : BaseFragment<DB>(), Observer {

    /**
     * This is the fragment's own copy of the image list, which every apply hook mutates.
     */
    val images by lazy { ArrayList<ImageParcelable>() }
    /**
     * These are pending operations, filled by update and emptied in onSupportVisible.
     */
    val operates by lazy { ArrayList<ListOperation>() }

    override fun openDataBind() = true

    /**
     * The flag is reset before each batch, set by any apply hook and passed to onOperatesChanged.
     */
    private var needsRefresh = false

    /**
     * Returning true skips all apply hooks, yet onOperatesChanged is still called with needRefresh
     * false, and the queue is still cleared.
     */
    open fun interceptOperates(operates: List<ListOperation>): Boolean = false

    open fun onOperatesChanged(operates: List<ListOperation>, needRefresh: Boolean) {
    }

    /**
     * 消费所有操作
     */
    private fun processOperates(iterator: MutableIterator<ListOperation>) {
        // Each dispatched operation is removed from the queue after its hook has run.
        while (iterator.hasNext()) {
            dispatchOperate(iterator.next(), iterator)
            iterator.remove()
        }
    }

    private fun dispatchOperate(operate: ListOperation, iterator: MutableIterator<ListOperation>) {
        when (operate) {
            is ListOperation.AddOperate -> {
                applyAddOperate(operate, iterator)
            }
            is ListOperation.ChangeOperate -> {
                applyChangeOperate(operate, iterator)
            }
            is ListOperation.DeletedOperate -> {
                applyDeletedOperate(operate, iterator)
            }
            //拖动,连续移动到最终位置,只留一个移动事件
            is ListOperation.MovedOperate -> {
                // Consecutive moves whose toPosition matches the next fromPosition are combined;
                // for example, 2→5 followed by 5→7 becomes 2→7. The combined move is applied only
                // if isMoved, and the operation that broke the chain is then dispatched
                // recursively.
                var moved: ListOperation.MovedOperate = operate
                while (iterator.hasNext()) {
                    iterator.remove()
                    val any = iterator.next()
                    if (any is ListOperation.MovedOperate && moved.toPosition == any.fromPosition) {
                        moved = ListOperation.MovedOperate(moved.fromPosition, any.toPosition)
                    } else {
                        LogUtils.e("test_", moved)
                        if (moved.isMoved) applyMovedOperate(moved, iterator)
                        dispatchOperate(any, iterator)
                        return
                    }
                }
                LogUtils.e("test_", moved)
                if (moved.isMoved) applyMovedOperate(moved, iterator)
            }
        }

    }

    /**
     * 添加事件
     */
    open fun applyAddOperate(operate: ListOperation.AddOperate, iterator: MutableIterator<ListOperation>) {
        needsRefresh = true
        operate.apply(images)
    }

    /**
     * 替换事件
     */
    open fun applyChangeOperate(operate: ListOperation.ChangeOperate, iterator: MutableIterator<ListOperation>) {
        needsRefresh = true
        operate.apply(images)
    }

    /**
     * 删除事件
     */
    open fun applyDeletedOperate(operate: ListOperation.DeletedOperate, iterator: MutableIterator<ListOperation>) {
        needsRefresh = true
        operate.apply(images)
    }

    /**
     * 移动事件
     */
    open fun applyMovedOperate(operate: ListOperation.MovedOperate, iterator: MutableIterator<ListOperation>) {
        needsRefresh = true
        operate.apply(images)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The batch runs only when there are queued operations and the fragment is actually
        // visible.
        if (!operates.isEmpty() && isSupportVisible) {
            needsRefresh = false
            if (!interceptOperates(operates)) {
                val iterator = operates.iterator()
                processOperates(iterator)
            }
            onOperatesChanged(operates, needsRefresh)
            operates.clear()
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // Other argument types are ignored, and nothing is applied until the fragment becomes
        // visible.
        if (arg is ListOperation) operates += arg
    }
}
