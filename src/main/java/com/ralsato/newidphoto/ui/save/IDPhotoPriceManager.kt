/*
 * Keeps the ID-photo save screen's prices and selected options (HD, clothing change, background
 * colour), exposes them as data-binding properties, and runs the paid-save flow. Option setters
 * and the VIP check on each resume change the shared flags, recompute isFree and notify bindings,
 * so the getters re-read the same state. loadFeesAndObserve should run first: it replaces the
 * default fees and registers the resume observer. buildOrder then renders the bitmaps, returns the
 * order directly when isFree, and otherwise saves it and waits on confirmPayment's dialog and
 * purchase callbacks.
 */
package com.ralsato.newidphoto.ui.save

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.material.room.DatabaseManager
import com.ralsato.material.utils.MaterialProvider
import com.ralsato.newidphoto.BR
import com.ralsato.newidphoto.R
import java.text.DecimalFormat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 证件照价格管理器
 * 
 * 负责管理证件照的价格计算、支付流程、VIP状态处理等
 * 
 * 主要功能：
 * - 价格计算：根据VIP状态、高清、换装、背景色等计算总价
 * - 价格显示：格式化价格显示，VIP用户显示删除线价格
 * - 支付流程：处理支付对话框显示和支付结果
 * - VIP管理：监听VIP状态变化自动更新价格
 * - 免费状态：判断是否免费（VIP或无需付费项）
 */
class IDPhotoPriceManager(private val context: Context) : BaseObservable(), LifecycleEventObserver {

    /**
     * Default fees that stay in use when loadFeesAndObserve finds no configured value for a key.
     */
    private var hdPrice = 3f
    private var clothingPrice = 3f
    private var savePrice = 1f
    private var currency = "￥"
    /**
     * The pattern reads currency only on the first format call, so a symbol loaded after any price
     * getter has run does not reach the formatter. Example: 3f gives "￥3" and 1.5f gives "￥1.5".
     */
    private val formatter by lazy { DecimalFormat("$currency#.##") }
    private var vip = false
    private var hd = false
    private var clothing = false
    /**
     * When set, the clothing change adds nothing to either total or to payId selection, and its
     * binding notifications are suppressed.
     */
    private var clothingFree = false
    private var bgColor = false
    /**
     * The field is read in buildOrder, which builds a fresh OrderData whenever it is null.
     */
    private var order: OrderData? = null

    /**
     * 获取广告控件可见性（供DataBinding使用）
     * VIP用户隐藏广告
     */
    @Bindable("adVisibility")
    fun getAdVisibility(): Int {
        return if (vip) View.GONE else View.VISIBLE 
    }

    /**
     * 获取总价（供DataBinding使用）
     * VIP用户显示"￥0"
     */
    @Bindable("totalPrice")
    fun getTotalPrice(): CharSequence {
        // This is a fixed literal, so the VIP total ignores any currency symbol loaded later.
        if (vip)  return "￥0"
        return formatPrice2(calculateTotal())
    }

    /**
     * 获取高清价格（供DataBinding使用）
     */
    @Bindable("hdPrice")
    fun getHdPrice():CharSequence{
        return formatPrice2(hdPrice)
    }

    /**
     * 获取背景色价格（供DataBinding使用）
     */
    @Bindable("bgColorPrice")
    fun getBgColorPrice():CharSequence{
        return formatPrice2(savePrice)
    }

    /**
     * 获取换装价格（供DataBinding使用）
     * 免费时返回空字符串
     */
    @Bindable("clothingPrice")
    fun getClothingPrice():CharSequence{
        // An empty string hides the clothing price label instead of showing a struck-through
        // value.
        if(clothingFree) return ""
        return formatPrice2(clothingPrice)
    }

