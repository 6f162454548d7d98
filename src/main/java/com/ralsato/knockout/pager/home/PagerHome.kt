/*
 * A home-screen fragment that shows a looping image banner, a row of function buttons the user can
 * reorder by dragging and a vertical list of feature cards, and routes every tap to the matching
 * feature. The order of the button row comes from user preferences, is saved again on pause and
 * falls back to a fixed default order. Banner, button, card and tab clicks all go through
 * onFunIdClick, which matches small integer ids, drawable ids, string ids and view ids, sets the
 * analytics label and opens the feature. When the fragment starts it asks the graft component and
 * then the cutout component for an unfinished draft, and offers to resume or delete it.
 */
package com.ralsato.knockout.pager.home

import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appevent.GlobalEvents
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyAgreementDialog
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.magicindicator.FragmentContainerHelper
import com.ralsato.common_ui.pagerrecyclerview.PagerGridLayoutManager
import com.ralsato.common_ui.pagerrecyclerview.PagerGridSnapHelper
import com.ralsato.common_ui.save.utils.SaveInterceptor
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.net.NetUtils
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.PagerMainBinding
import com.ralsato.knockout.pager.home.widget.CustomizeFunBtn
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.room.DatabaseManager
import com.makeramen.roundedimageview.RoundedImageView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnBannerListener
import app.event.EmptyEvent
import app.event.StatusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigator.CircleNavigator
import app.codes.ComponentRouter
import kotlin.properties.Delegates

/**
 * Several view-setup steps have to run in order: initUi builds the button row first, then the card
 * list, then the scroll animation, because the scroll setup reads sizeFeatureGallary and
 * funPagerGridLayoutManager, which those earlier steps set.
 */
