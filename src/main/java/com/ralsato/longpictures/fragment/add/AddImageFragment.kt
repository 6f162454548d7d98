/*
 * Hosts the image list for LongPictureStitchingActivity and manages adding images and undoing
 * edits. A footer tap asks the activity for more images, passing how many may still be picked, up
 * to 25 in total. Picked images arrive through update as a List and are appended. syncPendingList
 * copies the adapter's data into pendingList, and pop restores that copy when the lists differ,
 * which discards edits made since the copy. Submit switches to the edit fragment and keeps the
 * edits.
 */
package com.ralsato.longpictures.fragment.add

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.ToastUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.R
import com.ralsato.longpictures.LongPictureStitchingActivity
import com.ralsato.longpictures.databinding.FragmentAddImageBinding
import me.yokeyword.fragmentation.helper.internal.AnimatorHelper
import app.draleza.initLayoutManager
import ops.ListOperation
import ops.ObserverProvider
import java.util.Observable
import java.util.Observer

/**
 * Also registered as a java.util.Observer; update is how picked images reach the adapter.
 */
internal class AddImageFragment : BaseFragment<FragmentAddImageBinding>(), Observer {
    companion object {
        fun newInstance(): AddImageFragment {
            val args = Bundle()
            val fragment = AddImageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val fragmentationHelper by lazy {
        AnimatorHelper(_mActivity.applicationContext, fragmentAnimator)
    }

    private val pendingList by lazy {
        ArrayList<ImageParcelable>()
    }

    /**
     * Compares by the first identity left has: resId, then uri, then path. If left has none of
     * these and is not empty, it counts as the same.
     */
    private fun isSameImage(left: ImageParcelable, right: ImageParcelable): Boolean {
        if (left.isEmpty && right.isEmpty) {
            return true
        } else if (left.resId != null) {
            return left.resId == right.resId
        } else if (left.uri != null) {
            return left.uri == right.uri
        } else if (left.path != null) {
            return left.path == right.path
        }
        return true
    }

    /**
     * Lazy because binding and _mActivity exist only once the view is created.
     */
    private val adapter: AddImageAdapter by lazy {
        AddImageAdapter(binding!!.rvAdd, (_mActivity as? ObserverProvider)?.observer, { pos: Int ->
            if (pos < 0) {
                if (isFastClick()) {
                    return@AddImageAdapter
                }
                val activity = _mActivity as? LongPictureStitchingActivity ?: return@AddImageAdapter
                if (adapter.dataCount >= 25) {
                    ToastUtils.showToast(_mActivity, R.string.label_pictures_maximum, 1)
                    return@AddImageAdapter
                }
                // Sends the number of free slots, e.g. with 7 images the activity receives 18.
                activity.observer.notifyObservers(25 - adapter.dataCount)
                activity.showFragment(this@AddImageFragment, adapter.dataCount >= 9)
            } else {
                // Here pos is the current number of images, shown in the label.
                binding!!.imageNumText.text = binding!!.root.context.getString(R.string.label_pictures_selected, pos)
            }
        })
    }

    override fun initUi() {
        binding!!.let { bind ->
            bind.rvAdd.let { recyclerView ->
                recyclerView.initLayoutManager(1)
                recyclerView.addItemDecoration(SpaceItemPositionDecoration(1002, SizeUtils.dp2px(2F)))
                recyclerView.adapter = adapter
            }
            bind.submitButton.let { button ->
                button.setColorFilter(ContextCompat.getColor(_mActivity, R.color.base_icon_text_select_color), PorterDuff.Mode.SRC_IN)
                button.setOnClickListener(this@AddImageFragment::onSelectClick)
            }
            bind.closeButton.setOnClickListener(this::onBackClick)
        }
    }

    private fun onSelectClick(v: View?) {
        val activity = (_mActivity as? LongPictureStitchingActivity)
        activity?.showEditFragment(this)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            fragmentationHelper.enterAnim
        } else {
            fragmentationHelper.exitAnim
        }
    }

    fun syncPendingList() {
        pendingList.clear()
        // Copies the element references, so later changes to the adapter's list do not change this
        // snapshot.
        pendingList.addAll(adapter.data)
    }


    override fun openDataBind(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_add_image
    }

    override fun pop() {
        if (isFastClick()) {
            return
        }
        val activity = (_mActivity as? LongPictureStitchingActivity)
        activity?.let {
            // Observers are told about the back action before the switch and the possible
            // rollback.
            it.observer.notifyObservers(ListOperation.DeletedOperate(-1))
            it.showEditFragment(this)
            // Compared position by position; e.g. snapshot [A, B] after the user deleted B differs
            // in size, so the adapter is reset to [A, B].
            if (pendingList.hasListChanged(adapter.data)) {
                adapter.setList(pendingList)
                pendingList.clear()
            }
        }
    }

    private fun onBackClick(v: View?) {
        pop()
    }


    /**
     * Any arg that is not a List is ignored, and non-image elements are filtered out before
     * appending.
     */
    override fun update(observable: Observable?, arg: Any?) {
        (arg as? List<*>)?.let { list ->
            val collection: Collection<ImageParcelable> = list.filterIsInstance<ImageParcelable>()
            adapter.addData(collection)
        }
    }

    private fun List<ImageParcelable>.hasListChanged(list: List<ImageParcelable>): Boolean {
        // 数据完全相同的时候，就不用刷新 adapter 数据
        if (this.size != list.size) {
            return true
        }
        this.forEachIndexed { index, data ->
            if (!isSameImage(data, list[index])) {
                return@hasListChanged true
            }
        }
        return false
    }
}