    /**
     * 获取价格提示文本（供DataBinding使用）
     * VIP用户显示合计价格，非VIP用户显示VIP免费提示
     */
    @Bindable("priceHint")
    fun getPriceHint():CharSequence{
        if(!vip){
            return context.getString(R.string.id_photo_vip_free)
        }
        // Unlike calculateTotal, this adds the background colour fee even when other items are
        // charged. With fees 3 and 1, HD plus background colour gives ￥4 here, but calculateTotal
        // gives 3.
        var total = 0f
        if(hd) total+=hdPrice
        if(clothing&&!clothingFree) total+=clothingPrice
        if(bgColor) total+=savePrice
        return context.getString(R.string.id_photo_save_price,formatPrice2(total))
    }

    /**
     * 获取保存按钮文字（供DataBinding使用）
     * 免费时显示"保存"，非免费时显示"立即支付"
     */
    @Bindable("saveBtnString")
    fun getSaveBtnString():CharSequence{
        // isFree is kept current by updateFreeState, and its delegate notifies this property when
        // the value flips.
        if(isFree) return context.getString(R.string.save_title)
        else return context.getString(R.string.id_photo_pay_immediately)
    }

    /**
     * 格式化价格显示
     * VIP用户会显示删除线价格
     * 
     * @param price 原始价格
     * @return 格式化后的价格字符串
     */
    private fun formatPrice2(price:Float):CharSequence{
        // The string is built for both paths; a VIP gets it wrapped in a span and a non-VIP gets
        // it plain.
        val str = formatter.format(price)
        if(vip) {
            // VIP用户：显示删除线价格
            val span = SpannableString(str)
            // The span covers the whole string, including the currency prefix.
            span.setSpan(StrikethroughSpan(),0,str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }
        return str
    }

    /**
     * 计算总价
     * VIP用户为0；背景色价格仅在没有其他收费项时计入
     */
    private fun calculateTotal(): Float {
        if (vip) return 0f
        var total = 0f
        if (hd) total += hdPrice
        if (clothing && !clothingFree) total += clothingPrice
        // The background colour fee counts only when nothing else is charged. Example: HD plus
        // colour gives 3, while colour alone gives 1.
        if (!hd && (!clothing || clothingFree) && bgColor) total += savePrice
        return total
    }

    /**
     * 是否免费
     * VIP用户免费，或没有选择需要付费的项
     */
    var isFree: Boolean  by Delegates.observable(false){_,oldValue,newValue->
        if(oldValue!=newValue) notifyPropertyChanged(BR.saveBtnString)
    }

    /**
     * 判断换装是否免费
     */
    fun isClothingFree():Boolean{
        return clothingFree
    }

    /**
     * 通知属性变化
     * 换装免费时不通知换装价格变化
     */
    override fun notifyPropertyChanged(fieldId: Int) {
        // 换装免费时，不通知换装价格变化
        if(fieldId==BR.clothingPrice&&clothingFree) return
        // Every other id, including the notifyPropertyChanged calls made by the isFree delegate
        // and the setters, goes through here.
        super.notifyPropertyChanged(fieldId)
    }

    /**
     * 是否选择了高清
     */
    fun isHd():Boolean{
        return hd
    }

    /**
     * 是否选择了背景色
     */
    fun isBgColor():Boolean{
        return bgColor
    }

    /**
     * 是否选择了换装
     */
    fun isClothing():Boolean{
        return clothing
    }

    /**
     * 加载价格配置并观察生命周期
     * 根据构建环境（Google版本或国内版本）从不同渠道加载价格
     */
    suspend fun loadFeesAndObserve(lifecycle: Lifecycle){
        if(BuildEnv.isGoogle()){
            // Google版本：从MaterialProvider获取价格（以微单位存储，需要除以1_000_000）
            (PurchaseManager.purchaseType as? MaterialProvider)?.let {
                // Each value from getUpdateTime is converted with toLong and divided by 1_000_000;
                // a null leaves the default fee in place.
                it.getUpdateTime("id_card_hd")?.let { amount -> hdPrice = amount.toLong()/1_000_000f }
                it.getUpdateTime("idphoto_clothing")?.let { amount -> clothingPrice = amount.toLong()/1_000_000f }
                it.getUpdateTime("idphoto_save_color")?.let { amount -> savePrice = amount.toLong()/1_000_000f }
                // This changes the formatter prefix only if the lazy formatter has not been
                // created yet.
                it.getRootUrl()?.let { symbol -> currency = symbol }
            }
        }else{
            // 国内版本：从数据库获取价格
            DatabaseManager.getRepository().loadFeeConfig("id_card_hd")?.let {
                // A null config leaves that fee at its default.
                hdPrice = it.paymentAmount
            }
            DatabaseManager.getRepository().loadFeeConfig("idphoto_clothing")?.let {
                clothingPrice  = it.paymentAmount
            }
            DatabaseManager.getRepository().loadFeeConfig("idphoto_save_color")?.let {
                savePrice  = it.paymentAmount
            }
        }

        // Lifecycle.addObserver must run on the main thread. If the lifecycle is already resumed,
        // the observer receives ON_RESUME at once, which sets the VIP flag.
        withContext(Dispatchers.Main){
            lifecycle.addObserver(this@IDPhotoPriceManager)
        }
        // This computes isFree from the current flags; before this call, isFree keeps its initial
        // false.
        updateFreeState()
    }

    /**
     * 构建订单并处理支付流程
     * 
     * 步骤：
     * 1. 生成标准证件照Bitmap
     * 2. 如果开启高清，生成高清证件照Bitmap
     * 3. 创建订单
     * 4. 如果免费，直接返回订单
     * 5. 如果需要付费，显示支付对话框并等待支付结果
     * 
     * @param activity Activity用于显示支付对话框
     * @param saveType 保存类型
     * @param sizes 尺寸列表
     * @param function Bitmap回调函数，参数hd表示是否高清
     * @return 订单数据，如果失败或用户取消则返回null
     */
    suspend fun buildOrder(activity: AppCompatActivity,saveType:SaveIDType,sizes:List<Int>,function: suspend (hd:Boolean)->Bitmap?):OrderData?{
        // 1. 生成标准证件照Bitmap
        val standard = function(false)?:return null
        // The tag changes with each option combination, so toggling an option produces a different
        // tag.
        val tag = buildTagSuffix()
        // 2. 如果订单不存在或tag不匹配，创建新订单
        var order = this.order
        // A held order is reused only when its tag matches the current options.
        if(order==null||order.tag!=tag){
            order = OrderData(isHd() , saveType , sizes.toMutableList())
            order.tag = tag
        }
        order.standardBitmap = standard
        // 3. 如果开启高清，生成高清证件照Bitmap
        if(isHd()){
            // If HD rendering fails, the whole build fails and returns null.
            val hd = function(true)?:return null
            order.hdBitmap = hd
        }
        LogUtils.e("test_", "isFree:${isFree}   price:${calculateTotal()}")
        // 4. 如果免费，直接返回订单
        if(isFree){
            // A free order is neither saved nor sent through payment.
            return order
        }
        // The order is persisted before payment, so a failed or cancelled payment still leaves it
        // saved.
        order.save()  // 保存订单
        // 5. 如果需要付费，显示支付对话框
        if(!confirmPayment(activity,order)){
            LogUtils.e("test_", "支付失败")
            return null
        }
        return order
    }

    /**
     * 构建标签后缀（用于订单标识）
     * 根据hd、clothing、bgColor的组合生成唯一标识
     */
    private fun buildTagSuffix(): String {
        // Example: HD and background colour selected gives "_hd_bgColor".
        var suffix = ""
        if (hd) suffix += "_hd"
        if (clothing) suffix += "_clothing"
        if (bgColor) suffix += "_bgColor"
        return suffix
    }


    private fun setVip(value: Boolean) {
        if(value!=vip){
            vip = value
            updateFreeState()
            // VIP status changes every formatted price (strikethrough), the total, the hint and ad
            // visibility, so all bindings are refreshed.
            notifyChange()
        }
    }

    /**
     * setHd, setClothing and setBgColor ignore repeated values, then recompute isFree and refresh
     * the total binding.
     */
    fun setHd(value: Boolean) {
        if(value!=hd){
            hd = value
            updateFreeState()
            notifyPropertyChanged(BR.totalPrice)
        }
    }

    fun setClothing(value: Boolean) {
        if(value!=clothing){
            clothing = value
            updateFreeState()
            notifyPropertyChanged(BR.totalPrice)
        }
    }

    fun setBgColor(value: Boolean) {
        if(value!=bgColor){
            bgColor = value
            updateFreeState()
            notifyPropertyChanged(BR.totalPrice)
        }
    }

    /**
     * This only stores the flag. isFree and the bound prices reflect it after another setter
     * recomputes them.
     */
    fun setClothingFree(value:Boolean){
        clothingFree = value
    }

    private fun updateFreeState() {
        // This is true exactly when calculateTotal adds no fee, or when the user is VIP.
        this.isFree = (vip || (!hd && (!clothing || clothingFree) && !bgColor))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_RESUME -> {
                // VIP status is re-read on each resume, for example after returning from a
                // purchase screen.
                setVip(CUtils.isPremiumActive())
            }
            else -> {}
        }
    }

