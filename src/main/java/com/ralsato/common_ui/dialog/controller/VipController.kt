/*
 * VipController lazily builds one paywall dialog from a FeeConfig: a title, a message picked by
 * fee point, then optional upgrade, pay, ad and share buttons, each gated by counts in the config.
 * Button clicks go through the replaceable action properties, which forward to a
 * VipDialogListener. The first build also subscribes once to the "OpenVipActivityDestoroy" event
 * so that an ad-unlock row can be inserted later. showTipDialog, hideTipDialog and dialog all
 * trigger that same lazy build, so set the action properties and listener before calling any of
 * them.
 */
package com.ralsato.common_ui.dialog.controller

import android.app.Dialog
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import app.ads.AdsUtils
import app.codes.ComponentRouter
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.build.CallbackDialogBuilder
import com.ralsato.common_ui.dialog.build.TextPairBuilder
import com.ralsato.common_ui.save.utils.HighFunUsage
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.utils.MaterialProvider
import com.jeremyliao.liveeventbus.LiveEventBus

class VipController(feeConfig: FeeConfig, shareEnabled:Boolean, var factory: DialogBuildFactory) {
    /**
     * Read at click time by the default actions, so it can be set after construction; while it is
     * null, clicks do nothing.
     */
    var listener: VipDialogListener?=null
    /**
     * The builder copies the current value of this property when the dialog is built, so
     * reassigning it after the first build has no effect on the shown button.
     */
    var vipClickAction:( view:View, dialog: Dialog)->Unit={v:View,d:Dialog->listener?.onVipClick(d)}
    var shareClickAction:( view:View, dialog: Dialog)->Unit={v:View,d:Dialog->listener?.onShareClick(d)}
    var adsClickAction:( view:View, dialog: Dialog)->Unit={v:View,d:Dialog->listener?.onAdsClick(d)}
    var payClickAction:( view:View, dialog: Dialog)->Unit=object : (View, Dialog)->Unit{
        override fun invoke(v: View, d: Dialog) {
            d.dismiss()
            val localizedText=AppConfigManager.getLocalizedText()
            if (localizedText!=null)
            {
                ComponentRouter.openQuestionnaire(localizedText)
            }
            for (i in 0..10)
            {
                HighFunUsage.addUnUsedCount(HighFunUsage.HighFunKey.VM)
            }
        }
    }
    /**
     * The first call builds the dialog through multipleTip and registers the event observer.
     */
    fun showTipDialog() {
        multipleTip.showSafely()
    }
    fun hideTipDialog(){
        multipleTip.dismiss2()
    }
    /**
     * Built once, on first access. Buttons are added in check order (upgrade, pay, ads, share),
     * which also sets their order in the list.
     */
    private val multipleTip: SuperDialogController2 by lazy {
        val builder = factory.createRatingDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)


        // The fee point only picks the message and neutral text. For "video_cutout_save",
        // "picut_count" or an unlisted point, the dialog keeps just its title.
        when (feeConfig.feePoint) {
            "batch_cutout_save", "old_photo_fix_save" -> builder.setMessage(
                getText(
                    R.string.v_dialog_free_count, feeConfig.freeCount
                )
            )

            "portrait_beauty_face",
            "portrait_beauty_skin",
            "portrait_beauty_filter",
            "portrait_beauty_hd",
            "portrait_beauty_wrinkle_killer"
                -> {
                builder.setMessage(getText(R.string.v_dialog_content_fun))
                builder.setNeutralText(getText(R.string.v_dialog_content_high_light_fun))
            }

            "video_cutout_save",
            "picut_count" ->{

            }
            "cutout_hd",
            "ai_hd",
            "sky_hd",
            "photo_edit_hd",
            "photoedit_filter",
            "long_pictures_save_pixel_num",
            "superimpose_filter",
            "collage_hd",
            "batch_cutout_hd",
            "draft_unlock",
            "erase_hd",
            "shape_hd",
            "superimpose_hd",
            "id_card_hd",
            "draft_copy",
            "draft_delete"->{
                builder.setMessage(getText(R.string.v_dialog_content_fun))
                builder.setNeutralText(getText(R.string.v_dialog_content_high_light_fun))
            }
            "long_pictures_album"->{
                builder.setMessage(getText(R.string.v_dialog_content_fun))
                builder.setNeutralText(getText(R.string.v_dialog_content_album_num_fun))
            }
            "idphoto_clothing",
            "idphoto_clothing_women",
            "idphoto_save_color",
            "idphoto_clothing_children",
            "idphoto_clothing_man"->{
                builder.setMessage(getText(R.string.v_dialog_content_material))
                builder.setNeutralText(getText(R.string.v_dialog_content_high_light_material))
            }
            "batch_cutout_import" -> builder.setMessage(getText(R.string.v_dialog_batch_matting_number))
            else -> {}
        }

