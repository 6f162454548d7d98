package com.ralsato.public_component.helpme

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import analytics.Analytics
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.public_component.R
import com.ralsato.public_component.databinding.HelpMeLayoutBinding
import com.ralsato.public_component.databinding.HelpMeNextLayoutBinding
import guide.GuideLauncher
import highlight.HighlightPage
import pay.PayBean
import toast.ToastHelper
import com.youth.banner.Banner
import com.youth.banner.util.BannerUtils
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 帮我修图
 */
object HelpMeManager  {
    /**
     * Prefix sent as the first category value of every analytics call from this object. A null
     * prefix is sent as an empty string. It is written by setEventPrefix and read back by
     * getEventPrefixValue.
     */
    private var eventPrefix: String? = null
    /**
     * Parsed config held only weakly. Once nothing else holds the HelpMeBean strongly, get()
     * returns null and loadHelpMeBean reads and parses the config again.
     */
    private var cachedBean: WeakReference<HelpMeBean>? = null

    fun getEventPrefixValue(): String? {
        return eventPrefix
    }

    /**
     * Sends eventId with the prefix, the feature label and any extra values in order. Any
     * exception from the analytics call is swallowed, so tracking never interrupts the caller.
     */
    fun trackEvent(eventId: String, vararg msg: String) {
        try {
            Analytics.trackEventValues(eventId, eventPrefix ?: "", "帮我修图", *msg)
        } catch (e: Exception) {
        }
    }

    /**
     * Same as trackEvent, but goes through the keyed variant, passing key and false ahead of the
     * prefix. Exceptions are swallowed here too.
     */
    fun trackEventWithKey(eventId: String, key: String, vararg msg: String) {
        try {
            Analytics.trackKeyedEvent(
                eventId,
                key,
                false,
                eventPrefix ?: "",
                "帮我修图",
                *msg
            )
        } catch (e: Exception) {

        }
    }

    fun setEventPrefix(eventPrefix: String?) {
        HelpMeManager.eventPrefix = eventPrefix
    }

    /**
     * Lets a caller supply a bean that is already parsed. loadHelpMeBean returns this reference
     * unchanged as long as its referent is still alive, and then skips the config read.
     */
    fun setCachedBean(cachedBean: WeakReference<HelpMeBean>?) {
        this.cachedBean = cachedBean
    }