    private suspend fun confirmPayment(activity: AppCompatActivity, order: OrderData):Boolean{
        // 根据支付项的hd、clothing、bgColor值决定要支付的产品
        val payId = if(isHd()&&isClothing()&&!isClothingFree()) "idphoto_clothing_save_color"   // 高清+换装+背景色
        else if(isHd()) "id_card_hd"  // 仅高清
        else if(isClothing()&&!isClothingFree()) "idphoto_clothing"  // 仅换装
        else if(isBgColor()) "idphoto_save_color"  // 背景色+可能的换装免费
        else return false  // 没有需要支付的项
        
        // When the availability check returns false, no dialog is shown and the payment counts as
        // successful.
        if(!VipChecker.checkFeeAvailability(payId, false, true)){
            return true
        }

        // If payId has no fee config, the payment fails.
        val config = DatabaseManager.getRepository().loadFeeConfig(payId)?:return false
        // The coroutine suspends until one of the listener or purchase callbacks calls resume.
        return suspendCoroutine { it ->
            val dialog = DialogBuildFactory(activity)
                .createDialogBuilder()
                .setTitleRes(R.string.v_dialog_title)
                .setDimmed(false)
                .setCancelRes(R.string.dialog_cancel)
                .setNeutralRes(R.string.id_photo_pay_immediately)
                .setCanceledOnTouchOutside(false).setCancelable(false)
                .setPrimaryRes(R.string.id_photo_payment_tip)
                .build()
            // The underlying dialog is made non-cancellable as well, so the coroutine is left only
            // through the listener paths.
            dialog.dialog.setCancelable(false)
            dialog.setListener(object : SuperDialogController.Listener {
                override fun onBottomPromptReady(prompt: TextView) {
                    // The bottom prompt path is treated like cancel and resumes with false.
                    it.resume(false)
                    dialog.dismiss2()
                }

                override fun onCancelReady(cancelButton: TextView) {
                    it.resume(false)
                    dialog.dismiss2()
                }

                override fun onConfirmReady(confirmButton: TextView) {
                    // Here the dialog is dismissed right after the purchase starts, and the
                    // coroutine resumes later from the purchase callback.
                    PurchaseManager.purchaseForDevice(activity, object :
                        PurchaseManager.PurchaseCallback {
                        override fun onError(errorMsg: String) {
                            LogUtils.e("test_", "支付失败:${errorMsg}")
                            it.resume(false)
                        }

                        override fun onSuccess() {
                            // The order is marked before resuming, so buildOrder returns it
                            // already flagged.
                            order.isPlayState = true
                            it.resume(true)
                        }
                    }, config)
                    dialog.dismiss2()
                }

            })
            dialog.showSafely()
        }
    }

}