        LogUtils.e("feeconfig",feeConfig)
        if (feeConfig.showUpdateVip) {
            builder.addButtonByRes(R.string.v_dialog_upgrade_vip, vipClickAction)
        }
        // A useCount of -1 shows the pay button no matter how many are unlocked. For example,
        // amount 6, useCount 3 and unlocked 3 hide it, while useCount -1 shows it.
        if (feeConfig.paymentAmount > 0 && (feeConfig.paymentUseCount > feeConfig.paymentUnlockedCount || feeConfig.paymentUseCount == -1)) {
            builder.addButtonByText(
                getPayText(feeConfig)
            ) { view, dialog ->
                listener?.onPayClick(dialog, feeConfig)
            }
        }
        // AdsUtils.adsShowUtil is called twice. The null check guards the `!!` only if both
        // calls return the same object.
        if (feeConfig.rightShowAdsUnlock && AdsUtils.adsShowUtil != null && AdsUtils.adsShowUtil!!
                .supportsOsAd() && feeConfig.adsVideoUseCount > feeConfig.adsVideoUnlockedCount
        ) {
            // For the two batch cutout points the count shown is always 1. Any other point shows
            // adsVideoUnlockCount as a string.
            builder.addButtonByResAndRightText(
                R.string.v_dialog_see_ads_unlock,
                getText(R.string.v_dialog_unlock_count,if(feeConfig.feePoint=="batch_cutout_import"||feeConfig.feePoint=="batch_cutout_save") 1 else  feeConfig.adsVideoUnlockCount.toString()),
                adsClickAction
            )
        }
        // Sharing needs both a positive shareAppUseCount and the shareEnabled flag passed to the
        // constructor.
        if (feeConfig.shareAppUseCount > 0&&shareEnabled) {
            builder.addButtonByResAndRightText(
                R.string.v_dialog_share_app_unlock,
                getText(R.string.v_dialog_unlock_count,
                    if (feeConfig.feePoint=="batch_cutout_import"||feeConfig.feePoint=="batch_cutout_save") 1 else  feeConfig.shareAppUnlockCount.toString()),
                shareClickAction
            )
        }
        val tip = builder.build()
        // No button declines it, so back and an outside tap still close it; the close button
        // stays hidden.
        tip.dialog.setCancelable(true)
        try {
            // The login prompt is shown when the SD feature is off or the build is the Google one.
            if (!ComponentRouter.isSdFeatureEnabled()||BuildEnv.isGoogle())
                tip.showLoginPrompt()
        }catch (e:Exception){
            // the login prompt is optional; failures are ignored
        }

