/*
 * Coordinates the ways a user can unlock a paid feature: sharing, a rewarded ad, a one-off
 * purchase or a VIP upgrade event, and records the result. A single ShareAppUtils comes from
 * getOrCreateInstance and is cleared when its activity is destroyed; it holds a share handler
 * taken from the static shareProvider, plus dialog state. showChooseDialog and showVipDialog build
 * dialogs whose callbacks lead to ChooseShareDialog, the rewarded ad flow or PurchaseManager.
 * handleShareEvent maps an event code to a share call whose listener runs addShareUnlock. Results
 * go to FeeConfig rows on an IO coroutine, keeping the two batch cutout fee points in step, or to
 * flags and counters through applyUnlockCode.
 */
package com.ralsato.common_ui.dialog.share

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.ads.AdsUtils
import bus.EventBus
import app.codes.AppConfig
import app.event.StatusEvent
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyAgreementDialog
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.dialog.controller.UpgradeDialogController
import com.ralsato.common_ui.dialog.controller.VipController
import com.ralsato.common_ui.save.utils.HighFunUsage
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.common_utils.UserPreferences
import com.ralsato.material.room.DatabaseManager
import com.ralsato.material.room.FeeConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity

/**
 * Lifecycle observer tied to one SupportActivity. That activity hosts the dialogs, answers the
 * package checks and supplies the lifecycleScope that runs the database writes, so writes launched
 * here are cancelled along with that activity's scope.
 */
@SuppressLint("CheckResult")
class ShareAppUtils(private val _mActivity: SupportActivity) : LifecycleObserver {

    //是否有弹窗显示
    var dialogShowing = false

    /**
     * Share picker, recreated by each showChooseDialog or showVipDialog call. The dialog callbacks
     * show it with !!, so they rely on that assignment having happened first.
     */
    var shareDialog: ChooseShareDialog? = null
    /**
     * Built lazily by ensureDialogController and reused for every missing-app notice from this
     * instance.
     */
    private var dialogController: SuperDialogController? = null
    /**
     * Taken from shareProvider in initSharePlatform. It is null when no provider is registered,
     * and then every shareTo method does nothing.
     */
    private var sharePlatform: ShareHandler? = null
    /**
     * Fee point currently offered. showVipDialog sets it and addShareUnlock reads it when a share
     * starts, so a share credits whichever FeeConfig the last VIP dialog showed.
     */
    var feeConfig: FeeConfig? = null


    /**
     * Time of the last accepted click in milliseconds. isRepeatClick compares against it and it
     * only advances on accepted clicks.
     */
    private var lastClickTime = 0L

    // 防抖间隔时间（毫秒）
    private val debounceIntervalMs = 500L
    /**
     * Unlock code of the pending share. handleShareEvent overwrites it from StatusEvent.total, and
     * it is the default argument of applyUnlockCode.
     */
    var pendingEventCode = 100 // 默认无事件
    var enabled = true
    /**
     * Label set by the WithEvent variants; when not empty it replaces the built-in label posted
     * with StatusEvent 1002. Nothing here clears it, so a later plain showChooseDialog or
     * showVipDialog still posts the last label set.
     */
    var eventName = ""

    /**
     * Listener passed to every share call. Only onStart acts, so the unlock is credited as soon as
     * a share starts; error, success and cancel leave the counters as they are.
     */
    var listener: ShareListener = object : ShareListener {
        override fun onStart(shareData: ShareData?) {
            addShareUnlock()
        }

        override fun onError(shareData: ShareData?, error: Throwable?) {
        }

        override fun onSuccess(shareData: ShareData?) {
        }

        override fun onCancel(shareData: ShareData?) {
        }
    }

    /**
     * Resolves the share handler once at construction. A provider registered afterwards is only
     * picked up by a later initSharePlatform call.
     */
    init {
        initSharePlatform()
    }

    /**
     * Creates the notice controller on first use and returns the cached one after that, so
     * repeated missing-app checks reuse one dialog.
     */
    private fun ensureDialogController(): SuperDialogController? {
        if (dialogController == null) {
            dialogController = buildController(_mActivity)
        }
        return dialogController
    }

