/*
 * Opens the album picker and turns the chosen images into layers on the render content. When
 * checkVisibilityDefault runs, it picks one of three picker setups from the foreground and
 * background flags. Every selection goes through addImages. That method runs on the activity's
 * lifecycle coroutine: it posts undo and redo events, builds the layers on the IO dispatcher with
 * createLayers, then selects the new layers and redraws. getAllowedLayerNames narrows the allowed
 * layers only when the controller changes the background alone.
 */
package com.ralsato.graft.controller.addchangeimage

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import events.AppEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddImageController : BlendController<ViewDataBinding> {
  var activity: AppCompatActivity
  var changeBackground = false
  var changeForeground = false
  /**
   * The second constructor sets this to true, and addImages records an undo snapshot only while it
   * is true.
   */
  var addImageMode = true // add or change?

  /**
   * This constructor delegates first and sets the two flags afterwards, so they are still false
   * while BlendController's constructor runs.
   */
  constructor(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    changeBackground: Boolean,
    changeForeground: Boolean,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
  ) : this(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener) {
    this.changeBackground = changeBackground
    this.changeForeground = changeForeground
  }

  constructor(activity: AppCompatActivity,
              rootLayout: View,
              DB: IncludeGraftControllerBinding,
              renderContentBindView: RenderContentHost,
              showAnimListener: (ValueAnimator) -> Unit,
              hideAnimListener: (ValueAnimator) -> Unit,
              onShow: (() -> Unit)? = null,
              onHide: (() -> Unit)? = null

  ) : super(activity, rootLayout, DB, renderContentBindView, showAnimListener,
    hideAnimListener, onShow, onHide) {
    this.activity = activity
    addImageMode = true
  }

  override fun checkVisibilityDefault(): Boolean {
    // Reads renderContent again on each call, before the picker opens, because addImages later
    // uses this field.
    renderContent = renderBinding.inRenderContent
    // The foreground flag is checked first, so when both flags are true the foreground
    // single-select picker is used.
    if (changeForeground) {
      AlbumChoiceFactory.createChoice1003(context).onSingleSelected {
        onForegroundImagePicked(it)
      }.build().startAlbum()
    } else if (changeBackground) {
      AlbumChoiceFactory.createChoice1002(context).onSingleSelected {
        onBackgroundImagePicked(it)
      }.build().startAlbum()
    } else {
      AlbumChoiceFactory.createChoice1002(context).onMultiSelected {
        addImages(it)
      }.build().startAlbum()
    }
    // Returns true whichever branch is taken, even before the user picks anything.
    return true
  }

  private fun onForegroundImagePicked(image: ImageBean) {
    addImages(arrayListOf(image))
  }

  private fun onBackgroundImagePicked(image: ImageBean) {
    addImages(arrayListOf(image))

  }

  private fun addImages(images: List<ImageBean>) {
    // Copies the picker's list before the coroutine reads it.
    val images = images.toList()
    // An empty selection returns here, before any undo, redo or input event is posted.
    if (images.isEmpty()) return
    activity.lifecycleScope.launch {
      try {
        if (addImageMode) {
          // The snapshot is taken before the new layers are added, so undo restores the earlier
          // state. If renderContent is null, null is posted.
          GraftEventBus.undoEvent.post(renderContent?.createSnapshot())
          GraftEventBus.cleanRedoEvent.post(true)
        }
        AppEvents.inputImageEvent.post(true)

        // Building the layers runs off the main thread, and the result is used back in the
        // launching coroutine.
        val createImageLayers = withContext(Dispatchers.IO) {
          createLayers(
            activity,
            renderContent,
            images,
            changeBackground,
            addImageMode,
            changeForeground
          )
        }
        renderContent?.layerManager?.setSelectedLayer(createImageLayers)
        renderContent?.invalidateRender()
        initData()


      } catch (e: Exception) {
        // If anything fails, this still resets the data, redraws and posts the input event, but it
        // selects no layer.
        initData()
        renderContent?.invalidateRender()
        AppEvents.inputImageEvent.post(true)
      }

    }
  }

  override fun getBindingViewId(): Int {
    return 0
  }

  override fun getTitleStringId(): Int {
    return 0
  }

  override fun prepareAnimation() {
  }

  override fun getLayoutId(): Int {
    return 0
  }

  override fun getControlViewId(): Int {
    return 0
  }

  override fun getContainerId(): Int {
    return 0
  }

  override fun bindViews() {
  }

  override fun getAllowedLayerNames(): Array<String>? {

    // Example: changeBackground true and changeForeground false give these four layer names. Any
    // other combination of the two flags gives null.
    return if (changeBackground && !changeForeground) arrayOf(
      "BG_IMAGE_LAYER", "BG_PAINT_LAYER",
      "FG_TEXT_LAYER", "DEFAULT_BG_LAYER"
    )
    else null
  }
}
