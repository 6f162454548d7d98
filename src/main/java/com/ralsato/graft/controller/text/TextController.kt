/*
 * Runs the text-editing panel, keeping an input field, a colour strip and the font and style
 * sub-controllers in step with the selected text layer of the render content. bindLayer saves a
 * snapshot of the drafts JSON and the layer list, then selects or creates a text layer, refreshes
 * the DelegateObserver and opens the keyboard. From then on, afterTextChanged pushes each edit
 * into that layer's TextDelegate. KeyboardHeightWatcher callbacks resize the font panel and switch
 * between the input tab and the other tabs. show puts the snapshot back and hide posts it as an
 * undo event, while the style controller is created after the show animation and the font
 * controller on its first tab click.
 */
package com.ralsato.graft.controller.text

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PointF
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.hideSoftInput
import com.ralsato.common_utils.placeCursorAtEnd
import com.ralsato.common_utils.showSoftInput2
import com.ralsato.graft.R
import com.ralsato.graft.adapter.OutlineAdapter
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.build.TextLayer
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.GraftEventBus.cleanRedoEvent
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.text.KeyboardHeightWatcher.KeyboardHeightListener
import com.ralsato.graft.databinding.GraftCtlTextBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.GraftEventBus.undoEvent
import com.google.gson.reflect.TypeToken
import events.gotoEditSecondStepEvent
import events.textEditFinishEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class TextController(
    activity: AppCompatActivity, rootLayout: View, DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator?) -> Unit,
    hideAnimListener: (ValueAnimator?) -> Unit,
    beforeShow: (() -> Unit)? = null, beforeHide: (() -> Unit)? = null
) : BlendController<GraftCtlTextBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener,
    beforeShow, beforeHide
), KeyboardHeightListener, TextWatcher {
    override fun getTitleStringId(): Int = R.string.graft_btn_ctl_text

    /**
     * bindViews sets this to fontControllerLayout. The `textController` assigned inside
     * bindLayer's binding block is the binding's own variable, which receives this controller.
     */
    lateinit var textController: View

    override fun getControlViewId() = R.id.ctl_text

    override fun getBindingViewId(): Int = R.id.fl_controller

    /**
     * bindViews creates this on rootLayout2 and bindLayer attaches it, so bindViews must run
     * before bindLayer.
     */
    lateinit var softKeyBoardUtil: KeyboardHeightWatcher
    lateinit var styleController: TextStyleController
    lateinit var fontController: TextFontController
    private var outlineAdapter: OutlineAdapter? = null
    /**
     * Set to true on the first bindLayer call and never reset in this class.
     */
    var isInputReady: Boolean = false
    /**
     * bindViews creates this and bindLayer binds it to the render content. The sub-controllers
     * receive it through bindDelegateObserver and bindDelegate, so they all read the same selected
     * TextDelegate.
     */
    var delegateObserver: DelegateObserver? = null
    override fun getContainerId(): Int = R.id.ctl_text_sub

    var isFontPanelVisible: Boolean = false

    /**
     * selectTab keeps these two fields updated. onKeyboardHidden uses previousView to go back to
     * the tab that was open before the keyboard appeared.
     */
    var selectedView: View? = null
    var previousView: View? = null

    var activity: AppCompatActivity
    /**
     * This is the drafts JSON that bindLayer saves. show parses it to restore text properties, and
     * hide posts it unchanged as the undo event.
     */
    var text: String = ""
    /**
     * Copy of the layer list made in bindLayer. show puts it back into the render content's
     * layerList.
     */
    var layers = ArrayList<RenderLayer>()
    open var rootLayout2: View = rootLayout
    var startPoint: PointF = PointF()
    var pivotPoint: PointF = PointF()

    init {
        this.activity = activity
    }

    var isTitleVisible: Boolean = true
    open var bottomTitleView: View = DB.bottomTitleBinding.root
    override fun prepareAnimation() {
    }

    /**
     * Every listed type is an image, paint or default layer. FG_TEXT_LAYER is not in the list.
     */
    override fun getLockedLayerTypes(): Array<String> {
        return arrayOf(
            "BG_IMAGE_LAYER", "BG_PAINT_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER",
            "DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER"
        )
    }

    /**
     * Calling this again does nothing. The observer is bound only if one already exists when the
     * style controller is first built.
     */
    fun ensureStyleController() {
        if (!this::styleController.isInitialized) {
            styleController = TextStyleController(
                activity, rootLayout, graftBinding, renderBinding, showAnimListener,
                hideAnimListener
            )
            delegateObserver?.let { styleController.bindDelegateObserver(it) }
        }
    }

    override fun canHide(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_text
    }

    fun clearInput() {
        val editor = binding?.inputEditText
        editor?.setText("")
    }

    /**
     * The second tab is keyboard input. The third tab rebinds the observer to the style
     * controller, hides the keyboard and resets the font controller if one exists. The first tab
     * builds the font controller on first use, binds it, resets the style controller and hides the
     * keyboard.
     */
    fun onTabClicked(v: View) {
        selectTab(v)
        binding?.apply {
            if (v == secondTextView) {
                inputEditText.showSoftInput2()
            } else if (v == thirdTextView) {
                delegateObserver?.let { styleController.bindDelegateObserver(it) }
                inputEditText.hideSoftInput()
                if (this@TextController::fontController.isInitialized) {
                    fontController.applyStateDefault()
                }
            } else if (v == firstTextView) {
                if (!this@TextController::fontController.isInitialized) {
                    fontController = TextFontController(
                        activity, rootLayout, graftBinding, renderBinding, showAnimListener,
                        hideAnimListener
                    )
                }
                delegateObserver?.let { fontController.bindDelegate(it) }
                styleController.applyStateDefault()
                inputEditText.hideSoftInput()
            }
        }

    }

    /**
     * The new layer copies the selected layer's text delegate if it has one. Otherwise it is built
     * from the current input text. The input is then fully selected so the next keystroke replaces
     * it.
     */
    fun insertTextLayer(v: View) {
        renderContent?.let {
            it.apply {
                val manager = layerManager
                val layer = selectedLayer?.getDelegateOfType(TextDelegate::class.java)
                    ?.let { delegate -> TextLayer.createFromDelegate(delegate) }
                    ?: TextLayer(context, "", binding?.inputEditText?.text?.toString() ?: "")
                val newLayer = manager.addLayer(layer)

                binding?.inputEditText?.selectAll()
                layerManager.setSelectedLayer(newLayer)
            }
        }
    }

    // Marks the given tab as selected and remembers the one selected before it.
    private fun selectTab(v: View?) {
        // Clicking the tab that is already selected (same id) is ignored. This stops previousView
        // from being overwritten with the current tab, which would break the return in
        // onKeyboardHidden.
        if (selectedView?.id == v?.id) {
            return
        }

        previousView = selectedView
        v?.isSelected = true
        selectedView = v
        previousView?.isSelected = false
    }

    /**
     * Each edit is pushed to the current layer's text delegate (the selection, as the style
     * controllers' targetLayer reads it). Nothing happens if that layer has no text delegate.
     */
    override fun afterTextChanged(s: Editable?) {
        updateRenderLayer()?.let { layer ->
            (layer.getDelegateOfType(TextDelegate::class.java))?.apply {
                setText(s.toString())
                invalidate()
            }
        }
    }


    override fun onKeyboardShown(keyboardStatusHeight: Int, navigationBarStatusHeight: Int) {
        binding?.apply {
            val lp = fontControllerLayout.layoutParams
            // keyboard height minus the navigation bar and the bottom title bar
            val h =
                keyboardStatusHeight - navigationBarStatusHeight - bottomTitleView.height
            // Example: 900 − 120 − 80 gives a panel height of 700. Any result below 2 is handled
            // as if the keyboard had hidden, and the layout params are left as they are.
            if (h < 2) {
                onKeyboardHidden(0, 0)
                return
            }
            lp.height = h
            fontControllerLayout.layoutParams = lp
            // Focus is moved to the input while the keyboard is up.
            inputEditText.requestFocus()
            // Switches to the input tab only when some other tab is selected. If no tab is
            // selected yet, the selection stays empty.
            selectedView?.takeIf { it.id != secondTextView.id }?.let {
                selectTab(secondTextView)

            }
        }
    }

    override fun onKeyboardHidden(navigationBarStatusHeight: Int, keyboardStatusHeight: Int) {
        binding?.apply {
            // Once the keyboard height is gone, the font panel is kept at least at its
            // minimumHeight.
            if (fontControllerLayout.height < fontControllerLayout.minimumHeight) {
                val lp = fontControllerLayout.layoutParams
                lp.height = fontControllerLayout.minimumHeight
                fontControllerLayout.layoutParams = lp
            }
            inputEditText.clearFocus()
            // If no earlier tab exists, this falls back to the style tab. Otherwise it leaves the
            // input tab for the tab that was open before it.
            if (previousView == null) {
                selectTab(thirdTextView)
            }else {
                if (selectedView != null && selectedView == secondTextView) {
                    selectTab(previousView!!)
                }
            }
        }
    }

    override fun bindViews() {
        binding?.apply {
            this@TextController.textController = fontControllerLayout
            colorList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // Position 0 opens the colour picker. Position 1 starts the on-screen colour picker,
            // writes the picked colour to the text delegate and then clears the strip selection
            // with -1. Any other position applies that item's colour. Exceptions thrown by a click
            // are printed and swallowed.
            outlineAdapter = OutlineAdapter(colorList.context, false, true).apply {

                // Allows the first item to fire again when it is already selected.
                firstCanRepeatClick = true
                setOnItemClickListener { adapter, view, position ->
                    try {
                        when (position) {
                            0 -> {
                                showColorPicker()
                            }
                            1 -> {
                                LogUtils.e("----:  ${isPickColorAttached()}")
                                pickColorView.startPicking { color ->
                                    renderLayer?.let { layer ->
                                        (layer.getDelegateOfType(TextDelegate::class.java))
                                            ?.setTextAlpha(color.toInt())
                                            ?.invalidate()
                                    }
                                    setSelectIndex(-1)
                                }
                                LogUtils.e("---3-:  ${isPickColorAttached()}")
                            }
                            else -> {
                                getItem(position).color?.let {
                                    renderLayer?.let { layer ->
                                        (layer.getDelegateOfType(TextDelegate::class.java))
                                            ?.setTextAlpha(it.toInt())
                                            ?.invalidate()
                                    }
                                }

                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            colorList.adapter = outlineAdapter
            inputEditText.addTextChangedListener(this@TextController)
            // The watcher observes rootLayout2 and reports keyboard changes back to this
            // controller.
            softKeyBoardUtil = KeyboardHeightWatcher(rootLayout2,this@TextController)
            this@TextController.delegateObserver = DelegateObserver()
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The colour is split in two. Its alpha goes to textSpan, and its RGB, forced opaque by
     * Color.rgb, goes to the delegate. Example: 0x80FF0000 gives 128 to the span and 0xFFFF0000 to
     * the delegate.
     */
    override fun onPositive(color: Int) {
        renderLayer?.let { layer ->
            (layer.getDelegateOfType(TextDelegate::class.java))?.apply {
                textSpan.setTextAlpha(Color.alpha(color))
                setTextAlpha(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)))
                invalidate()
            }
        }
        // Forces observers to update even though the field still holds the same delegate instance.
        // ObservableField.set would not notify for an unchanged value.
        delegateObserver?.notifyChange()

    }

    /**
     * Replaces layerList with the snapshot, then walks the parsed drafts by index. Text properties
     * are restored only when the layer at that index has a TextDelegate, the draft is
     * FG_TEXT_LAYER and the layer title matches layerId. Any exception, such as more drafts than
     * layers, is swallowed and show still runs.
     */
    override fun show(b: ((Int) -> Unit)?) {
        try {
            renderContent?.apply { 
                layerList.clear()
                layerList.addAll(this@TextController.layers)
                GsonUtils.fromJson<List<GraftDraft>>(
                    this@TextController.text,
                    object : TypeToken<List<GraftDraft?>?>() {}.type
                )?.forEachIndexed { index, graftDraft ->
                    val delegate = layerList[index]?.getDelegateOfType(TextDelegate::class.java)
                    if (delegate != null && graftDraft.layerType == "FG_TEXT_LAYER"
                        && layerList[index].title == graftDraft.layerId
                    ) {
                        LayerActions.draftBinder.restoreTextProps(graftDraft, delegate)
                    }
                }
                
                // Clears the active icon before the re-render.
                activeIcon = null
                requestRender()
            }
        }catch (ignore: Exception) {
            
        }

        // The parent reports a state through the callback. State 1 triggers a content refresh
        // before the caller's own callback runs, and a refresh also follows immediately after this
        // call.
        super.show{
            if (it == 1) {
                renderContent?.notifyContentChanged()
            }
            b?.invoke(it)
        }

        renderContent?.notifyContentChanged()
    }

    /**
     * The snapshot is taken before any layer is added. Restore and undo therefore see the state
     * from before this session's new layer.
     */
    fun bindLayer() {
        renderContent?.apply {
            setEditMode(true)
            this@TextController.text = draftsJson()
            this@TextController.layers.clear()
            this@TextController.layers.addAll(layerList.toList())
            delegateObserver?.bind(this, this@TextController)
            binding?.apply {
                textController = this@TextController
                delegateObserver = this@TextController.delegateObserver
                var isNewAdd = false
                val delegate = selectedLayer?.getDelegateOfType(TextDelegate::class.java)
                // A selected text layer loads its source text into the input. If no layer is
                // selected, the last FG_TEXT_LAYER is chosen without loading its text; if none
                // exists, an empty layer is added and the input cleared.
                if (delegate != null) {
                    inputEditText.setText(delegate.srcRender)
                    inputEditText.placeCursorAtEnd()
                } else {
                    val list = getLayersByType("FG_TEXT_LAYER")
                    if (list.size == 0) {
                        val newLayer = layerManager.addLayer(TextLayer(context, "", ""))
                        layerManager.setSelectedLayer(newLayer)
                        isNewAdd = true
                    } else {
                        layerManager.setSelectedLayer(list.last())
                    }
                }
                // Refreshed once the text layer is selected, so the style tabs read and write that layer.
                delegateObserver?.refresh()

                selectTab(secondTextView)
                if (isNewAdd) {
                    clearInput()
                }
                inputEditText.showSoftInput2()
                softKeyBoardUtil.attach()
                if (!isInputReady) {
                    isInputReady = true
                }
            }

            requestRender()

            // Installed only while editing. applyState clears it again.
            layerChangeCallback = LayerChangeComparator()
        }
    }
    
    /**
     * Reports a layer change whenever the two layers are not equal. Two nulls compare equal, so
     * they count as no change.
     */
    private class LayerChangeComparator : (RenderLayer?, RenderLayer?) -> Boolean {
        override fun invoke(l1: RenderLayer?, l2: RenderLayer?): Boolean {
            if (l1 == l2) {
                return false
            }
            return true
        }
    }

    /**
     * Refreshes the observer, moves the cursor to the end and forwards to the style controller
     * once it exists. Always returns true.
     */
    override fun onItemFocus(
        renderContent: RenderContent,
        layer: RenderLayer?
    ): Boolean {
        delegateObserver?.refresh()
        binding?.apply {
            inputEditText.placeCursorAtEnd()
            LogUtils.e("test_","=====添加")
        }
        if (this::styleController.isInitialized) {
            styleController.onItemFocus(renderContent, layer)
        }
        return true
    }

    /** Photo edit's text tool shows its own title bar (isTitleVisible false) instead of the panel's. */
    override fun checkVisibility(onShowCallback: ((Int) -> Unit)?): Boolean {
        graftBinding.bottomTitleBinding.root.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
        return super.checkVisibility(onShowCallback)
    }

    /**
     * Calls the parent's checkVisibility directly, so this path skips the title-bar toggle above.
     * bindLayer runs when the callback reports 1.
     */
    override fun checkVisibilityDefault(): Boolean {
        super.checkVisibility {
            if (it == 1) {
                bindLayer()
            }
        }
        return true
    }

    /**
     * Removes the layer-change callback and hides a visible colour picker, clearing the strip
     * selection. It then lets the parent apply state, shows the title bar again and hides the
     * keyboard.
     */
    override fun applyState(b: ((Int) -> Unit)?) {
        renderContent?.apply {
            layerChangeCallback = null
        }
        if (isPickColorAttached() && pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility  = View.INVISIBLE
            outlineAdapter?.setSelectIndex(-1)
            renderContent?.requestRender()
        }
        super.applyState(b)
        graftBinding.bottomTitleBinding.root.visibility = View.VISIBLE
        binding?.inputEditText?.let {
            it.hideSoftInput()
        }
    }

    /**
     * Holds the selected layer's TextDelegate, or null when that layer has none. refresh must run
     * after bind, because before bind renderer is null and the value becomes null.
     */
    class DelegateObserver : ObservableField<TextDelegate>() {
        var renderer: RenderContent? = null
        var controller: TextController? = null

        fun bind(renderer: RenderContent?, controller: TextController?) {
            this.renderer = renderer
            this.controller = controller
        }

        fun refresh() {
            set(renderer?.selectedLayer?.getDelegateOfType(TextDelegate::class.java))
        }

    }

    override fun onShowComplete(animator: Animator?) {
        super.onShowComplete(animator)
        ensureStyleController()
    }

    /**
     * The finish event is posted immediately. A background coroutine then posts the snapshot as
     * undo and clears redo, and from the main thread posts the next-step event and hides the
     * panel. The content refresh below runs before either coroutine.
     */
    override fun hide(c: ((Int) -> Unit)?) {
        textEditFinishEvent.post(true)
        GlobalScope.launch {
            graftBinding
            undoEvent.post(text)
            cleanRedoEvent.post(true)
            GlobalScope.launch(Dispatchers.Main) {
                gotoEditSecondStepEvent.post(true)
                super.hide {
                    if (it == 1) {
                        renderContent?.notifyContentChanged()
                    }
                    c?.invoke(it)
                }
            }
        }

        renderContent?.notifyContentChanged()
    }
}