class PagerHome : BaseFragment<PagerMainBinding>(), OnBannerListener<Int>,
    PagerGridLayoutManager.PageListener, OnItemClickListener,
    View.OnClickListener {

    lateinit var fragmentContainerHelper: FragmentContainerHelper

    /**
     * Set when a drag drops a button at position 0. The next ACTION_UP on the row then scrolls it
     * back to the start.
     */
    var flowScrollPending = false
    /**
     * The feature card that currently has focus. When it is null, the list is back at its resting
     * state and the top card is not reset again.
     */
    var currentFlowView: View? = null
    /**
     * Banner slides in display order. The questionnaire slide is added first, and only when a
     * non-blank questionnaire URL is configured. So banner position 0 maps to banner_questionnaire
     * when the URL is set, and to banner_cutout when it is not. OnBannerClick looks positions up
     * in this same list.
     */
    val bannerIds: List<Int> by lazy {
        val ids: MutableList<Int> = mutableListOf()
        val questionnaireUrl = AppConfigManager.getQuestionnaireUrl()
        if (!questionnaireUrl.isNullOrBlank()) {
            ids.add(R.drawable.banner_questionnaire)
        }
        ids.add(R.drawable.banner_cutout)
        ids.add(R.drawable.banner_erase_pen)
        ids.add(R.drawable.banner_graft)
        ids.add(R.drawable.banner_id_photo_pro)
        ids.add(R.drawable.banner_help_me)
        ids
    }

    /**
     * Index of the last button in funIds, for example 13 for the 14 default ids. initFlowScroll
     * uses it as the highest card index to check.
     */
    var sizeFeatureGallary: Int by Delegates.notNull()

    /**
     * Button ids in display order. The drag callback swaps entries in place, and the adapter is
     * given this same list, so swaps show up in the row after notifyItemMoved.
     */
    var funIds: MutableList<Int> = mutableListOf()

    var funItems: MutableList<FlowFunctionBean> = mutableListOf()

    /**
     * The button order is stored as a count under sizeKey plus one entry per index under headerKey
     * followed by the index, for example "HOME_BTN_MMKV_HEADER0".
     */
    private val headerKey = "HOME_BTN_MMKV_HEADER"
    private val sizeKey = "HOME_BTN_MMKV_SIZE"
    /**
     * Source label sent with each FunctionsUsageCount event. Each click path overwrites it just
     * before dispatch, so it always names the last entry point that was used.
     */
    var pageName = "主页"
    lateinit var funAdapter: HomeFunAdapter
    lateinit var funPagerGridLayoutManager: androidx.recyclerview.widget.GridLayoutManager
    lateinit var funBtnAdapter: HomeFunBtnAdapter

    lateinit var btnPagerGridLayoutManager: androidx.recyclerview.widget.LinearLayoutManager

    /**
     * Throws once the binding is gone, for example after onDestroyView. Any deferred code that
     * reads it has to run while the view still exists.
     */
    private val mainBinding: PagerMainBinding
        get() = binding ?: throw NullPointerException("not bind view")

    /**
     * banner 点击
     */
    override fun OnBannerClick(data: Int?, position: Int) {
        // Banner positions line up with bannerIds because the banner adapter is built from a copy
        // of that list.
        pageName = "首页banner"
        onFunIdClick(bannerIds[position])
    }


    // 功能按钮拖拽排序
    var touchCallback: androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback =
        object : androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback(
            androidx.recyclerview.widget.ItemTouchHelper.UP or androidx.recyclerview.widget.ItemTouchHelper.DOWN or androidx.recyclerview.widget.ItemTouchHelper.START or androidx.recyclerview.widget.ItemTouchHelper.END,
            0
        ) {
            // Swaps the two ids directly in funIds and then tells the adapter about the move.
            // Drags that start or end on the last slot are refused, so the final button always
            // stays last.
            override fun onMove(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
                target: androidx.recyclerview.widget.RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.absoluteAdapterPosition
                val toPosition = target.absoluteAdapterPosition
                if (fromPosition == funIds.size - 1 || toPosition == funIds.size - 1) {  // 最后一项不可移动
                    return false
                }
                val fromValue = funIds[fromPosition]
                val toValue = funIds[toPosition]
                funIds[fromPosition] = toValue
                funIds[toPosition] = fromValue
                // A short vibration confirms each step while the user drags.
                VibrateUtils.vibrate(10)
                mainBinding.rvContent.adapter!!.notifyItemMoved(fromPosition, toPosition)
                // Dropping onto position 0 may leave the row scrolled partly away from the start.
                // The flag lets onRecyclerTouch bring it back on release.
                if (toPosition == 0) {
                    flowScrollPending = true
                }
                return false
            }

            override fun onSwiped(
                viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
                i1: Int
            ) {

            }

            // Returning 0 turns off dragging for the last item. Every other item keeps all four
            // directions given in the constructor, and swiping stays off.
            override fun getMovementFlags(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder
            ): Int {
                // 最后一项不可移动
                if (viewHolder.layoutPosition == funIds.size - 1) {
                    return 0
                }
                return super.getMovementFlags(recyclerView, viewHolder)

            }
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun initUi() {
        initFunBtns()
        initFunAdapters()
        initFlowScroll()

        mainBinding.banner.run {
            setAdapter(BannerImageAdapter(bannerIds.toMutableList()))
            setLoopTime(5000)
            addBannerLifecycleObserver(this@PagerHome)
            setOnBannerListener(this@PagerHome)
        }

        // Runs after the views are set up, so a draft dialog can appear over the finished home
        // screen.
        queryGraftCache() // 查询上次未完成的草稿
    }

    /**
     * 触碰时 是否让 viewpager滑动
     */
    private fun onRecyclerTouch(view: View, event: MotionEvent): Boolean {
        // Only a finger release uses the pending scroll, so the row does not jump back while a
        // drag is still going on.
        if (event.action == MotionEvent.ACTION_UP && flowScrollPending) {
            mainBinding.rvContent.smoothScrollToPosition(0)
            flowScrollPending = false
        }
        // Posts on every touch event. Returning false lets the RecyclerView and the
        // ItemTouchHelper still receive the event.
        LiveEventBuses.viewPagerStateEvent.post(true)
        return false
    }

    private fun onCircleClick(i: Int) {}

    /**
     * The banner layout click always opens cutout, with the current pageName as its label.
     */
    private fun onPhotoClick(view: View) {
        Analytics.trackEvent("FunctionsUsageCount", pageName, "抠图", null)
        ComponentRouter.openCutoutForLiveEvent(EmptyEvent(), null)
    }

    override fun openDataBind(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.pager_main

    companion object {
        /**
         * Always attaches an empty argument bundle.
         */
        fun create(): PagerHome {
            val bundle = Bundle()
            val fragment = PagerHome()
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initFunBtns() {
        fragmentContainerHelper = FragmentContainerHelper()

        // A saved order is used only when its stored count is exactly 14 (see hasSavedFunIds).
        // Otherwise the fixed default order below is appended.
        if (hasSavedFunIds(UserPreferences())) {
            loadFunIds(UserPreferences())
        } else {
            // Default order: 14 ids. The last one, 0 (cutout), becomes the fixed, non-draggable
            // final button.
            funIds.add(19)
            funIds.add(1)
            funIds.add(18)
            funIds.add(17)
            funIds.add(20)
            funIds.add(11)
            funIds.add(14)
            funIds.add(13)
            funIds.add(12)
            funIds.add(9)
            funIds.add(8)
            funIds.add(6)
            funIds.add(10)
            funIds.add(0)
        }

        sizeFeatureGallary = funIds.size - 1

        val recyclerView = mainBinding.rvContent

        funBtnAdapter = HomeFunBtnAdapter()
        funBtnAdapter.setOnItemClickListener(this)
        // The adapter is given funIds itself, so later in-place changes to funIds are what the
        // adapter shows after a notify call.
        funBtnAdapter.setNewInstance(funIds)

        btnPagerGridLayoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                BaseApp.requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        recyclerView.layoutManager = btnPagerGridLayoutManager

        recyclerView.adapter = funBtnAdapter

        // 长按滑动
        val itemTouchHelper = androidx.recyclerview.widget.ItemTouchHelper(touchCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // The touch listener is added alongside the ItemTouchHelper, so it sees the same events as
        // the drag helper.
        recyclerView.setOnTouchListener { view, event -> onRecyclerTouch(view, event) }

        // 初始化 圆点
        val circleNavigator = CircleNavigator(mainBinding.indicator.context)

        // The indicator always shows three dots, whatever the number of buttons or cards.
        circleNavigator.let {
            it.circleCount = 3
            it.circleColor = Color.GRAY
            it.setCircleClickListener { i ->
                onCircleClick(i)
            }
        }
        mainBinding.indicator.navigator = circleNavigator
        // The helper is linked to the indicator so that onPageSelect can move the highlighted dot.
        fragmentContainerHelper.attachMagicIndicator(mainBinding.indicator)

        mainBinding.layoutBanner.setOnClickListener {
            onPhotoClick(it)
        }

        mainBinding.run {
            // Tab clicks arrive in onClick and are dispatched by view id. onFunIdClick lists these
            // view ids among its cases.
            layoutTabs.setOnClickListener(this@PagerHome)
            tvTabThree.setOnClickListener(this@PagerHome)
            tvTabFour.setOnClickListener(this@PagerHome)
            tvTabOne.setOnClickListener(this@PagerHome)
            tvTabTwo.setOnClickListener(this@PagerHome)
        }
    }

    override fun onPageSizeChanged(pageSize: Int) {

    }

    override fun onPageSelect(pageIndex: Int) {
        // Forwards the selected page index to the helper that drives the dot indicator.
        fragmentContainerHelper.handlePageSelected(pageIndex)
    }

    override fun onBackPressedSupport(): Boolean {
        // Finishes the host activity, broadcasts an exit event and returns true, so nothing else
        // handles the back press.
        _mActivity.finish()
        GlobalEvents.getExitEvent().post(true)
        return true
    }

    override fun onPause() {
        super.onPause()
        // Saves on every pause, so the dragged or customised order is stored before the fragment
        // can be destroyed.
        saveFunIds(UserPreferences())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initFunAdapters appends to funItems, and the default path of initFunBtns appends to
        // funIds. Clearing both here keeps a recreated view from showing each entry twice.
        funIds.clear()
        funItems.clear()
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View?) {
        // Uses the clicked view's id as the function id. Only the tab views registered in
        // initFunBtns are expected here.
        onFunIdClick(view!!.id)
    }

    /**
     * 功能按钮点击事件
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        pageName = "首页的图标"
        // The adapter item is the integer id stored in funIds at that position.
        onFunIdClick(funBtnAdapter.getItem(i))
    }

    private fun onFunItemClick(funIndex: Int) {
        pageName = "首页的图片"
        // Passes the card's titleString, which onFunIdClick matches against the R.string cases.
        onFunIdClick(funAdapter.getItem(funIndex).titleString)
    }

    /**
     * Central dispatcher. Cases are checked top to bottom and the first match wins. Button ids
     * such as 3 map to the same feature as their string, drawable or tab view ids. Repeated taps
     * are dropped when isFastClick() reports true. An id that matches no case does nothing.
     */
    private fun onFunIdClick(id: Int) {
        if (isFastClick()) {
            return
        }
        when (id) {
            R.drawable.banner_questionnaire -> {
                // Checks again that the URL is not null at click time, because the banner list was
                // built once, lazily.
                val url = AppConfigManager.getQuestionnaireUrl()
                if (url != null) {
                    ComponentRouter.openQuestionnaire(url)
                }
            }

            0, R.drawable.banner_cutout, R.string.home_fun_cutout, R.string.home_fun_btn_cutout -> {//抠图
                Analytics.trackEvent("FunctionsUsageCount", pageName, "抠图", null)
                ComponentRouter.openCutoutForLiveEvent(EmptyEvent(), null)
            }

            1, R.string.home_fun_ai, R.string.home_fun_btn_ai -> {//ai抠图
                // AI cutout, ID photo, live portrait, sky replacement, batch cutout and old photo
                // repair go through showAgreementThen first. Their analytics event is sent only
                // after the user agrees, or right away when no prompt is needed.
                showAgreementThen {
                    Analytics.trackEvent("FunctionsUsageCount", pageName, "AI抠图", null)
                    ComponentRouter.openAiCutout()
                }
            }

            R.drawable.banner_help_me -> {
                LogUtils.e("pager_home", "banner_help_me")
                SourceDispatcher.dispatch("主页")
            }

            2, mainBinding.layoutTabs.id, R.drawable.banner_graft, R.string.home_fun_superimpose, R.string.home_fun_btn_graft -> {// 移花接木
                Analytics.trackEvent("FunctionsUsageCount", pageName, "移花接木", null)
                ComponentRouter.openGraft()
            }

            3, mainBinding.tvTabFour.id, R.string.home_fun_photo_editor, R.string.home_fun_btn_edit_img -> {//图片编辑
                Analytics.trackEvent("FunctionsUsageCount", pageName, "图片编辑", null)
                ComponentRouter.openPhotoEdit()
            }

            4, mainBinding.tvTabOne.id, R.drawable.banner_erase_pen, R.string.home_fun_magic_eraser, R.string.home_fun_btn_retouch -> {// 橡皮檫
                Analytics.trackEvent("FunctionsUsageCount", pageName, "橡皮檫", null)
                ComponentRouter.openErase()
            }

            5, mainBinding.tvTabTwo.id, R.string.home_fun_id_photo, R.string.home_fun_btn_id_card -> {//    证件照
                showAgreementThen {
                    Analytics.trackEvent("FunctionsUsageCount", pageName, "证件照", null)
                    ComponentRouter.openId_Photo()
                }

            }

            6, R.string.home_fun_btn_sticker -> {//  贴纸
                Analytics.trackEvent("FunctionsUsageCount", pageName, "贴纸", null)
                // The sticker picker reports its result through the callback, which then opens
                // graft with the chosen image.
                ComponentRouter.openStickersActivity(
                    false,
                    { cc, result -> onStickerPicked(cc, result) })
            }

            7, R.string.home_fun_btn_custom -> {// 自定义
                // Shows the customisation screen inside this fragment's pager_linear_layout
                // container. Its result is expected back through onCustomizeBtnChanged.
                loadRootFragment(R.id.pager_linear_layout, CustomizeFunBtn())
            }

            8, R.string.home_fun_btn_background -> {// 背景
                Analytics.trackEvent("FunctionsUsageCount", pageName, "背景", null)
                ComponentRouter.openBackgroundForResult(
                    false,
                    { cc, result -> onBackgroundPicked(cc, result) })
            }

            9, R.string.home_fun_shape, R.string.home_fun_btn_shape -> {// 形状
                Analytics.trackEvent("FunctionsUsageCount", pageName, "形状", null)
                ComponentRouter.openShapeCutout()
            }

            10, R.string.home_fun_btn_design -> {// 设计
                Analytics.trackEvent("FunctionsUsageCount", pageName, "设计", null)
                ComponentRouter.openDesign()
            }

            17, R.string.home_fun_btn_collage -> {//拼贴
                // The first time collage is opened, it records that in preferences and rebinds the
                // button row so the items reflect the new flag before the feature opens.
                if (!UserPreferences().isCollageSaved()) {
                    UserPreferences().markCollageSaved()
                    funBtnAdapter.notifyDataSetChanged()
                    mainBinding.rvContent.invalidate()
                }
                Analytics.trackEvent("FunctionsUsageCount", pageName, "拼贴图", null)
                ComponentRouter.openCollage()
            }

            11, R.string.home_fun_btn_green_video_cutout -> {//绿幕视频
                Analytics.trackEvent("FunctionsUsageCount", pageName, "绿幕抠图", null)
                ComponentRouter.openVideoEditorGreen()
            }

            12, R.string.home_fun_btn_real_time_people -> {//实时扣人像
                showAgreementThen {
                    Analytics.trackEvent("FunctionsUsageCount", pageName, "实时扣人像", null)
                    ComponentRouter.openVideoPortrait()
                }

            }

            13, R.string.home_fun_sky, R.string.home_fun_btn_sky -> {//换天空
                showAgreementThen {
                    Analytics.trackEvent("FunctionsUsageCount", pageName, "替换天空", null)
                    ComponentRouter.openReplaceSky()
                }

            }

            14, R.string.home_fun_btn_cut_video -> {//剪裁视频
                Analytics.trackEvent("FunctionsUsageCount", pageName, "剪裁视频", null)
                ComponentRouter.openVideoEditorVideo()
            }

            15, R.drawable.banner_id_photo_pro, R.string.home_fun_btn_id_card_pro -> {// 专业证件照
                Analytics.trackEvent("FunctionsUsageCount", pageName, "专业证件照", null)
                // Professional ID photo needs the network. Without it, only a toast is shown, but
                // the usage event has already been sent.
                if (NetUtils.isNetworkAvailable()) {
                    ComponentRouter.openProId_Photo()
                } else {
                    this.toast(R.string.home_network_error)
                }
            }

            19, R.string.home_fun_btn_photo_beautify -> {// 人像美容
                Analytics.trackEvent("FunctionsUsageCount", pageName, "人像美容", null)
                ComponentRouter.openBeautifyDefault()
            }

            20 -> {// 长图拼接
                Analytics.trackEvent("FunctionsUsageCount", pageName, "长图拼接", null)
                ComponentRouter.openLongPictures()
            }

            mainBinding.tvTabThree.id, R.string.home_fun_batch, 16 -> {// 批量抠图
                showAgreementThen {
                    // The checks below run in a coroutine tied to the fragment's lifecycle, so
                    // they stop if the fragment is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The user-center result is read under "CC_NULL_KEY" and cast to Boolean.
                        // A VIP user goes straight to batch cutout without any fee checks.
                        val isVip =
                            ComponentRouter.getUserCenterResult()
                                .get("CC_NULL_KEY") as Boolean
                        if (isVip) {
                            ComponentRouter.openBatchCutout()
                            return@launch
                        }
                        // 导入和保存两个功能都可用时，才可进入功能页面
                        val importFeeConfig =
                            DatabaseManager.feeConfigDao().findByFeePoint("batch_cutout_import")
                        val saveFeeConfig =
                            DatabaseManager.feeConfigDao().findByFeePoint("batch_cutout_save")
                        // True when no feature has been unlocked by sharing the app. It is passed
                        // along with the status event.
                        val isDrawFree =
                            DatabaseManager.feeConfigDao()
                                .countShareAppUnlocked() == 0
                        // Both fee points must exist. If either one is missing, nothing happens
                        // and no message is shown.
                        if (importFeeConfig == null || saveFeeConfig == null) return@launch

                        // The import fee point is checked before the save fee point. Only the
                        // first unavailable config is posted in a 1003 StatusEvent, and the page
                        // opens only when both are available.
                        if (!importFeeConfig.isAvailable()) {
                            GlobalEvents.post(
                                StatusEvent(
                                    1003,
                                    importFeeConfig,
                                    isDrawFree
                                )
                            )
                        } else if (!saveFeeConfig.isAvailable()) {
                            GlobalEvents.post(
                                StatusEvent(
                                    1003,
                                    saveFeeConfig,
                                    isDrawFree
                                )
                            )
                        } else {
                            ComponentRouter.openBatchCutout()
                        }
                    }
                }
            }

            // These banner drawables are matched on purpose but do nothing.
            R.drawable.banner_wx, R.drawable.spread_hair, R.drawable.spread_retouch -> {
            }

            18 -> {// 老照片修复
                showAgreementThen {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // If SaveInterceptor.intercept returns true, the restoration screen is not
                        // opened.
                        val isSaved = SaveInterceptor.intercept("old_photo_fix_save")
                        if (isSaved) return@launch
                        ComponentRouter.openPhotoRestoration()
                    }
                }
            }
        }
    }

    /**
     * When the preference says the privacy prompt should be shown, the action runs only from the
     * dialog's agree callback. Declining does nothing. Otherwise the action runs at once.
     */
    fun showAgreementThen(agreeCallback: () -> Unit) {
        if (UserPreferences().isShowPrivacyPolicyAgree()) {
            PrivacyAgreementDialog(_mActivity, { agreeCallback() }, {}).showDialog()
        } else {
            agreeCallback()
        }
    }

    /**
     * 贴纸页面点击返回后
     */
    private fun onStickerPicked(cc: CC, result: CCResult) {
        // Both picker callbacks read an ImageBean from the result with no key. They differ only in
        // the label and in the boolean passed to openGraftBackground: false for a sticker, true
        // for a background.
        Analytics.trackEvent("FunctionsUsageCount", "贴纸", "移花接木", null)
        val data: ImageBean = result.getDataItemWithNoKey()
        ComponentRouter.openGraftBackground(data.toImageParcelable(), false)
    }

    private fun onBackgroundPicked(cc: CC, result: CCResult) {
        Analytics.trackEvent("FunctionsUsageCount", "背景", "移花接木", null)
        val data: ImageBean = result.getDataItemWithNoKey()
        ComponentRouter.openGraftBackground(data.toImageParcelable(), true)
    }

    /**
     * 查询移花接木草稿，没有时再查询抠图草稿
     */
    private fun queryGraftCache() {
        // Both calls are asynchronous, and each callback checks that the fragment is still alive
        // before touching UI. A graft draft takes priority. The cutout component is asked only
        // when the graft call fails or reports no draft, so at most one dialog appears.
        CC.obtainBuilder("ComponentGraft").setActionName("graft_cache").build().callAsyncCallbackOnMainThread { _, result ->
            if (!isDestroy && activity != null) {
                if (result.isSuccess) {
                    // Defaults to false when the result holds no value.
                    val hasCache: Boolean = result.getDataItemWithNoKey(false)
                    if (hasCache) {
                        showCacheDialog(false)
                        return@callAsyncCallbackOnMainThread
                    }
                }
                CC.obtainBuilder("Cutout").setActionName("cutout_cache").build().callAsyncCallbackOnMainThread { _, ccResult ->
                    if (!isDestroy && activity != null && ccResult.isSuccess) {
                        val hasCache: Boolean = ccResult.getDataItemWithNoKey(false)
                        if (hasCache) {
                            showCacheDialog(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * 草稿弹窗：继续编辑或删除草稿
     */
    private fun showCacheDialog(isCutout: Boolean) {
        // The dialog cannot be closed by back or by an outside tap. The user has to pick either
        // continue or delete, and that choice is passed on to the component that owns the draft.
        lifecycleScope.launch(Dispatchers.Main) {
            val controller = DialogBuildFactory(_mActivity).createDialogBuilder()
                .setTitleRes(R.string.v_dialog_title)
                .setPrimaryRes(R.string.dialog_cache_content)
                .setNeutralRes(R.string.dialog_continue_editing)
                .setCancelRes(R.string.dialog_cache_delete)
                .setDimmed(false)
                .setCancelable(false)
                .build()
            controller.dialog.setCanceledOnTouchOutside(false)
            controller.setListener(object : SuperDialogController.Listener {
                override fun onCancelReady(textView: TextView) {
                    if (isCutout) {
                        // Deletion is a fire-and-forget async call. The dialog closes without
                        // waiting for it to finish.
                        CC.obtainBuilder("Cutout").setActionName("delete_cutout_cache").build().callAsync()
                    } else {
                        CC.obtainBuilder("ComponentGraft").setActionName("delete_graft_cache").build().callAsync()
                    }
                    controller.dismiss2()
                }

                override fun onConfirmReady(textView: TextView) {
                    if (isCutout) {
                        Analytics.trackEvent("FunctionsUsageCount", "继续编辑", "抠图", null)
                        ComponentRouter.openCutout()
                    } else {
                        Analytics.trackEvent("FunctionsUsageCount", "继续编辑", "移花接木", null)
                        ComponentRouter.openGraftFromCache()
                    }
                    controller.dismiss2()
                }

                override fun onBottomPromptReady(textView: TextView) {
                }
            })
            controller.showSafely()
        }
    }

    /**
     * 自定义按钮页面点击返回
     */
    fun onCustomizeBtnChanged(customizeBtnList: List<CustomizeBtnBean>) {
        // Rebuilds the order from the customisation screen's list, skipping entries whose ifTitle
        // is true. The adapter already holds funIds, so a full refresh is enough.
        funIds.clear()
        addCustomizeItems(customizeBtnList)
        funBtnAdapter.notifyDataSetChanged()
    }

    private fun addCustomizeItems(list: List<CustomizeBtnBean>) {
        list.forEach {
            if (!it.ifTitle) {
                funIds.add(it.type)
            }
        }
    }

    /**
     * 保存id
     * 不要用Set 存，因为Set 顺序不记录
     */
    private fun saveFunIds(
        prefs: UserPreferences
    ) {
        // The count is written before the entries. An ordered list is stored because position
        // matters, as the note above says. Entries left over from a longer earlier list stay in
        // storage but are never read, because loading stops at the count.
        prefs.store.encode(sizeKey, funIds.size)
        for (i in funIds.indices) {
            prefs.store.encode(headerKey + i, funIds[i])
        }
    }


    /**
     * 加载id
     */
    private fun loadFunIds(
        prefs: UserPreferences
    ) {
        // Reads exactly size entries in index order and replaces the current list. With a count of
        // 0 the list ends up empty.
        val size = prefs.store.decodeInt(sizeKey)
        funIds.clear()
        for (i in 0 until size) {
            funIds.add(prefs.store.decodeInt(headerKey + i))
        }

    }

    private fun hasSavedFunIds(
        prefs: UserPreferences
    ): Boolean {
        // Accepts a saved order only when its count is exactly 14, the size of the default list. A
        // saved list of any other length, such as one made through customisation, is ignored on
        // the next setup, and the defaults are used instead.
        return prefs.store.decodeInt(sizeKey, 0) == 14
    }

    /**
     * 首页2级  轮播功能图标
     */
    private fun initFunAdapters() {
        // The three resource arrays are read in parallel by index, and their length comes from the
        // titles array. An index missing from imgs or bgColor gives 0 through getResourceId's
        // default. The arrays are recycled once all entries are copied.
        val titles = resources.obtainTypedArray(R.array.home_fun_titles)
        val imgs = resources.obtainTypedArray(R.array.home_fun_imgs)
        val bgColor = resources.obtainTypedArray(R.array.home_fun_bg_color)
        var i = 0
        val size = titles.length()
        while (i < size) {
            funItems.add(
                FlowFunctionBean(
                    titles.getResourceId(i, 0), imgs.getResourceId(i, 0),
                    bgColor.getResourceId(i, 0)
                )
            )
            i++
        }
        titles.recycle()
        imgs.recycle()
        bgColor.recycle()
        val recyclerView = mainBinding.rvTopics

        funAdapter = HomeFunAdapter()
        funAdapter.setNewInstance(funItems)

        // A one-column grid gives a single vertical column of cards.
        funPagerGridLayoutManager =
            androidx.recyclerview.widget.GridLayoutManager(
                recyclerView.context,
                1
            )

        recyclerView.layoutManager = funPagerGridLayoutManager

        // 一屏滚动一个
        PagerGridSnapHelper().attachToRecyclerView(recyclerView)

        funAdapter.setOnItemClickListener { _, _, position -> onFunItemClick(position) }

        recyclerView.adapter = funAdapter
    }

    /**
     * 监听滚动，切换二级功能卡片的动画
     */
    private fun initFlowScroll() {
        // Focus follows scrolling: the card nearest the bottom whose top is above the middle of
        // the screen gets focus. The card views are collected only after a delay, and a shared
        // flag keeps the scroll listener inactive until then. Any exception during setup is
        // swallowed.
        try {
            val layouts: MutableList<CardView> = ArrayList()
            val isCallback = booleanArrayOf(false)
            val location = IntArray(2)
            val point = Point()
            activity?.windowManager?.defaultDisplay?.getSize(point)
            // Screen height in pixels. For example, 2000 gives a threshold of 1000.
            val height = point.y
            val halfheight = height / 2

            mainBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                if (isCallback[0]) {
                    // Walks from the highest card index down to 0, skipping indices that were not
                    // collected. The first card whose top y is above the threshold gets focus, and
                    // the previous card is handed to FlowCardAnimator, so only one card is focused
                    // at a time.
                    var i = sizeFeatureGallary
                    while (i >= 0) {
                        if (i < layouts.size) {
                            val view = layouts[i]
                            view.getLocationOnScreen(location)
                            val y = location[1]
                            if (y < halfheight) {
                                FlowCardAnimator.focus(view, currentFlowView)
                                currentFlowView = view
                                return@OnScrollChangeListener
                            }

                            // 到达顶部
                            if (i == 0) {
                                if (currentFlowView == null)
                                    return@OnScrollChangeListener

                                FlowCardAnimator.start(FlowCardAnimator.reset(view), 500)
                                currentFlowView = null
                            }
                        }
                        i--
                    }
                }
            })

            lifecycleScope.launch {
                // Waits 500 so that the card list has laid out its children before they are read.
                delay(500)
                try {
                    if (isDestroy)
                        return@launch

                    // Checks child indices 0 through sizeFeatureGallary inclusive, which is 14
                    // lookups with the default order. Indices with no child give null and are
                    // skipped like any non-CardView child, so layouts may hold fewer entries.
                    val childCount = sizeFeatureGallary
                    for (i in 0..childCount) {
                        val child = funPagerGridLayoutManager.getChildAt(i)
                        if (child is CardView)
                            layouts.add(child)
                    }

                    // Turns on the scroll listener only after the card list has been collected.
                    isCallback[0] = true
                } catch (ignore: Exception) {
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Banner pages are images loaded by Glide from each data item, which here are drawable
     * resource ids. Each page is a full-size rounded image with 20dp corners, stretched with
     * FIT_XY.
     */
    class BannerImageAdapter<T>(mData: List<T>) : BannerAdapter<T, BannerImageHolder>(mData) {

        override fun onBindView(holder: BannerImageHolder, data: T, position: Int, size: Int) {
            Glide.with(holder.imageView).load(data).into(holder.imageView)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
            val imageView = RoundedImageView(parent.context)
            imageView.setCornerRadius(DensityUtils.dp2px(parent.context, 20f).toFloat())
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return BannerImageHolder(imageView)
        }
    }

}