        // observeForever is not tied to a lifecycle. The observer stays registered until its first
        // event, where it removes itself, so it runs at most once per controller.
        LiveEventBus.get<Any?>("OpenVipActivityDestoroy").observeForever(object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                // The test is the reverse of the build-time rightShowAdsUnlock test, so this only
                // adds the ad row when the builder did not add it earlier.
                if (!feeConfig.rightShowAdsUnlock&&AdsUtils.adsShowUtil != null && AdsUtils.adsShowUtil!!
                        .supportsOsAd() && feeConfig.adsVideoUseCount > feeConfig.adsVideoUnlockedCount
                ) {
                    var listBuilder =
                        ((tip.builder3) as SuperDialogController2.Builder).listBuilder
                    if (listBuilder != null) {
                        val builder = CallbackDialogBuilder.CallbackButtonItem(
                            textRes = R.string.v_dialog_see_ads_unlock
                        )
                        builder.rightText=getText(
                            R.string.v_dialog_unlock_count,
                            feeConfig.adsVideoUnlockCount.toString()
                        )
                        val buttonContent = builder.toButtonContent()
                        var itemContentAdapter=tip.itemAdapter
                        if (itemContentAdapter!=null)
                        {

                            // The row at adapter index 0 is expected to be a TextPairBuilder. Its
                            // false, true and right text styles are copied so the new row matches
                            // it.
                            val payItem=itemContentAdapter.getItem(0) as TextPairBuilder
                            val textPair=TextPairBuilder(listBuilder)
                            buttonContent.defaultTextBean?.let {
                                    textPair.createFalseAction().applyStyle(it).copyStyleFrom(payItem.getFalseTextAction()).build()
                            }
                            buttonContent.selectTextBean?.let {
                                textPair.createTrueAction().applyStyle(it).copyStyleFrom(payItem.getTrueTextAction()).build()
                            }
                            buttonContent.rightTextBean?.let {
                                textPair.createRightAction().applyStyle(it).copyStyleFrom(payItem.getRightTextAction()).build()
                            }
                            textPair.build()
                            // The row and its callback are both inserted at index 1. This keeps
                            // the adapter items and the callback list aligned by position, so a
                            // click on row 1 runs adsClickAction.
                            itemContentAdapter.addData(1,textPair)
                            listBuilder.getCallbacks().add(1,adsClickAction)

                        }
                    }

                }


                // After the event, the dialog is shown again only if CUtils reports premium as
                // active.
                if(CUtils.isPremiumActive())
                {
                    showTipDialog()
                }
                LiveEventBus.get<Any?>("OpenVipActivityDestoroy").removeObserver(this);
            }
        })
        tip
    }
    /**
     * Reading this forces the same lazy build as showTipDialog, including the observer
     * registration.
     */
    val dialog: Dialog by lazy {
        multipleTip.dialog
    }
    private fun getPayText(feeConfig: FeeConfig):String{
        // In a Google build the price comes from the purchase provider. Otherwise it is
        // paymentAmount formatted directly into the text.
        return if (BuildEnv.isGoogle())
        {
            val purchaseType= PurchaseManager.purchaseType
            if (purchaseType is MaterialProvider&&BuildEnv.isGoogle())
            {
                purchaseType as MaterialProvider
                // A null result from toUrl falls back to "?" in place of the price. A non-null
                // result gives the formatted text with its first character removed by
                // substring(1).
                val material=purchaseType.toUrl(feeConfig)
                if (material!=null)
                {
                    getText(R.string.v_dialog_pay_unlock,material,if (feeConfig.feePoint=="batch_cutout_import"||feeConfig.feePoint=="batch_cutout_save") 1 else  feeConfig.paymentUnlockCount.toString()).substring(1)
                }else{
                    getText(R.string.v_dialog_pay_unlock,"?",if (feeConfig.feePoint=="batch_cutout_import"||feeConfig.feePoint=="batch_cutout_save") 1 else  feeConfig.paymentUnlockCount.toString())
                }
            }else{
                getText(R.string.v_dialog_pay_unlock,"?",if (feeConfig.feePoint=="batch_cutout_import"||feeConfig.feePoint=="batch_cutout_save") 1 else  feeConfig.paymentUnlockCount.toString())

            }
        }else{
            getText(R.string.v_dialog_pay_unlock,feeConfig.paymentAmount.toString(),if (feeConfig.feePoint=="batch_cutout_import"||feeConfig.feePoint=="batch_cutout_save") 1 else  feeConfig.paymentUnlockCount.toString())
        }

    }
    /**
     * Formats through the factory's activity, so the result follows that activity's current locale
     * and resources. The varargs are spread as format arguments.
     */
    fun getText(@StringRes res: Int, vararg argm: Any): String {
        return factory.activity.getString(res,*argm)
    }
    /**
     * Each callback receives the dialog that was clicked. Only onPayClick also gets the FeeConfig
     * behind it.
     */
    interface VipDialogListener{
        fun onVipClick(dialog:Dialog)

        fun onShareClick(dialog:Dialog)

        fun onAdsClick(dialog:Dialog)
        fun onPayClick(dialog: Dialog, feeConfig: FeeConfig)
    }
}
