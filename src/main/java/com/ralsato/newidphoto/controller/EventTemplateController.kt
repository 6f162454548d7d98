/*
 * A bottom panel that shows no view of its own: it hands the current photo and its mask to the
 * cutout screen and applies the mask that comes back. prepareAndShow writes both bitmaps to a
 * BitmapCache on the IO dispatcher and builds a CutoutRequestEvent holding their keys. It then
 * opens the cutout through ComponentRouter. Each path ends in onClearClick, whose dismiss3 here
 * only clears that cache, so the bitmaps stay in it for a single round trip.
 */
package com.ralsato.newidphoto.controller

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import app.event.CutoutRequestEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import loading.LoadingHelper
import app.codes.ComponentRouter
import app.idphoto.transition.NewIdPhotoCache

class EventTemplateController(activity: AppCompatActivity, baseBinding: FragmentNewIdPhotoBinding, titleRes: Int) :
    BasePanelController<ViewDataBinding>(activity, baseBinding, titleRes) {

    /**
     * One cache named by EVENT_KEY; the event carries the same name along with the keys of the two
     * bitmaps.
     */
    private val cacheDiskUtils: BitmapCache by lazy<BitmapCache> {
        BitmapCache.getInstance(
            EVENT_KEY
        )
    }

    /**
     * No stub or view ids are needed, because the overridden prepareAndShow never reaches the base
     * inflate.
     */
    override fun getStubId(): Int = -1
    override fun getViewId(): Int = -1

    override fun initViews() {
        // keep empty
    }

    override fun updateViews() {
        // keep empty
    }

    override fun stopAnimations() {
        // keep empty
    }

    override fun isBottomPanel(): Boolean = true

    override fun prepareAndShow(animated: Boolean) {
        val src = photoView.src
        val mask = photoView.maskBitmap
        // Without both a source and a mask there is nothing to send, so it goes straight to the
        // confirm path, which clears the cache.
        if (src == null || mask == null) {
            onClearClick(binding.bottomController.ivConfirm)
            return;
        }

        LoadingHelper.show()

        // Bitmaps are written off the main thread; the loading indicator stays up until the write
        // finishes and the router call runs back on Main.
        launchInLifecycle(Dispatchers.Main) {
            val event = async(Dispatchers.IO) {
                val d = CutoutRequestEvent()
                val maskKey: String = NewIdPhotoCache.obtain().createRandomKey()
                val srcKey: String = NewIdPhotoCache.obtain().createRandomKey()

                cacheDiskUtils.put(srcKey, src)
                cacheDiskUtils.put(maskKey, mask)
                d.cacheName = EVENT_KEY;
                d.useMask = true
                d.maskKey = maskKey
                d.srcKey = srcKey

                d
            }

            val e = event.await()

            LoadingHelper.hide()

            val adapter = binding.controllerList.adapter
            val controllerAdapter = adapter as? IDPhotoControllerAdapter
            controllerAdapter?.selectIndex = -1

            ComponentRouter.openCutoutForLiveEvent(
                e
            ) { event1, result ->
                if (result.isSuccess()) {
                    val response = result.getDataItemWithNoKey<CutoutRequestEvent>()
                    response?.maskKey?.let {
                        cacheDiskUtils.getBitmap(it)?.let { b ->
                            photoView.setMaskBitmap(b)
                            photoView.invalidate()
                        }
                    }
                }
                // Runs whether or not the cutout succeeded. isBusy stays false here because this
                // controller never starts the base animator or sets transitioning.
                onClearClick(binding.bottomController.ivConfirm)
            }
        }
    }

    /**
     * Replaces the base hide entirely: this controller shows no panel, so dismissing only empties
     * the cache.
     */
    override fun dismiss3(animated: Boolean) {
        cacheDiskUtils.clear()
    }

    companion object {
        const val EVENT_KEY: String = "event_tem"
    }
}