    /**
     * Fills the first help-me screen. It uses banner images from the config, or from the bundled
     * resource array when the config has none, and then sets four label texts. A null binding
     * makes it a no-op.
     */
    fun bindHelpMeLayout(
        owner: LifecycleOwner,
        helpMeLayoutBinding: HelpMeLayoutBinding?
    ) {
        if (helpMeLayoutBinding == null) {
            return
        }
        val banner = helpMeLayoutBinding.banner

        // get() is called once and the result kept in a local, so the bean stays reachable for the
        // whole binding below.
        val bean = loadHelpMeBean()?.get()
        var list: List<String>?
        if (bean != null) {
            list = bean!!.bannerImgs
            // A missing or empty image list leaves the banner without an adapter, and the resource
            // fallback below then runs.
            if (null != list && !list.isEmpty()) {
                banner.setAdapter(ImageAdapter(list))
            }
        }
        if (banner.adapter == null) {
            // The fallback images come from R.array.help_me_banner_imgs. Any entry that is not a
            // resource id becomes help_me_banner1, so a three-entry array always yields three ids.
            val array = banner.resources.obtainTypedArray(R.array.help_me_banner_imgs)
            val imgs: MutableList<Int> = ArrayList()
            for (i in 0 until array.length()) {
                val resourceId = array.getResourceId(i, R.drawable.help_me_banner1)
                imgs.add(resourceId)
            }
            // The typed array has to be recycled after reading. The ids were already copied into
            // imgs.
            array.recycle()
            banner.setAdapter(ImageAdapter(imgs as MutableList<String>))
        }
        // Pages advance every 5000 ms.
        banner.setLoopTime(5000)
        // Ties auto-play to the owner's lifecycle, so the banner pauses and stops along with it.
        banner.addBannerLifecycleObserver(owner)
        // Re-applies the indicator that the layout already attached, passing false, and widens the
        // selected dot to 15 dp. This is skipped when the layout has no indicator.
        if (banner.indicator != null) {
            banner.setIndicator(banner.indicator, false)
            banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15f))
        }
        banner.start()

        // A label changes only when both its config entry and that entry's locale text are
        // present. Otherwise the layout's own text stays.
        if (bean != null) {
            if (null != bean.helpMeTag1s && null != bean.helpMeTag1s.tag) {
                helpMeLayoutBinding.stvTag1.setTagText(bean.helpMeTag1s.tag, true)
            }
            if (null != bean.helpMeTag12s && null != bean.helpMeTag12s.tag) {
                helpMeLayoutBinding.stvTag2.setTagText(
                    bean.helpMeTag12s.tag,
                    true
                )
            }
            if (null != bean.helpMeNotes && null != bean.helpMeNotes.tag) {
                helpMeLayoutBinding.stvTag3.setTagText(bean.helpMeNotes.tag, true)
            }
            if (null != bean.helpMeBtnBottomTags && null != bean.helpMeBtnBottomTags.tag) {
                helpMeLayoutBinding.stvTag4.setTagText(bean.helpMeBtnBottomTags.tag, true)
            }
        }
    }

    /**
     * Fills the second help-me screen: it sets the banner and labels, hides or shows the shop, pay
     * and contact views by config and locale, and attaches the click handlers. A null binding
     * makes it a no-op. Any exception is printed and skips the rest of the binding, so listeners
     * after the failing step are never attached.
     */
    @SuppressLint("SimpleDateFormat")
    fun bindNextLayout(
        owner: BaseFragment<*>,
        binding: HelpMeNextLayoutBinding?
    ) {

        binding ?: return
        try {
            val banner = binding.banner
            val bean = loadHelpMeBean()?.get()
            var list: List<String>?
            if (bean != null) {
                list = bean.bannerImgs
                if (null != list && !list.isEmpty()) {
                    banner.setAdapter(ImageAdapter(list))
                }
            }
            if (banner.adapter == null) {
                val array = banner.resources.obtainTypedArray(R.array.help_me_banner_imgs)
                val imgs: MutableList<Int> = ArrayList()
                for (i in 0 until array.length()) {
                    val resourceId = array.getResourceId(i, R.drawable.help_me_banner1)
                    imgs.add(resourceId)
                }
                banner.setAdapter(ImageAdapter(imgs))
                // Here the array is recycled after the adapter is set. The ids were already copied
                // into imgs, so the order does not change the result.
                array.recycle()
            }
            banner.setLoopTime(5000)
            banner.addBannerLifecycleObserver(owner)
            if (banner.indicator != null) {
                banner.setIndicator(banner.indicator, false)
                banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15f))
            }
            banner.start()

            if (bean != null) {
                if (null != bean.helpMeTag3s && null != bean.helpMeTag3s.tag) {
                    binding.stvTag1.setTagText(bean.helpMeTag3s.tag, true)
                }
                if (null != bean.helpMeNotes && null != bean.helpMeNotes.tag) {
                    binding.stvTag2.setTagText(bean.helpMeNotes.tag, true)
                }

                if (null != bean.helpMeTag4s && null != bean.helpMeTag4s.tag) {
                    binding.stvTag3.setTagText(
                        bean.helpMeTag4s.tag,
                        true
                    )
                }
                if (null != bean.helpMePublicIds && null != bean.helpMePublicIds.tag) {
                    binding.stvPublicTag.setTagText(bean.helpMePublicIds.tag, true)
                }
                if (null != bean.helpMePublicIdValues && null != bean.helpMePublicIdValues.tag) {
                    binding.stvPublicValue.setTagText(bean.helpMePublicIdValues.tag, true)
                }
                if (null != bean.helpMeEmails && null != bean.helpMeEmails.tag) {
                    binding.stvEmailTag.setTagText(
                        bean.helpMeEmails.tag,
                        true
                    )
                }
                if (null != bean.helpMeEmailValues && null != bean.helpMeEmailValues.tag) {
                    binding.stvEmailValue.setTagText(bean.helpMeEmailValues.tag, true)
                }
                if (null != bean.helpMeTaobaos && null != bean.helpMeTaobaos.tag) {
                    binding.stvTaobaoTag.setTagText(bean.helpMeTaobaos.tag, true)
                }
                if (null != bean.helpMeTaobaoValues && null != bean.helpMeTaobaoValues.tag) {
                    binding.stvTaobaoValue.setTagText(bean.helpMeTaobaoValues.tag, true)
                }

                if (null != bean.helpMePayBtns && null != bean.helpMePayBtns.tag) {
                    binding.stvBtnPay.setTagText(bean.helpMePayBtns.tag, true)
                }
                if (null != bean.helpMePayTags && null != bean.helpMePayTags.tag) {
                    binding.stvPayTag.setTagText(bean.helpMePayTags.tag, true)
                }
                if (null != bean.helpMePayTag1s && null != bean.helpMePayTag1s.tag) {
                    binding.stvPayTag1.setTagText(bean.helpMePayTag1s.tag, true)
                }
                // The same contact text goes either to the Chinese-locale button or to its En
                // counterpart, chosen by BuildEnv.isChineseLocale().
                if (null != bean.helpMeContactCustomerServices && null != bean.helpMeContactCustomerServices.tag) {
                    val tag = bean.helpMeContactCustomerServices.tag
                    if (BuildEnv.isChineseLocale()) {
                        binding.stvBtnCustomService1.setTagText(tag, true)
                    } else {
                        binding.stvBtnCustomService1En.setTagText(tag, true)
                    }
                }

                // Uses INVISIBLE rather than GONE, so the four shop views keep their space and the
                // layout around them does not shift.
                if (!bean.isShowTaobao) {
                    binding.stvTaobaoTag.setVisibility(View.INVISIBLE)
                    binding.stvTaobaoValue.setVisibility(View.INVISIBLE)
                    binding.stvTaobaoCopy.setVisibility(View.INVISIBLE)
                    binding.stvTaobaoGo.setVisibility(View.INVISIBLE)
                }

                // When isCanPay is true, bottomGroup is shown and the locale contact button is
                // removed. Otherwise bottomGroup is hidden and exactly one of the two contact
                // buttons is visible, chosen by locale. For example, isCanPay false in a
                // non-Chinese locale gives stvBtnCustomService1 INVISIBLE and
                // stvBtnCustomService1En VISIBLE.
                if (bean.isCanPay) {
                    binding.bottomGroup.setVisibility(View.VISIBLE)
                    binding.stvBtnCustomService1.setVisibility(View.GONE)
                } else {
                    binding.bottomGroup.setVisibility(View.INVISIBLE)
                    if (BuildEnv.isChineseLocale()) {
                        binding.stvBtnCustomService1.setVisibility(View.VISIBLE)
                        binding.stvBtnCustomService1En.setVisibility(View.GONE)
                    } else {
                        binding.stvBtnCustomService1.setVisibility(View.INVISIBLE)
                        binding.stvBtnCustomService1En.setVisibility(View.VISIBLE)
                    }
                }


            }

            // These listeners are attached even when no bean was loaded. Each handler reloads the
            // config itself and falls back to built-in defaults.
            binding.stvBtnCustomService1.setOnClickListener { view: View ->
                onVipClick(binding, view)
            }
            binding.stvBtnCustomService.setOnClickListener {
                view: View -> openWxService(owner, view)
            }
            // Outside the Chinese locale the shop row is hidden whatever isShowTaobao says.
            if (!BuildEnv.isChineseLocale()) {
                binding.stvTaobaoTag.setVisibility(View.INVISIBLE)
                binding.stvTaobaoValue.setVisibility(View.INVISIBLE)
                binding.stvTaobaoCopy.setVisibility(View.INVISIBLE)
                binding.stvTaobaoGo.setVisibility(View.INVISIBLE)
            }
            binding.stvTaobaoGo.setOnClickListener(){
                view:View->openTaobao(owner,view)
            }
            binding.stvBtnPay.setOnClickListener { view: View ->
                onPayClick(
                    owner,
                    binding,
                    view
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * In the Chinese locale the click is forwarded to stvBtnCustomService, which runs
     * openWxService. In other locales the click does nothing.
     */
    private fun onVipClick(
        binding: HelpMeNextLayoutBinding,
        view: View?
    ) {
        if (BuildEnv.isChineseLocale()) {
            binding.stvBtnCustomService.performClick()
        }
    }

    /**
     * Opens the customer-service URI from the config, or the built-in default when the bean or its
     * URI is null. It does so only when the package named in the check is installed; otherwise a
     * toast asks the user to install it.
     */
    private fun openWxService(owner: BaseFragment<*>, view: View?) {
        val weakReference = loadHelpMeBean()
        var url = "https://work.weixin.qq.com/kfid/YOUR_KFID"
        if (null != weakReference) {
            val bean = weakReference.get()
            if (bean != null) {
                if (null != bean.helpMeWxCustomerServiceUri) {
                    url = bean.helpMeWxCustomerServiceUri!!
                }
            }
        }
        if (MediaShareUtils.isPackageInstalled(BaseApp.getContext(), "com.tencent.mm")) {
            val uri= Uri.parse(url)
            val intent= Intent(Intent.ACTION_VIEW,uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            owner.startActivity(intent)
        } else {
            ToastHelper.show(R.string.help_me_install_wx)
        }

    }
    private fun openTaobao(owner: BaseFragment<*>, view: View?) {
        val weakReference = loadHelpMeBean()
        var url = "https://m.tb.cn/YOUR_SHOP_LINK"
        if (null != weakReference) {
            val bean = weakReference.get()
            if (bean != null) {
                if (null != bean.helpMeTaobaoUri) {
                    url = bean.helpMeTaobaoUri!!
                }
            }
        }
        val uri:Uri
        if (MediaShareUtils.isPackageInstalled(BaseApp.getContext(), "com.taobao.taobao")) {
            uri= Uri.parse(url.replace("https://","taobao://"))
        } else {
            uri= Uri.parse(url)
        }
        val intent= Intent(Intent.ACTION_VIEW,uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        owner.startActivity(intent)
    }

    /**
     * Starts a device purchase at bean.price, or at 10 when no bean is loaded. If today's date is
     * listed in noPayTimes, it instead shows a notice and starts no purchase.
     */
    private fun onPayClick(
        owner: BaseFragment<*>, binding: HelpMeNextLayoutBinding,
        view: View?
    ) {
        var price = 10f
        val weakReference = loadHelpMeBean()
        val bean = weakReference?.get()
        if (weakReference != null && bean != null) {
            val noPayTimes = bean.noPayTimes
            if (null != noPayTimes && !noPayTimes.isEmpty()) {
                // Today's date is formatted as yyyy-MM-dd in the default time zone and compared to
                // each entry as a plain string, so entries only match in exactly that form.
                val currentTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
                noPayTimes.forEach {
                    if (currentTime == it) {
                        // The notice appears only when the fragment is attached and the config has
                        // message text. The return below blocks payment for the day even when no
                        // notice is shown.
                        owner.activity?.let {
                            if (bean.helpMeNoPayDialogContents != null) {
                                bean.helpMeNoPayDialogContents.tag
                                    ?.let { tag ->
                                        val controller = DialogBuildFactory(it).createDialogBuilder()
                                            .setNeutralRes(R.string.help_me_i_see)
                                            .setMessageText(tag)
                                            .setTitleRes(R.string.v_dialog_title)
                                            .setCanceledOnTouchOutside(true).setCancelable(false)
                                            .setDimmed(true).build()
                                        // Only the neutral button is configured. Its confirm
                                        // callback dismisses the dialog, and the other two
                                        // callbacks do nothing.
                                        controller.setListener(object :
                                            SuperDialogController.Listener {
                                            override fun onConfirmReady(tv: TextView) {
                                                controller.dismiss2()
                                            }

                                            override fun onCancelReady(tv: TextView) {

                                            }

                                            override fun onBottomPromptReady(tv: TextView) {

                                            }

                                        })
                                        controller.showSafely()
                                    }
                            }
                        }
                        // forEach is inline, so this returns from onPayClick itself and no
                        // purchase starts on a blocked date.
                        return
                    }
                }
            }
            // Reached only when no date in noPayTimes matched today.
            price = bean.price
        }
        val activity: FragmentActivity? = owner.activity
        if (activity != null) {
            // The click is tracked before the purchase flow starts.
            trackEvent("InAppPurchase", "点击")
            // The purchase result arrives through this callback. The PayBean carries the product
            // id, its label and the price chosen above.
            PurchaseManager.purchaseForDevice(activity, object : PurchaseManager.PurchaseCallback {
                override fun onError(errorMsg: String) {
                    trackEvent("InAppPurchase", "Pay Success")
                    trackEventWithKey("InAppPurchase", "summary", "Pay Success")
                    trackEvent("InAppPurchaseSuccess")
                    trackEventWithKey("InAppPurchaseSuccess", "summary")
                }

                override fun onSuccess() {
                    // Success is tracked in both plain and keyed form, tagged with the product id.
                    trackEvent("InAppPurchase", "help_me_retouch", "Pay Success")
                    trackEventWithKey("InAppPurchase", "summary", "help_me_retouch", "Pay Success")
                    trackEvent("InAppPurchaseSuccess", "help_me_retouch")
                    trackEventWithKey("InAppPurchaseSuccess", "summary", "help_me_retouch")
                    try {
                        // After a successful purchase, a guide labeled help_me_pay_success is
                        // shown with alwaysShow true, highlighting binding.v3 and the contact
                        // button. Failures while building it are printed and do not affect the
                        // completed purchase.
                        GuideLauncher.with(owner).setLabel("help_me_pay_success").alwaysShow(true)
                            .a(createHighlightGuide(binding.v3, binding.stvBtnCustomService))
                            .j()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, PayBean("help_me_retouch", "帮我修图定金", price))
        }
    }

    /**
     * Builds a highlight page from help_me_pay_success_guide with btn_next as its button. It fades
     * in and out over 300 ms, and fillAfter keeps each fade at its final alpha. Each given view
     * gets its own highlight. Returns null if building throws.
     */
    fun createHighlightGuide(vararg highLightViews: View): HighlightPage? {
        try {
            val inAnimation = AlphaAnimation(0f, 1f).apply { duration = 300 }.also {
                it.fillAfter = true
            }
            val outAnimation = AlphaAnimation(1f, 0f).apply { duration = 300 }.also {
                it.fillAfter = true
            }

            val guideBuilder = HighlightPage.newInstance()
                .setLayoutRes(R.layout.help_me_pay_success_guide, R.id.btn_next)
                .setEnterAnimation(inAnimation)
                .setExitAnimation(outAnimation)

            // 为每个视图添加高亮
            for (view in highLightViews) {
                guideBuilder.addHighlight(view, UiUtils.createShapeConfig(false))
            }
            return guideBuilder
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns the cached reference while its referent is alive. Otherwise, non-blank remote config
     * JSON is stored in the "json" cache under "helpme" and parsed. The stored string is then read
     * back and parsed again, replacing that result. So the last successful parse wins, and when
     * the remote config is absent the last stored copy is used.
     */
    fun loadHelpMeBean(): java.lang.ref.WeakReference<HelpMeBean>? {
        if (null != cachedBean && cachedBean!!.get() != null) {
            return cachedBean
        }
        try {
            val json = AppConfigManager.helpMeRetouchConfig
            if (null != json && !json.isBlank()) {
                BitmapCache.getInstance("json").put("helpme", json)
                try {
                    cachedBean = java.lang.ref.WeakReference<HelpMeBean>(
                        GsonUtils.fromJson(
                            json,
                            HelpMeBean::class.java
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This read also runs right after a fresh store, so in that case the same JSON is
            // parsed twice.
            val cacheStr = BitmapCache.getInstance("json").getString("helpme")
            if (null != cacheStr && !cacheStr.isBlank()) {
                try {
                    cachedBean =
                        java.lang.ref.WeakReference<HelpMeBean>(
                            GsonUtils.fromJson(
                                cacheStr,
                                HelpMeBean::class.java
                            )
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When nothing parsed, this can still be the earlier reference whose referent is already
        // cleared, so callers must null-check get().
        return cachedBean
    }
}

/** The entry's text in the current locale (HelpMeTagsBean.getTag). */
private val HelpMeTagsBean?.tag: String?
    get() = this?.getTag()

/** A label's text from the help-me config, HTML allowed. */
private fun com.ralsato.common_ui.selection.SelTextView.setTagText(text: String?, asHtml: Boolean) {
    // Null text leaves the view unchanged, so config entries that are absent keep the text from
    // the layout.
    if (text != null) setTextMaybeHtml(text, asHtml)
}
