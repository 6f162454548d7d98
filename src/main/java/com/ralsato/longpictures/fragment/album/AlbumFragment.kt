/*
 * Provides the album picker used for long-picture stitching, on top of the paging album base. In
 * root mode, it adds a bottom bar with clear and vertical-collage buttons and allows up to 25
 * choices. Confirmed picks become parcelables pushed through the activity's observable, after
 * which the fragment stops acting as root. A fee check runs through VipChecker once a selection
 * count crosses a threshold; the first false result disables further checks. A remembered purchase
 * is removed when the fragment becomes invisible.
 */
package com.ralsato.longpictures.fragment.album

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.PagingAlbumFragment
import com.ralsato.album.adapter.AlbumPagingAdapter
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.ToastUtils
import com.ralsato.longpictures.LongPictureStitchingActivity
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.IncludeAlbumBottomBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.utils.ImageSource
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.helper.internal.AnimatorHelper
import ops.ObserverProvider
import java.util.Observable
import java.util.Observer

class AlbumFragment : PagingAlbumFragment(), Observer {
    /**
     * Built lazily because _mActivity and fragmentAnimator are only usable once the fragment is
     * attached; the first onCreateAnimation call creates it.
     */
    private val helperLazy: Lazy<AnimatorHelper> = lazy { AnimatorHelper(_mActivity.applicationContext, fragmentAnimator) }

    private val helper get() = helperLazy.value

    private var bottomBinding: IncludeAlbumBottomBinding? = null

    /**
     * Count of slots already used elsewhere, set by setMaxChoiceNum as 25 minus the given offset,
     * so setMaxChoiceNum(25) gives 0 and setMaxChoiceNum(20) gives 5.
     */
    private var pagerOffset = 0

    /**
     * busy blocks a second call while a check is running. needsSaveCheck drops to false after the
     * first false checkFee result. pendingSave marks that removeMaterialPurchase should run on the
     * next onSupportInvisible.
     */
    private var busy = false
    private var needsSaveCheck = true
    private var pendingSave = false

    /**
     * When checkFee returns true, block is skipped and needsSaveCheck stays true, so the next call
     * checks again. When no check is needed, block runs at once.
     */
    fun runAfterSaveCheck(block: () -> Unit) {
        if (busy) {
            return
        }
        busy = true
        if (needsSaveCheck) {
            lifecycleScope.launch {
                val result = VipChecker.checkFee("long_pictures_album")
                if (!result) {
                    pendingSave = true
                    needsSaveCheck = false
                    block()
                }
                busy = false
            }
        } else {
            block()
            busy = false
        }
    }

    private fun clearSelection() {
        // An empty selection goes straight to onUnChoiceLast so the bottom bar is reset. Otherwise
        // the adapter clears its selection and notifies.
        val adapter = binding?.imageList?.adapter as? AlbumPagingAdapter
        adapter?.let {
            if (adapter.selectList.isEmpty()) {
                onUnChoiceLast()
            } else {
                adapter.clearAllSelectAndNotify()
            }
        }
    }

    private fun onClearClick(view: View) {
        if (isFastClick()) return
        clearSelection()
    }

    private fun onConfirmClick(
        bindingBottom: IncludeAlbumBottomBinding, contentLayout: ConstraintLayout, view: View
    ) {
        if (isFastClick()) return
        val adapter = binding?.imageList?.adapter as? AlbumPagingAdapter ?: return
        if (adapter.selectList.isEmpty()) return

        val imageList = arrayListOf<Any>()
        for (media in adapter.selectList) {
            val bean = media.mediaFile
            val imageBean = ImageBean(ImageSource.SD, bean)
            // A bean whose toImageParcelable gives null is skipped, so the list can be shorter
            // than selectList.
            imageList.add(imageBean.toImageParcelable() ?: continue)
        }
        val observerProvider = _mActivity as? ObserverProvider
        val observable = observerProvider?.observer ?: return

        observable.notifyObservers(imageList)

        val activity = _mActivity as? LongPictureStitchingActivity
        activity?.showEditFragment(this)

        // isRootView is set false before clearSelection, so any onUnChoiceLast triggered there
        // goes to the base class instead of the bottom bar being removed below.
        builder.isRootView = false
        binding?.titleText?.visibility = View.VISIBLE
        LogUtils.e("test_","isRootView"+builder.isRootView)
        clearSelection()
        bindingBottom.unbind()
        contentLayout.removeView(bindingBottom.root)
        // Nulling the field makes later onChoiceFirst/onUnChoiceLast calls skip the bar through
        // their null-safe let.
        bottomBinding = null
    }

