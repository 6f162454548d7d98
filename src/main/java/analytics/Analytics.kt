/*
 * Holds one process-wide Logger delegate and forwards event, keyed-message, value-list and
 * exception reports to it, dropping any exception the delegate throws. Every report call uses a
 * safe call on the delegate, so reports made before register or setDelegate are silently
 * discarded. A remembered home icon name fills in for a missing event name in trackEvent. The
 * nested annotation classes only group string constants in their companion objects, giving callers
 * fixed event and module names to pass into these calls.
 */
package analytics

object Analytics {
    /**
     * Null until register or setDelegate runs; each forwarding method checks it on every call, so
     * replacing it later redirects only the reports made after that.
     */
    private var delegate: Logger? = null
    //本次启动应用首页图标名称
    private var homeIconName: String = ModuleNames.homeIcon

    /**
     * Returns the current delegate as set by setDelegate or register, or null if neither has run
     * or null was set.
     */
    @JvmStatic
    fun getDelegate(): Logger? = delegate

    /**
     * Unlike register, this accepts null, which turns every later report into a no-op.
     */
    @JvmStatic
    fun setDelegate(delegate: Logger?) {
        this.delegate = delegate
    }

    /**
     * Same assignment as setDelegate but only for a non-null logger, so it cannot clear the
     * delegate.
     */
    @JvmStatic
    fun register(iAnalytics: Logger) {
        delegate = iAnalytics
    }

    /**
     * The catch swallows anything the delegate throws, so reporting an exception can never raise a
     * new one in the caller.
     */
    fun reportException(e: Exception) {
        try {
            delegate?.logException(e)
        } catch (e: Exception) { }
    }

    /**
     * Overwrites the fallback name that trackEvent uses when it gets a null eventName; trackEvent
     * also calls this itself for home events.
     */
    fun setHomeIconName(name: String){
        homeIconName = name
    }
    fun getHomeIconName(): String = homeIconName

    @JvmStatic
    fun initialize() {}

