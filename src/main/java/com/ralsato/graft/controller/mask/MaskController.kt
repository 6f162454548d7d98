/*
 * Provides the mask panel of the blend editor: the user picks an overlay picture by category, it
 * is fetched if not cached, added as a new top layer scaled to cover the base layer, and its
 * opacity follows the seek bar. bindViews reads the "mask" material JSON twice, once with Gson for
 * the category titles and once with JSONObject for each category's pictures, keyed by its English
 * name. A title click swaps the picture list; a picture click ensures the local file and then
 * calls applyMaskImage. The pending flag marks that the top layer is a mask this panel added;
 * while it is set, a new pick or the clear button removes that layer first.
 */
package com.ralsato.graft.controller.mask

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.dpToPx
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.adapter.MaskContentAdapter
import com.ralsato.graft.adapter.MaskTitleAdapter
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMaskBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.MaskBean
import com.ralsato.material.bean.MaskMaterialBean
import com.ralsato.material.bean.MaskTranslateBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.ImageSource
import com.ralsato.material.utils.MaterialLibrary
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.net.URL

class MaskController(
    val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    curControllerChanged: (() -> Unit)? = null,
    downloadWatermarkView: (() -> Unit)? = null
) : BlendController<GraftCtlMaskBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    curControllerChanged,
    downloadWatermarkView
), IndicatorSeekBar.OnSeekBarChangeListener {

    /**
     * Same object as activity, used wherever a Context is passed to the layout managers.
     */
    private val context3 = activity
    fun showBottomVIPAD() {
    }

    override fun getControlViewId(): Int {
        return R.id.ctl_mask
    }

    override fun getBindingViewId(): Int {
        return R.id.ll_ctl_layout
    }

    override fun getTitleStringId() = R.string.graft_btn_ctl_mask

    /**
     * Category English name to its pictures, filled once by parseMaterials and read by the first
     * fill of the content list and by every title click.
     */
    private val materialsByEn = HashMap<String, List<MaskMaterialBean>>()
    lateinit var rvMaskTitleAdapter: MaskTitleAdapter
    lateinit var maskContentAdapter: MaskContentAdapter
    /**
     * True only between applyMaskImage placing a mask and the next hide, clear, show or new pick.
     */
    var pending = false

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        // SeekBar 用于调整最上层图层的透明度（0-100 映射到 0-255）
        val rc = renderContent ?: return
        // The top layer is always used, whether or not it is the mask; nothing happens before
        // renderContent exists.
        val layers = rc.layers
        val layer = layers[layers.lastIndex]
        // Maps 0 to 100 onto 0 to 255 and truncates, so 50 gives 127.5 and then 127.
        val opacity = (progress / 100f * 255).toInt()
        layer.getDelegateHolder().alpha = opacity
        renderContent?.refresh()
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

    /** A picture of the list: a path on the material CDN (MaterialLibrary's host setting); a full address stays. */
    private fun onCdn(path: String) =
        URL(URL(if (BuildEnv.isChineseLocale()) MaterialLibrary.cdnCn else MaterialLibrary.cdnEn), path).toString()

    /**
     * For each Gson translation, reads the array stored under material[option.en]; a missing key
     * throws JSONException, and a repeated en value keeps only the last list. Both image paths go
     * through onCdn; isvip is kept as its raw string.
     */
    private fun parseMaterials(jsonStr: String, data: MaskBean) {
        val root = JSONObject(jsonStr)
        val materialObj = root.getJSONObject("material")
        data.translations.forEach { option ->
            val items = mutableListOf<MaskMaterialBean>()
            val arr = materialObj.getJSONArray(option.en)
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                items.add(
                    MaskMaterialBean(
                        onCdn(o.getString("apply_image")),
                        onCdn(o.getString("preview_image")),
                        o.getString("isvip")
                    )
                )
            }
            materialsByEn[option.en] = items
        }
    }

    override fun getLayoutId() = R.layout.graft_ctl_mask

    override fun getContainerId() = R.id.ctl_mask_stub

    /**
     * The order matters: titles are loaded before parsing, parsing before the content list is
     * filled, and bindListeners runs last because it touches both lateinit adapters.
     */
    override fun bindViews() {
        rvMaskTitleAdapter = MaskTitleAdapter()
        binding?.run {
            secondaryRecyclerView.adapter = rvMaskTitleAdapter
            secondaryRecyclerView.layoutManager =
                LinearLayoutManager(context3, RecyclerView.HORIZONTAL, false)

            val jsonStr = MaterialPaths.readMaterialJson("mask")
            val data = Gson().fromJson(jsonStr, MaskBean::class.java)
            rvMaskTitleAdapter.setNewInstance(data.translations)

            secondaryRecyclerView.addItemDecoration(
                SpaceItemPositionDecoration(
                    DensityUtils.dpToPx(context, 12f),
                    DensityUtils.dpToPx(context, 12f),
                    DensityUtils.dpToPx(context, 15f),
                    DensityUtils.dpToPx(context, 10f)
                )
            )

            parseMaterials(jsonStr, data)

            maskContentAdapter = MaskContentAdapter()
            primaryRecyclerView.adapter = maskContentAdapter
            primaryRecyclerView.layoutManager =
                LinearLayoutManager(context3, RecyclerView.HORIZONTAL, false)

            // Opens on the first category, so the title list must hold at least one entry or this
            // index fails.
            val firstOptionEn = rvMaskTitleAdapter.data[0].en
            maskContentAdapter.setNewInstance(materialsByEn[firstOptionEn]?.toMutableList())
            bindListeners()
        }
    }

    /**
     * Drops a leftover pending mask, then clears the picture highlight so no picture looks chosen.
     */
    override fun show(function: ((showAnimationValue: Int) -> Unit)?) {
        super.show(function)
        if (pending) {
            removeLastLayer()
            pending = false
        }
        maskContentAdapter.setSelectIndex(-1)
    }

    override fun hide(function: ((hideAnimationValue: Int) -> Unit)?) {
        // Clearing the flag before hiding keeps the placed mask in the picture; a later show or
        // new pick no longer removes it.
        pending = false
        super.hide(function)
    }

    private fun bindListeners() {
        // The seek bar reports to this controller itself, through onProgressChanged.
        binding?.selectionImageView?.setOnClickListener(this::onMaskCleared);

        rvMaskTitleAdapter.setOnItemClickListener(this::onTitleClick);
        binding?.seekBar?.onSeekBarChangeListener = this
        maskContentAdapter.setOnItemClickListener(this::onMaterialClick)
    }

    /**
     * Removes the top layer, then selects and redraws whatever is now on top.
     */
    private fun removeLastLayer() {
        val rc = renderContent ?: return
        val layers = rc.layers
        layers.removeAt(layers.lastIndex)
        renderContent?.selectLayer(layers[layers.lastIndex])
        renderContent?.refresh()
    }

    private fun onMaterialClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        maskContentAdapter.setSelectIndex(pos);

        val item = maskContentAdapter.data[pos]

        val url = item.apply_image
        val last = url.lastIndexOf("/") + 1
        val lastFileName = url.substring(last)
        val uri = url.substring(0, last)
        val bean = NetImageBean(
            uri, "", "", "",
            lastFileName, FileUtils2.getExternalFileDirByName(MaterialPaths.newMaskDir).absolutePath, item.isvip == "1"
        )

        // A material counts as VIP only when isvip is exactly "1".
        val imageBean = ImageBean(ImageSource.NET, null, bean, 1, item.isvip == "1", false, 0);
        imageBean.netImageBean?.let {
            val saveFile = File(it.saveDir, it.bigName)
            // A file already saved in the mask directory is applied at once, with no download.
            if (saveFile.exists()) {
                applyMaskImage(imageBean)
            } else {
                // Input is blocked while the download runs. Both the success and error paths post
                // false to release it.
                LiveEventBus.get<Boolean>("block").post(true)
                NetworkApi.downloadImage(
                    it.saveDir,
                    it.baseUri,
                    it.bigJoin,
                    it.bigName
                ) { progress ->

                }.subscribe(
                    { complete ->
                        LiveEventBus.get<Boolean>("block").post(false)
                        // The file is checked again because a completed download is only used if
                        // it actually wrote the file.
                        if (saveFile.exists()) {
                            applyMaskImage(imageBean)
                        }
                    },
                    {
                        LiveEventBus.get<Boolean>("block").post(false)
                    }
                )
            }
        }
    }

    private fun onTitleClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        pos: Int
    ) {
        rvMaskTitleAdapter.setSelectIndex(pos)
        val item = adapter.data[pos] as MaskTranslateBean
        maskContentAdapter.setNewInstance(materialsByEn[item.en]?.toMutableList())
    }

    private fun onMaskCleared(v: View) {
        if (pending) {
            pending = false
            maskContentAdapter.setSelectIndex(-1)
            removeLastLayer()
        }
    }

    private fun applyMaskImage(
        imageBean: ImageBean?,
    ) {
        // Either a null bean or a missing render content makes this return without touching
        // pending.
        val bean = imageBean ?: return
        val rc = renderContent ?: return
        activity.lifecycleScope.launch {
            // Replacing a mask: the earlier pending layer is removed before the new one is added,
            // so picks do not pile up.
            if (pending) {
                removeLastLayer()
                pending = false
            }
            val layerAdded = createLayerForImage(context, rc, bean, false, true, false)
            // When no layer could be made, pending stays false, so a later clear removes nothing.
            if (layerAdded == null) {
                return@launch
            }
                // 按底图的显示尺寸缩放遮罩，使其覆盖底图
                rc.layers[0]
                    .let {
                        if (it != null) {
                            // Set only when a base layer exists at index 0, so only a mask placed
                            // this way can be undone by clear or by a new pick.
                            pending = true
                            val v = FloatArray(9)
                            it.getDelegateHolder().displayMatrix.getValues(v)
                            // Base size on screen is its scale times its pixel size; taking the
                            // larger of the two ratios makes the mask cover both width and height.
                            // Example: base 1000×800 at scale 0.5 shows as 500×400; a 200×200 mask
                            // gives ratios 2.5 and 2, so ss is 2.5 and the mask is drawn at
                            // 500×500.
                            val w = v[Matrix.MSCALE_X] * it.getDelegateHolder().getImageWidth()
                            val h = v[Matrix.MSCALE_Y] * it.getDelegateHolder().getImageHeight()
                            val mh = layerAdded.delegateHolder.getImageHeight()
                            val s = w / layerAdded.delegateHolder.getImageWidth()
                            val ss = kotlin.math.max(s, h / mh)
                            // The layer matrix is reset so scale and move are not stacked on
                            // values from an earlier layer state.
                            layerAdded.delegateHolder.layerMatrix.reset()
                            layerAdded.delegateHolder.layerMatrix.postScale(ss, ss)
                            // Integer half of the view width; with width 1080 and the mask above,
                            // x is 540 − 250 = 290, so the mask is centred across the view and its
                            // top lines up with the base's top.
                            val cx = renderBinding.view.width / 2
                            layerAdded.delegateHolder.layerMatrix.postTranslate(
                                -((layerAdded.delegateHolder.getImageWidth() * ss) / 2) + cx,
                                v[Matrix.MTRANS_Y]
                            )
                        }
                    }

            // The undo step, the picture before the mask, was posted as the layer was added
            // (createLayerForImage); a snapshot with the mask would make the first undo do nothing.
            // Redo is then cleared.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // Redraws only after the matrix is set, then clears redo and tells listeners the
                // layer list changed.
                rc.refresh()
                GraftEventBus.cleanRedoEvent.post(true)
                EventBus.layerChangedEvent().post(true)
            }
        }
    }
}