    override fun initUi() {
        super.initUi()
        val bindingAlbum = binding ?: return
        bindingAlbum.tvSystemAlbum.visibility = View.GONE

        // Only root mode gets the 25-choice limit and the bottom bar.
        if (builder.isRootView) {
            setMaxChoiceNum(25)

            val bindingBottom = IncludeAlbumBottomBinding.inflate(
                layoutInflater, bindingAlbum.root as ViewGroup, false
            )

            bottomBinding = bindingBottom

            val contentLayout = bindingAlbum.root as ConstraintLayout

            val layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            // With the bar's root not clickable or focusable, only its two buttons take taps.
            bindingBottom.root.isClickable = false
            bindingBottom.root.isFocusable = false
            bindingBottom.tvCloseAll.setOnClickListener {
                onClearClick(it)
            }
            bindingBottom.tvVerticalCollage.setOnClickListener {
                onConfirmClick(bindingBottom, contentLayout, it)
            }
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            contentLayout.addView(bindingBottom.root, layoutParams)
        }
    }

    override fun pop() {
        // In root mode, backing out closes the whole activity. Otherwise the selection is dropped
        // and the activity refreshes this fragment.
        if (builder.isRootView) {
            _mActivity.finish()
        } else {
            clearSelection()
            (_mActivity as? LongPictureStitchingActivity)?.refreshCurrentFragment(this)
        }
    }


    override fun onSingleImageSelected(imageBean: ImageBean) {
    }

    /**
     * Skips null parcelables the same way as onConfirmClick, then hands the list to the observable
     * and leaves root mode.
     */
    override fun onImagesSelected(imageBeans: ArrayList<ImageBean>) {
        val imageList = arrayListOf<Any>()
        for (bean in imageBeans) {
            imageList.add(bean.toImageParcelable() ?: continue)
        }
        (_mActivity as? ObserverProvider)?.observer?.notifyObservers(imageList)
        (_mActivity as? LongPictureStitchingActivity)?.refreshCurrentFragment(this)
        builder.isRootView = false
        clearSelection()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key create10 uses, so restoring keeps the current isRootView value.
        outState.putParcelable("BuilderKey", builder)
    }

    override fun onChoiceFirst() {
        if (builder.isRootView) {
            bottomBinding?.let {
                it.tvVerticalCollage.isSelected = true
                it.tvCloseAll.isSelected = true
            }
        } else {
            super.onChoiceFirst()
        }
    }

    override fun onUnChoiceLast() {
        if (builder.isRootView) {
            bottomBinding?.let {
                it.tvVerticalCollage.isSelected = false
                it.tvCloseAll.isSelected = false
            }
        } else {
            super.onUnChoiceLast()
        }
    }

    override fun onAdapterReady(adapter: AlbumPagingAdapter) {
        adapter.selectDelegate = { obj, position, mediaFile ->
            if (obj.selectList.size + pagerOffset >= 9 && needsSaveCheck) {
                lifecycleScope.launch {
                    val result = VipChecker.checkFee("long_pictures_album")
                    if (!result) {
                        pendingSave = true
                        needsSaveCheck = false
                        adapter.selectNoDelegate(position, mediaFile)
                    }
                }
                true
            } else {
                false
            }
        }
        adapter.maxSelect = { ToastUtils.showToast(_mActivity, R.string.label_pictures_maximum, 1) }
    }

    override fun showTooltip() {
    }


    override fun setMaxChoiceNum(offset: Int) {
        super.setMaxChoiceNum(offset)
        // Keeps pagerOffset in step with the limit, so the threshold of 9 counts slots used
        // elsewhere.
        pagerOffset = 25 - offset
    }

    override fun onLoadFinished() {
        binding?.titleText?.visibility = View.GONE
    }


    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) helper.enterAnim else helper.exitAnim
    }

    override fun update(o: Observable?, arg: Any?) {
        // Other values passed through the observable are ignored here.
        if (arg is Int) {
            setMaxChoiceNum(arg)
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Clearing the flag first means the removal runs once per check that was passed.
        if(pendingSave) {
            pendingSave = false
            lifecycleScope.launch {
                VipChecker.removeMaterialPurchase("long_pictures_album")
            }
        }
    }

    companion object {
        fun create10(): AlbumFragment {
            val args = Bundle()

            val builder = PagingAlbumFragment.Builder(1)
                .setCanSwitchMultiple(false)
                .setCanMultipleChoice(true)
                .setCanOpenCamera(false)
                .isRootView()
                .setDefaultMultipleChoice(true)

            val fragment = AlbumFragment()
            fragment.arguments = args
            // args is the same Bundle already set as arguments, so putting the builder after the
            // assignment still reaches the fragment.
            args.putParcelable("BuilderKey", builder)
            return fragment
        }
    }
}