    //分享的数据记录
    fun addShareUnlock() {
        // Credits one share unlock to the current fee config: shareAppUnlockedCount goes up by one
        // and shareAppAvailableCount is refilled from shareAppUnlockCount. Nothing happens while
        // no VIP dialog has set feeConfig. Copying the field into a local keeps the null check and
        // the updates on the same object.
        val config = feeConfig
        if (config != null) {
            config.shareAppUnlockedCount++
            config.shareAppAvailableCount = config.shareAppUnlockCount
            // The in-memory counters change at once; persisting them runs on the IO dispatcher in
            // the activity's lifecycleScope, so the write may not run if that scope is cancelled
            // first.
            _mActivity.lifecycleScope.launch(Dispatchers.IO) {
                DatabaseManager.getRepository().saveFeeConfig(config)
                //保存和导入的逻辑
                if (config.feePoint == "batch_cutout_import") {

                    // The import and save batch fee points mirror each other. Unlocking one loads
                    // the other, clears its free, payment and ad allowances so only the share
                    // allowance remains, refills that allowance from the partner's own
                    // shareAppUnlockCount and copies the unlocked counter across. If the partner
                    // row is missing, only the first save happens.
                    val batchFeeConfig = DatabaseManager.getRepository().loadFeeConfig("batch_cutout_save")
                    if (batchFeeConfig != null) {

                        batchFeeConfig.freeAvailableCount = 0
                        batchFeeConfig.paymentAvailableCount = 0
                        batchFeeConfig.adsAvailableCount = 0

                        batchFeeConfig.shareAppAvailableCount = batchFeeConfig.shareAppUnlockCount
                        // Example: if the import row went from 2 to 3 share unlocks, the save
                        // row's shareAppUnlockedCount is also set to 3.
                        batchFeeConfig.shareAppUnlockedCount = feeConfig?.shareAppUnlockedCount!!
                        DatabaseManager.getRepository().saveFeeConfig(batchFeeConfig)
                    }
                } else if (config.feePoint == "batch_cutout_save") {

                    // Same mirroring in the other direction, from the save fee point to the import
                    // one.
                    val batchFeeConfig = DatabaseManager.getRepository().loadFeeConfig("batch_cutout_import")
                    if (batchFeeConfig != null) {

                        batchFeeConfig.freeAvailableCount = 0
                        batchFeeConfig.paymentAvailableCount = 0
                        batchFeeConfig.adsAvailableCount = 0

                        batchFeeConfig.shareAppAvailableCount = batchFeeConfig.shareAppUnlockCount
                        batchFeeConfig.shareAppUnlockedCount = feeConfig?.shareAppUnlockedCount!!
                        DatabaseManager.getRepository().saveFeeConfig(batchFeeConfig)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Process-wide holder. Only getOrCreateInstance sets it, and onDestroy clears it.
         */
        var instance: ShareAppUtils? = null
            private set
        /**
         * Registered by the hosting code. It supplies the share handler and receives the forwarded
         * activity results.
         */
        var shareProvider: ShareHost? = null
        /**
         * Preference store shared by every instance. applyUnlockCode stages changes in it, and the
         * dialog callbacks read isShowPrivacyPolicyAgree from it to decide whether the agreement
         * must come first.
         */
        private val unlockCounter = UserPreferences()

        /**
         * Builds a dimmed notice that the back key or an outside tap cannot close. All three
         * buttons just dismiss it, so it only informs.
         */
        private fun buildController(activity: FragmentActivity): SuperDialogController {
            val controller = DialogBuildFactory(activity)
                .createDialogBuilder()
                .setCancelable(false)
                .setDimmed(true)
                .setCanceledOnTouchOutside(false)
                .build()
            controller.setListener(object : SuperDialogController.Listener {
                override fun onCancelReady(cancelView: TextView) {
                    controller.dismiss2()
                }

                override fun onConfirmReady(confirmView: TextView) {
                    controller.dismiss2()
                }

                override fun onBottomPromptReady(bottomPromptView: TextView) {
                    controller.dismiss2()
                }
            })
            return controller
        }

        /**
         * Null when no provider is registered, which leaves sharing disabled.
         */
        private fun getPlatformFromProvider(): ShareHandler? = shareProvider?.getShareHandler()

        /**
         * Static form of isWeChatAvailable. It builds a new notice each time the package is
         * missing and returns false; otherwise it returns true.
         */
        fun isWeChatInstalledOrShowTip(_mActivity: FragmentActivity): Boolean {
            return if (!MediaShareUtils.isPackageInstalled(_mActivity, "com.tencent.mm")) {
                buildController(_mActivity)
                    .setTitleId(R.string.alert_no_install_wx)
                    .showSafely()
                false
            } else {
                true
            }
        }

        /**
         * Double-checked creation under the class lock. The observer is added only on first
         * creation, so the instance follows the activity that created it. Later calls with another
         * activity get that same instance, still bound to the first activity, until onDestroy
         * clears it.
         */
        fun getOrCreateInstance(_mActivity: SupportActivity): ShareAppUtils? {
            if (instance == null) {
                synchronized(ShareAppUtils::class.java) {
                    if (instance == null) {
                        instance = ShareAppUtils(_mActivity)
                        // 注册生命周期观察者
                        _mActivity.lifecycle.addObserver(instance!!)
                    }
                }
            }
            return instance
        }

        /**
         * Forwards results to the provider so the share handler can finish its flow. It does
         * nothing while no provider is set.
         */
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
            shareProvider?.onActivityResult(activity, requestCode, resultCode, data)
        }
    }


    /**
     * Clearing the static reference lets the next getOrCreateInstance build a fresh instance for a
     * new activity. The observer is not removed from the lifecycle here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        instance = null

    }


    /**
     * 按解锁码发放对应权益
     */
    @JvmOverloads
    fun applyUnlockCode(code: Int = pendingEventCode) {
        // Each code grants one entitlement. 1005, 1006, 1007 and 1009 mark a save as allowed in
        // preferences. 1010 to 1012, 1015 to 1017 and 1024 switch on AppConfig flags. The 1013,
        // 1014 and 1018 to 1020 group sets a flag and adds one VM count, 1022 adds one VD count,
        // and 1023 does both. Unknown codes grant nothing, but apply still runs.
        when (code) {
            1005 -> unlockCounter.setCutoutCanSave()
            1006 -> unlockCounter.setPortraitCanSave()
            1007 -> unlockCounter.setBlendCanSave()
            1008 -> {
                // Adds one unused VT count for each used one. With 3 used, addUnUsedCount runs 3
                // times; with 0 used, nothing changes.
                val usedCount = HighFunUsage.getUsedCount(HighFunUsage.HighFunKey.VT)
                if (usedCount > 0) {
                    repeat(usedCount) {
                        HighFunUsage.addUnUsedCount(HighFunUsage.HighFunKey.VT)
                    }
                }
            }

            1009 -> unlockCounter.setIdPhotoCanSave()
            1010 -> AppConfig.featureEnabledC = true
            1011 -> AppConfig.featureEnabledD = true
            1012 -> AppConfig.featureEnabledE = true
            1013,
            1014,
            1018,
            1019,
            1020 -> {
                AppConfig.featureEnabledG = true
                HighFunUsage.addUnUsedCount(HighFunUsage.HighFunKey.VM)
            }

            1015,
            1016 -> AppConfig.featureEnabledF = true

            1017 -> AppConfig.featureEnabledH = true

            1022 -> {
                HighFunUsage.addUnUsedCount(HighFunUsage.HighFunKey.VD)
            }

            1023 -> {
                AppConfig.featureEnabledJ = true
                HighFunUsage.addUnUsedCount(HighFunUsage.HighFunKey.VD)
            }

            1024 -> {
                AppConfig.featureEnabledI = true
            }
        }
        // Commits all the preference edits staged above in one apply call.
        unlockCounter.apply()
    }

    /**
     * 处理分享事件
     */
    fun handleShareEvent(activity: Activity, event: StatusEvent) {
        // progress picks the share target, and total is the unlock code to remember. For example,
        // a StatusEvent with progress 1002 and total 1007 stores 1007, then shares through
        // shareToQq only if isQqAvailable(true) passes. Codes outside 1001 to 1005 only update
        // pendingEventCode.
        val eventCode = event.progress
        pendingEventCode = event.total

        when (eventCode) {
            1001 -> shareToWeChat(activity)
            // Only this target checks installation first; the others go straight to the handler.
            1002 -> if (isQqAvailable(true)) shareToQq(activity)
            1003 -> shareToWeChatMoments(activity)
            1004 -> shareToWeibo(activity)
            1005 -> shareToQzone(activity)
        }
    }

    // ------------------------- 分享平台方法 -------------------------

    /**
     * 通过分享平台执行分享
     */
    fun shareToWeChat(activity: Activity) {
        // Each share method makes exactly one handler call with the shared listener: this one
        // calls finishShare, and the rest call retryShare, cancelShare, shareWithListener and
        // releaseShare. All of them do nothing while sharePlatform is null.
        sharePlatform?.finishShare(activity, listener)
    }

    fun shareToQq(activity: Activity) {
        sharePlatform?.retryShare(activity, listener)
    }

    fun shareToWeChatMoments(activity: Activity) {
        sharePlatform?.cancelShare(activity, listener)
    }

    fun shareToWeibo(activity: Activity) {
        sharePlatform?.shareWithListener(activity, listener)
    }

    fun shareToQzone(activity: Activity) {
        sharePlatform?.releaseShare(activity, listener)
    }


    /**
     * 初始化分享平台
     */
    fun initSharePlatform() {
        // Re-reads the provider and resets dialogShowing. When a handler exists, it is bound to
        // the owning activity.
        sharePlatform = getPlatformFromProvider()
        dialogShowing = false
        if (sharePlatform != null)
            sharePlatform!!.bindActivity(_mActivity)
    }


    /**
     * 防抖校验
     */
    fun isRepeatClick(): Boolean {
        // Returns true for a click less than 500 ms after the last accepted one and leaves the
        // timestamp unchanged, so rapid taps keep being measured from the first accepted one. For
        // example, clicks at 0, 300 and 600 ms are accepted, rejected and accepted.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < debounceIntervalMs) {
            return true
        }
        lastClickTime = currentTime
        return false
    }

    /**
     * Stores the label first so that the upgrade callback in showChooseDialog posts it instead of
     * the built-in text.
     */
    fun showChooseDialogWithEvent(
        activity: SupportActivity?,
        type: Int,
        code: Int,
        EventName: String
    ) {
        eventName = EventName
        showChooseDialog(activity, type, code)
    }


    /**
     *  分享解锁弹窗
     */
    fun showChooseDialog(_mActivity: SupportActivity?, type: Int, code: Int) {
        // Marks a dialog as shown, prepares the picker for this code, then builds and shows the
        // share-unlock dialog. The activity is dereferenced with !!, so passing null throws here.
        dialogShowing = true
        shareDialog = ChooseShareDialog(_mActivity!!, code, null)
        val dialog =
            DialogBuildFactory(_mActivity).createShareVipDialog(type, object : UpgradeDialogController.UpgradeListener {
                override fun onUpgrade(dialog: Dialog) {
                    // Upgrade posts StatusEvent 1002 with a label: eventName if set, otherwise the
                    // text for code. Codes with no entry, such as 1014 or 1022, give null. The
                    // dialog is then closed.
                    val strText = when (code) {
                        1005 -> "保存抠图次数"
                        1006 -> "保存一键抠图次数"
                        1007 -> "保存移花接木次数"
                        1008 -> "保存模板次数"
                        1009 -> "保存证件照次数+1"
                        1010 -> "抠图高清"
                        1011 -> "一键抠图高清"
                        1012 -> "移花接木高清"
                        1013 -> "素材"
                        1015 -> "滤镜"
                        1017 -> "证件照"
                        1023 -> "天空素材"
                        1024 -> "人像美容"
                        else -> null
                    }
                    EventBus.post(
                        StatusEvent(
                            1002,
                            if (!TextUtils.isEmpty(eventName)) eventName else strText
                        )
                    )
                    dialog.dismiss()

                    dialogShowing = false
                }

                // Share path. If the privacy agreement must still be shown, the dialog is
                // dismissed and the picker opened only from the agreement's confirm callback.
                // Otherwise both happen at once.
                override fun onShare(dialog: Dialog) {
                    if (unlockCounter.isShowPrivacyPolicyAgree) {
                        PrivacyAgreementDialog(_mActivity,
                            {
                                dialogShowing = false
                                dialog.dismiss()
                                shareDialog!!.show()
                            },null,false).showDialog()
                    }else{
                        dialogShowing = false
                        dialog.dismiss()
                        shareDialog!!.show()
                    }

                }

                // Ad path. If the agreement is still pending, only the agreement dialog opens and
                // no ad is requested, so the user has to tap again after agreeing. Otherwise a
                // loading indicator covers the ad load, and every outcome below except caching and
                // skipping hides it.
                override fun onWatchAd(dialog: Dialog) {
                    if (unlockCounter.isShowPrivacyPolicyAgree) {
                        PrivacyAgreementDialog(_mActivity,null,null,false).showDialog()
                    }else{
                        dialogShowing = false
                        EventBus.showLoading()
                        AdsUtils.showRewardedAd(_mActivity, object : AdsUtils.RewardAdListener {
                            override fun onAdShow() {
                                EventBus.hideLoading()
                            }

                            override fun onAdClick() {
                                EventBus.showToast(R.string.ads_sikp)
                                EventBus.hideLoading()
                            }

                            override fun onAdVideoCache() {
                            }

                            override fun onAdClosed3() {
                                EventBus.hideLoading()
                            }

                            // The reward grants the same entitlement as a share, through
                            // applyUnlockCode with this dialog's code rather than
                            // pendingEventCode, then closes the dialog.
                            override fun onAdReward(vararg parameters: Any?) {
                                applyUnlockCode(code)
                                EventBus.showToast(R.string.ads_see_success)
                                EventBus.hideLoading()
                                dialog.dismiss()
                            }

                            override fun onAdError(vararg error: Any?) {
                                EventBus.showToast(R.string.ads_show_error)
                                EventBus.hideLoading()
                            }

                            override fun onAdLoadFailed(vararg error: Any?) {
                                EventBus.showToast(R.string.ads_load_error)
                                EventBus.hideLoading()
                            }

                            override fun onVideoComplete() {
                                EventBus.hideLoading()
                            }

                            override fun onAdSkipped() {

                            }
                        })
                    }
                }
            }, 1).dialog

        // Any dismissal, including those made by the callbacks above, resets the flag.
        dialog.setOnDismissListener { dialogShowing = false }
        dialog.show()
    }

    /**
     * Stores the label first so that onVipClick in showVipDialog posts it instead of pointName.
     */
    fun showVipDialogWithEvent(
        _mActivity: SupportActivity, feeConfig: FeeConfig,
        vipOnly: Boolean, EventName: String
    ) {
        eventName = EventName
        showVipDialog(_mActivity, feeConfig, vipOnly)
    }

    /**
     * 功能扣费的 弹窗
     */
    fun showVipDialog(_mActivity: SupportActivity, feeConfig: FeeConfig, vipOnly: Boolean) {
        // Stores feeConfig so that a share started from this dialog's picker credits it through
        // addShareUnlock. pointName becomes the label for the upgrade event and for analytics,
        // with the literal string null for unknown fee points.
        dialogShowing = true
        this.feeConfig = feeConfig
        val pointName = when (feeConfig.feePoint) {
            "shape_hd" -> "形状-高清"
            "video_cutout_save" -> "视频抠图保存次数"
            "batch_cutout_hd" -> "批量抠图-高清"
            "sky_hd" -> "替换天空-高清"
            "idphoto_clothing_children" -> "证件照-童装"
            "collage_hd" -> "拼图-高清"
            "superimpose_hd" -> "移花接木-高清"
            "ai_hd" -> "AI抠图-高清"
            "cutout_hd" -> "抠图-高清"
            "idphoto_clothing" -> "证件照-服装"
            "batch_cutout_save" -> "批量抠图保存次数"
            "picut_count" -> "皮卡抠图次数"
            "idphoto_save_color" -> "证件照-6底色"
            "portrait_beauty_face" -> "人像美容-面容"
            "portrait_beauty_filter" -> "人像美容-滤镜"
            "photo_edit_hd" -> "照片编辑-高清"
            "portrait_beauty_hd" -> "人像美容-高清"
            "idphoto_clothing_man" -> "证件照-男装"
            "photoedit_filter" -> "照片编辑-滤镜"
            "draft_unlock" -> "草稿箱-解锁"
            "idphoto_clothing_women" -> "证件照-女装"
            "draft_delete" -> "草稿箱-删除"
            "erase_hd" -> "消除笔-高清"
            "id_card_hd" -> "证件照高清"
            "portrait_beauty_skin" -> "人像美容-skin"
            "superimpose_filter" -> "移花接木-滤镜"
            "batch_cutout_import" -> "批量抠图导入次数"
            "idphoto_clothing_save_color" -> "证件照-服装和高清 (6底色)"
            "old_photo_fix_save" -> "旧照片保存次数"
            "draft_copy" -> "草稿箱-复制"
            "portrait_beauty_wrinkle_killer" -> "人像美容-qzw"
            else -> "null"
        }
        // Unlike the share-unlock dialog, this picker is built from the activity alone, without a
        // code.
        shareDialog = ChooseShareDialog(_mActivity)
        val dialog = DialogBuildFactory(_mActivity)
            .createVipController(feeConfig, vipOnly, object : VipController.VipDialogListener {
                // Every button handler here first drops taps that fall inside the debounce window.
                override fun onShareClick(dialog: Dialog) {
                    if (isRepeatClick()) return
                    if (unlockCounter.isShowPrivacyPolicyAgree) {
                        PrivacyAgreementDialog(_mActivity,
                            {
                                dialogShowing = false
                                dialog.dismiss()
                                shareDialog!!.show()
                            },null,false).showDialog()
                    }else{
                        dialogShowing = false
                        dialog.dismiss()
                        shareDialog!!.show()
                    }

                }

                // Posts StatusEvent 1002, preferring eventName and falling back to pointName, the
                // same preference showChooseDialog uses. This handler does not dismiss the dialog.
                override fun onVipClick(dialog: Dialog) {
                    if (isRepeatClick()) return
                    EventBus.post(
                        StatusEvent(
                            1002,
                            if (TextUtils.isEmpty(eventName)) pointName else eventName
                        )
                    )
                    dialogShowing = false
                }

                // Posts true on the isNoShowOs channel before anything else, and each ad outcome
                // that posts below sends false. If the agreement dialog opens instead, the ad is
                // not requested.
                override fun onAdsClick(dialog: Dialog) {
                    if (isRepeatClick()) return
                    LiveEventBus.get<Boolean>("isNoShowOs").post(true)
                    if (unlockCounter.isShowPrivacyPolicyAgree) {
                        PrivacyAgreementDialog(_mActivity,null,null,false).showDialog()
                    }else{
                        dialogShowing = false
                        EventBus.showLoading()
                        AdsUtils.showRewardedAd(_mActivity, object : AdsUtils.RewardAdListener {
                            override fun onAdShow() {
                                EventBus.hideLoading()
                            }

                            override fun onAdClick() {
                                EventBus.hideLoading()
                                LiveEventBus.get<Boolean>("isNoShowOs").post(false)
                            }

                            override fun onAdVideoCache() {
                            }

                            override fun onAdClosed3() {
                                EventBus.hideLoading()
                                LiveEventBus.get<Boolean>("isNoShowOs").post(false)
                            }

                            override fun onAdSkipped() {
                            }

                            // Credits one ad unlock: adsVideoUnlockedCount goes up by one,
                            // adsAvailableCount is refilled from adsVideoUnlockCount, and the row
                            // is saved on IO.
                            override fun onAdReward(vararg parameters: Any?) {
                                LiveEventBus.get<Boolean>("isNoShowOs").post(false)
                                feeConfig.adsVideoUnlockedCount++
                                feeConfig.adsAvailableCount = feeConfig.adsVideoUnlockCount
                                _mActivity.lifecycleScope.launch(Dispatchers.IO) {
                                    DatabaseManager.getRepository().saveFeeConfig(feeConfig)
                                    //保存和导入的逻辑
                                    if (feeConfig.feePoint == "batch_cutout_import") {

                                        // The batch partner has all four allowances cleared, then
                                        // only its ad allowance refilled from its own
                                        // adsVideoUnlockCount, and the unlocked counter copied.
                                        // For example, an import row at 2 ad unlocks leaves the
                                        // save row with adsVideoUnlockedCount 2.
                                        val batchFeeConfig =
                                            DatabaseManager.getRepository().loadFeeConfig("batch_cutout_save")
                                        if (batchFeeConfig != null) {

                                            batchFeeConfig.freeAvailableCount = 0
                                            batchFeeConfig.paymentAvailableCount = 0
                                            batchFeeConfig.adsAvailableCount = 0
                                            batchFeeConfig.shareAppAvailableCount = 0

                                            batchFeeConfig.adsAvailableCount =
                                                batchFeeConfig.adsVideoUnlockCount
                                            batchFeeConfig.adsVideoUnlockedCount =
                                                feeConfig.adsVideoUnlockedCount
                                            DatabaseManager.getRepository().saveFeeConfig(batchFeeConfig)
                                        }
                                    } else if (feeConfig.feePoint == "batch_cutout_save") {

                                        val batchFeeConfig =
                                            DatabaseManager.getRepository().loadFeeConfig("batch_cutout_import")
                                        if (batchFeeConfig != null) {

                                            batchFeeConfig.freeAvailableCount = 0
                                            batchFeeConfig.paymentAvailableCount = 0
                                            batchFeeConfig.adsAvailableCount = 0
                                            batchFeeConfig.shareAppAvailableCount = 0

                                            batchFeeConfig.adsAvailableCount =
                                                batchFeeConfig.adsVideoUnlockCount
                                            batchFeeConfig.adsVideoUnlockedCount =
                                                feeConfig.adsVideoUnlockedCount
                                            DatabaseManager.getRepository().saveFeeConfig(batchFeeConfig)
                                        }
                                    }
                                }
                                // Toast, loading state and dismissal happen right away, without
                                // waiting for the database write launched above.
                                EventBus.showToast(R.string.ads_see_success)
                                EventBus.hideLoading()
                                dialog.dismiss()
                            }

                            override fun onAdError(vararg error: Any?) {
                                EventBus.showToast(R.string.ads_show_error)
                                EventBus.hideLoading()
                                LiveEventBus.get<Boolean>("isNoShowOs").post(false)
                            }

                            override fun onAdLoadFailed(vararg error: Any?) {
                                EventBus.showToast(R.string.ads_load_error)
                                EventBus.hideLoading()
                                LiveEventBus.get<Boolean>("isNoShowOs").post(false)
                            }

                            override fun onVideoComplete() {
                                EventBus.hideLoading()
                                LiveEventBus.get<Boolean>("isNoShowOs").post(false)
                            }

                        })
                    }
                }

                // One-time purchase for the fee config handed in by the controller; this parameter
                // shadows the outer feeConfig for the rest of the handler.
                override fun onPayClick(dialog: Dialog, feeConfig: FeeConfig) {
                    if (isRepeatClick()) return
                    EventBus.showLoading()
                    LiveEventBus.get<Boolean>("isNoShowOs").post(true)
                    PurchaseManager.purchaseForDevice(
                        _mActivity,
                        object : PurchaseManager.PurchaseCallback {
                            // Success logs a plain event and a summary-keyed event, both under
                            // InAppPurchase and under InAppPurchaseSuccess. Each is labelled with
                            // pointName and with the fee point behind a fixed prefix, before the
                            // counters are updated.
                            override fun onSuccess() {
                                //支付成功
                                LiveEventBus.get<Boolean>("isNoShowOs").post(false)
                                trackEvent(
                                    "InAppPurchase", pointName,
                                    "单次-" + feeConfig.feePoint, "Pay Success"
                                )
                                trackEventWithKey(
                                    "InAppPurchase", "summary", pointName,
                                    "单次-" + feeConfig.feePoint, "Pay Success"
                                )
                                trackEvent(
                                    "InAppPurchaseSuccess",
                                    "单次-" + feeConfig.feePoint
                                )
                                trackEventWithKey(
                                    "InAppPurchaseSuccess",
                                    "summary", pointName, "单次-" + feeConfig.feePoint
                                )
                                //吐司文案

                                EventBus.hideLoading()
                                EventBus.showToast(R.string.v_unlock_pay_success)
                                dialog.dismiss()
                                //这里是处理解锁单次以后的数据状态
                                feeConfig.paymentAvailableCount = feeConfig.paymentUnlockCount
                                feeConfig.paymentUnlockedCount++

                                _mActivity.lifecycleScope.launch(Dispatchers.IO) {
                                    DatabaseManager.getRepository().saveFeeConfig(feeConfig)
                                    //保存和导入的逻辑
                                    if (feeConfig.feePoint == "batch_cutout_import") {

                                        // The batch partner only has its payment allowance
                                        // refilled from its own paymentUnlockCount. Unlike the
                                        // share and ad paths, its unlocked counter is not copied.
                                        val batchFeeConfig =
                                            DatabaseManager.getRepository().loadFeeConfig("batch_cutout_save")
                                        if (batchFeeConfig != null) {

                                            batchFeeConfig.freeAvailableCount = 0
                                            batchFeeConfig.paymentAvailableCount = 0
                                            batchFeeConfig.adsAvailableCount = 0
                                            batchFeeConfig.shareAppAvailableCount = 0

                                            batchFeeConfig.paymentAvailableCount =
                                                batchFeeConfig.paymentUnlockCount
                                            DatabaseManager.getRepository().saveFeeConfig(batchFeeConfig)
                                        }
                                    } else if (feeConfig.feePoint == "batch_cutout_save") {

                                        val batchFeeConfig =
                                            DatabaseManager.getRepository().loadFeeConfig("batch_cutout_import")
                                        if (batchFeeConfig != null) {

                                            batchFeeConfig.freeAvailableCount = 0
                                            batchFeeConfig.paymentAvailableCount = 0
                                            batchFeeConfig.adsAvailableCount = 0
                                            batchFeeConfig.shareAppAvailableCount = 0

                                            batchFeeConfig.paymentAvailableCount =
                                                batchFeeConfig.paymentUnlockCount
                                            DatabaseManager.getRepository().saveFeeConfig(batchFeeConfig)
                                        }
                                    }
                                }
                            }


                            // Failure logs the event once without and once with the error text,
                            // ignoring any exception from the second call, then hides loading and
                            // shows the message.
                            override fun onError(errorMsg: String) {
                                LiveEventBus.get<Boolean>("isNoShowOs").post(false)
                                trackEvent(
                                    "InAppPurchase", pointName,
                                    "单次-" + feeConfig.feePoint, "Pay failed"
                                )
                                try {
                                    trackEvent(
                                        "InAppPurchase", pointName,
                                        "单次-" + feeConfig.feePoint, "Pay failed",
                                        errorMsg
                                    )
                                } catch (e: Exception) {
                                }
                                EventBus.hideLoading()
                                EventBus.showMessage(errorMsg)
                            }
                        }
                        , feeConfig
                    )
                }
            }).dialog
        // Any dismissal resets the flag, matching showChooseDialog.
        dialog.setOnDismissListener { dialogShowing = false }
        dialog.show()
    }

    /**
     * Instance form of the install check, using the cached notice controller. It returns false and
     * shows the notice when the package is missing.
     */
    fun isWeChatAvailable(): Boolean {
        if (!MediaShareUtils.isPackageInstalled(_mActivity, "com.tencent.mm")) {
            ensureDialogController()!!
                .setTitleId(R.string.alert_no_install_wx)
                .showSafely()
            return false
        }
        return true
    }

    // 未安装 QQ 时，若需检查 QQ 空间且已安装则仍可分享
    fun isQqAvailable(checkQzone: Boolean): Boolean {
        // When checkQzone is true, a missing main app still returns true if the second package is
        // installed. Otherwise the title is changed to the matching notice, it is shown, and the
        // method returns false. For example, with neither app installed and checkQzone true,
        // alert_no_install_qqZone is shown.
        if (!MediaShareUtils.isPackageInstalled(_mActivity, "com.tencent.mobileqq")) {
            val controller = ensureDialogController()!!
            controller.setTitleId(R.string.alert_no_install_qq)
            if (checkQzone) {
                if (MediaShareUtils.isPackageInstalled(_mActivity, "com.qzone")) {
                    return true
                }
                controller.setTitleId(R.string.alert_no_install_qqZone)
            }
            controller.showSafely()
            return false
        }
        return true
    }
    /**
     * Forwards to Analytics.trackEventValues, spreading msg back into varargs.
     */
    fun trackEvent(eventID: String, e: String, vararg msg: String) {
        Analytics.trackEventValues(eventID, e, *msg)
    }

    /**
     * Forwards to Analytics.trackKeyedEvent with the key, a fixed false flag and the spread
     * values.
     */
    fun trackEventWithKey(eventID: String, key: String, e: String, vararg msg: String) {
        Analytics.trackKeyedEvent(eventID, key, false, e, *msg)
    }
}