    /**
     * Used only as a namespace: the companion constants are module names, and homeIcon seeds the
     * initial homeIconName.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ModuleNames {
        companion object {
            const val mineTab = "我的"
            const val homeIcon = "首页的图标"
            const val homeImage = "首页的图片"
            const val homeBanner = "首页banner"
            const val aiMatting = "AI抠图"
            const val flowerTransfer = "移花接木"
            const val imageEdit = "图片编辑"
            const val matting = "抠图"
            const val idPhoto = "证件照"
            const val batchMatting = "批量抠图"
            const val draftBox = "草稿箱"
            const val continueEdit = "继续编辑"
            const val background = "背景"
            const val sticker = "贴纸"
            const val collage = "拼图"
            const val eraser = "橡皮檫"
            const val shape = "形状"
            const val design = "设计"
            const val greenScreenMatting = "绿幕抠图"
            const val liveCutoutPortrait = "实时扣人像"
            const val replaceSky = "替换天空"
            const val cropVideo = "剪裁视频"
            const val professionalIdPhoto = "专业证件照"
            const val template = "模板"
            const val collageImage = "拼贴图"
            const val portraitBeauty = "人像美容"
            const val longImageStitch = "长图拼接"
        }
    }

    /**
     * Groups key strings for usage statistics; nothing in this object reads them, they are for
     * callers to pass as IDs or keys.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class UsageStatKeys {
        companion object {
            const val cutOutUsageCount = "CutOutUsageCount"
            const val cutOutGlobalUsageCount = "CutOutGlobalUsageCount"
            const val functionsUsageCount = "FunctionsUsageCount"
            const val superImposeUsageCount = "SuperImposeUsageCount"
            const val superImposeGlobalUsageCount = "SuperImposeGlobalUsageCount"
            const val photoEditUsageCount = "PhotoEditUsageCount"
            const val photoEditGlobal = "PhotoEditGlobal"
            const val networkApiCallStatistics = "NetworkApiCallStatistics"
            const val inAppPurchase = "InAppPurchase"
            const val summary = "summary"
            const val inAppPurchaseSuccess = "InAppPurchaseSuccess"
            const val photoRepairUsageCount = "PhotoRepairUsageCount"
            const val beautifyUsageCount = "BeautifyUsageCount"
        }
    }

    /**
     * Action names for the portrait beauty screen, each built as the module name, a hyphen and the
     * action.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BeautifyNames {
        companion object {
            const val beautifyBack = "人像美容-返回"
            const val beautifySave = "人像美容-保存"
            const val beautifyUndo = "人像美容-撤回"
            const val beautifyRedo = "人像美容-重做"
            const val beautifyRestoreOriginal = "人像美容-恢复原图"
            const val beautifyCompareOriginal = "人像美容-对比原图"
            const val beautifyOneKey = "人像美容-一键美颜"
            const val beautifyFaceReshape = "人像美容-面部重塑"
            const val beautifySkin = "人像美容-美肤"
            const val beautifyAcne = "人像美容-祛痘"
            const val beautifyWrinkle = "人像美容-去皱"
            const val beautifyFaceSlim = "人像美容-推脸瘦身"
            const val beautifyContour = "人像美容-修容"
            const val beautifyFilter = "人像美容-滤镜"
        }
    }

    /**
     * Editor event names; several values repeat strings from ModuleNames and ToolNames, so the
     * same text can appear under different groups.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class EditEventNames {
        companion object {
            const val topToolbarLayer = "上编辑栏图层"
            const val guideline = "辅助线"
            const val more = "更多"
            const val save = "保存"
            const val undo = "撤销"
            const val redo = "重做"
            const val doubleTap = "双击"
            const val doubleTapAlt = "双击"
            const val foregroundCornerEditBox = "前景四角编辑框"
            const val copy = "复制"
            const val newlineText = "换行文字"
            const val delete = "删除"
            const val saveDraft = "保存草稿"
            const val overwriteDraft = "覆盖草稿"
            const val result = "结果"
            const val addForeground = "前景添加"
            const val addBackground = "背景添加"
            const val template = "模板"
            const val graffiti = "涂鸦"
            const val sticker = "贴纸"
            const val text = "文字"
            const val image = "图片"
            const val eraser = "橡皮檫"
            const val global = "全局"
            const val foreground = "前景"
            const val background = "背景"
            // 替换前景/背景相关
            const val replaceForeground = "换前景"
            const val replaceBackground = "换背景"
            const val aiMatting = "ai抠图"
            const val manualMatting = "手动抠图"
            const val moveScale = "移动缩放"
            const val addImage = "添加图片"
            const val crop = "剪裁"
            const val blend = "混合"
            const val filter = "滤镜"
            const val outline = "轮廓"
            const val layer = "图层"
            const val colorAdjust = "调色"
            const val mask = "遮罩"
            const val shadow = "阴影"
        }
    }

    /**
     * Tool names for the photo editing screen, passed by callers as event or module names.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ToolNames {
        companion object {
            const val back = "返回"
            const val save = "保存"
            const val undo = "撤销"
            const val redo = "重做"
            const val restoreOriginal = "还原为原图"
            const val camera = "相机"
            const val album = "相册"
            const val template = "模板"
            const val tools = "工具"
            const val sticker = "贴纸"
            const val text = "文字"
            const val colorBrush = "色彩刷"
            const val filter = "滤镜"
            const val color = "颜色"
            const val lighting = "采光"
            const val crop = "剪裁"
            const val graffiti = "涂鸦"
            const val rotate = "旋转"
            const val mirror = "镜像"
            const val gradient = "渐变"
            const val toneCurve = "色调曲线"
        }
    }

    /**
     * Action names for the matting screen; some values match EditEventNames entries word for word.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MattingActionNames {
        companion object {
            const val result = "结果"
            const val manualMatting = "手动抠图"
            const val aiMatting = "AI抠图"
            const val magicWand = "魔法棒"
            const val moveScale = "移动缩放"
            const val erase = "擦除"
            const val restore = "复原"
            const val background = "背景"
            const val lasso = "套索"
            const val denoise = "去噪"
            const val feather = "羽化"
            const val hairOptimize = "发丝优化"
            const val outline = "轮廓"
            const val crop = "剪裁"
            const val flowerTransfer = "移花接木"
        }
    }

    /**
     * Menu and subscription entry names, including material, unlock and clothing category labels.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MenuNames {
        companion object {

            const val personalCenter = "个人中心"
            const val draftBox = "草稿箱"
            const val topRightVipIcon = "右上角VIP图标"
            const val topRightSubscribeButton = "右上角立即订阅按钮"
            const val unlockAfterSubscribe = "订阅后解锁"
            const val deleteIcon = "删除图标"
            const val copyIcon = "复制图标"
            const val filter = "滤镜"


            const val backgroundMaterial = "背景素材"
            const val stickerMaterial = "贴纸素材"
            const val templateUnlock = "模板解锁"
            const val hdUnlock = "高清解锁"
            const val unlockSaveCount = "解锁保存次数"
            const val menswear = "男装"
            const val womenswear = "女装"
            const val kidswear = "童装"

            const val autoPopup = "自动弹出"
        }
    }

    /**
     * Outcome labels for a photo repair request, such as success, failure, no network, timeout and
     * manual cancel.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PhotoRepairResultNames {
        companion object {
            const val piCutKey = "piCut"
            const val photoRepair = "照片修复"
            const val success = "成功"
            const val failure = "失败"
            const val noNetwork = "无网络"
            const val timeout = "超时"
            const val exception = "异常"
            const val manualCancel = "手动取消"
            const val emptyResponseBody = "responseBody 为空"
        }
    }

    /** 使用 Logger 接口记录事件 */
    @JvmStatic
    fun trackEvent(eventID: String, eventName: String?, moduleName: String, value: String?, isHome: Boolean = true) {
        try {
            // The fallback is read before any update, so a null eventName logs whatever name the
            // last home event stored, or ModuleNames.homeIcon if none has.
            val iconName = eventName ?: homeIconName
            // Only a non-null name on a home event updates the remembered name. For example,
            // trackEvent("e1", "A", "m", null) logs "A" and stores it; a later trackEvent("e2",
            // null, "m", null) logs "A"; but trackEvent("e3", "B", "m", null, false) logs "B" and
            // keeps "A" stored.
            if (eventName != null && isHome){
                setHomeIconName(eventName)
            }
            // With no delegate the remembered name may still have been updated above, even though
            // nothing is logged.
            delegate?.logEvent(eventID, iconName, moduleName, value)
        } catch (e: Exception) { }
    }

    @JvmStatic
    fun trackKeyedEvent(eventID: String, keyName: String, appendMode: Boolean, vararg messages: String) {
        try {
            // The spread operator passes the vararg messages through to logTagged unchanged;
            // appendMode is forwarded as given, and an empty messages list is forwarded too.
            delegate?.logTagged(eventID, keyName, appendMode, *messages)
        } catch (e: Exception) { }
    }

    @JvmStatic
    fun trackEventValues(eventID: String, vararg values: String) {
        try {
            // Forwards the values array as given; any exception from the delegate is dropped by
            // the catch, the same as in the other report methods.
            delegate?.logMessage(eventID, *values)
        } catch (e: Exception) { }
    }
}
