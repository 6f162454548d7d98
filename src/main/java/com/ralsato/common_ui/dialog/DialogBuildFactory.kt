/*
 * Creates the app's dialog builders and controllers around one Activity, and tracks the single
 * controller that is currently attached. The factory registers itself on the given lifecycle, so
 * the attached controller is dismissed when that owner is destroyed. Every builder receives the
 * factory itself, and the content, list and text builders also get a DialogSuperBinding inflated
 * from the activity. The config-driven methods map each non-null style field of a DialogTextStyle
 * or DialogConfig onto one section builder. attachController swaps the tracked controller and
 * dismisses the previous one first. showRatingDialogIfNeeded stands apart and uses the activity's
 * own preferences to stop offering its prompt once a rating button has been pressed.
 */
package com.ralsato.common_ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.base.DialogController
import com.ralsato.common_ui.dialog.build.CallbackDialogBuilder
import com.ralsato.common_ui.dialog.build.DialogBuilder
import com.ralsato.common_ui.dialog.build.TextDialogBuilder
import com.ralsato.common_ui.dialog.controller.CountdownDialog
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.dialog.controller.SuperDialogController2
import com.ralsato.common_ui.dialog.controller.UpgradeDialogController
import com.ralsato.common_ui.dialog.controller.VipController
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BuildEnv
import com.ralsato.material.room.FeeConfig
import dialog.DialogConfig
import dialog.DialogTextStyle

/**
 * The activity supplies context, resources and preferences. The lifecycle owner can differ from
 * it, as with the Fragment constructor, and only its lifecycle is used.
 */
class DialogBuildFactory(val activity: Activity, lifecycleOwner: LifecycleOwner) :
    LifecycleObserver {
    private var superBinding: DialogSuperBinding? = null
    /**
     * The one controller this factory treats as current. attachController sets it, and it is
     * dismissed on ON_DESTROY.
     */
    private var controller: DialogController? = null

    init {
        // Registering in init means observation starts as soon as any constructor runs, so the
        // ON_DESTROY callback below fires when the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    constructor(appCompatActivity: AppCompatActivity) : this(appCompatActivity, appCompatActivity)
    constructor(fragmentActivity: FragmentActivity) : this(fragmentActivity, fragmentActivity)
    /**
     * requireActivity throws if the fragment is not attached yet, so this constructor must run
     * after attachment. Dismissal then follows the fragment's lifecycle rather than the
     * activity's.
     */
    constructor(fragment: Fragment) : this(fragment.requireActivity(), fragment)


    /**
     * Builds a title, retry and message dialog that cannot be closed by back or by an outside
     * touch, and has no dimming; res is the primary text.
     */
    private fun buildNonCancelableDialog(@StringRes res: Int): SuperDialogController {
        val dialogController = createDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)
            .setNeutralRes(R.string.dialog_retry)
            .setPrimaryRes(res)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setDimmed(false)
            .build()
        // Besides the builder flags, the built dialog and its window are also set directly: no
        // cancel and a dim amount of 0.
        dialogController.dialog.setCancelable(false)
        dialogController.dialog.window?.setDimAmount(0f)
        return dialogController
    }

    fun createContentBuilder() = SuperDialogController.Builder(getSuperBinding(), this)

    /**
     * The field-to-section mapping does not follow the names: bold toggles the close button and
     * italic sets compact. header styles the title and title styles the bottom prompt.
     * negativeText and neutralText go to the two content areas, positiveText to the confirm button
     * and message to the cancel button.
     */
    fun createFromConfig(bean: DialogTextStyle): SuperDialogController.Builder {
        val builder = createContentBuilder()
        builder.withCloseVisible(bean.bold)
        builder.compact = bean.italic
        bean.background?.let {
            builder.newRootBuilder()
                .setBackground(it)
        }
        // The title section is always built, with the header style. Every other section is created
        // only when its field is non-null.
        builder.requireTitleBuilder()
            .applyStyle(bean.header)
            .build()
        bean.title?.let {
            builder.newBottomPromptBuilder()
                .applyStyle(it)
                .build()
        }
        bean.negativeText?.let {
            builder.newContent1Builder()
                .applyStyle(it)
                .build()
        }
        bean.neutralText?.let {
            builder.newContent2Builder()
                .applyStyle(it)
                .build()
        }
        bean.positiveText?.let {
            builder.newConfirmBuilder()
                .applyStyle(it)
                .build()
        }
        bean.message?.let {
            builder.newCancelBuilder()
                .applyStyle(it)
                .build()
        }
        return builder
    }

    fun createDialogBuilder() = DialogBuilder(this)

    /**
     * Rounded card background with 12dp corners, an inner shape filled with dialog_background, and
     * a 1dp white fill shadow with zero x and y offsets.
     */
    fun createRoundedBackground(): ShadowStrokeDrawable {
        val drawable: ShadowStrokeDrawable = ShadowStrokeDrawable()
        drawable.cornerRadius = UiUtils.dpToPx(12f)
        drawable.secondShape.setSolidColor(UiUtils.getColorCompat(activity, R.color.dialog_background))
        drawable.setFillShadow(UiUtils.dpToPx(1f), 0f, 0f, Color.WHITE)
        return drawable
    }

    fun createListBuilder() = SuperDialogController2.Builder(getSuperBinding(), this)

    /**
     * bottomItem styles the title and leftItem the bottom prompt. background goes to the view,
     * centerItem and rightItem to the two content areas, and animated sets cancelability.
     */
    fun createListDialog(bean: DialogConfig): SuperDialogController2.Builder {
        val builder = createListBuilder()
        builder.contentPadding = bean.padding
        bean.bottomItem?.let {
            builder.createTitleBuilder()
                .applyStyle(it)
                .build()
        }
        bean.leftItem?.let {
            builder.createBottomPromptBuilder()
                .applyStyle(it)
                .build()
        }
        bean.background?.let {
            builder.createViewBuilder()
                .setBackground(it)
                .build()
        }
        bean.centerItem?.let {
            builder.createContent1Builder()
                .applyStyle(it)
                .build()
        }
        bean.rightItem?.let {
            builder.createContent2Builder()
                .applyStyle(it)
                .build()
        }
        builder.withCancelable(bean.animated)

        val items = bean.items
        // The list section is added only for a non-null, non-empty items list. Otherwise
        // clickListeners, spacing and adapter type are ignored.
        if (items != null && items.isNotEmpty()) {
            val listBuilder = builder.createListBuilder()
            // Each click listener is registered on the list as a whole, not on a single item.
            bean.clickListeners?.forEach { action ->
                listBuilder.getCallbacks().add(action)
            }
            // width and height become the list spacing, and gravity picks the adapter type.
            // visible sets the split line the same way on every item.
            listBuilder.setSpacing(bean.width, bean.height)
            listBuilder.setAdapterType(bean.gravity)
            // Each item gets up to three actions (false, true and right) from its default, select
            // and right text beans. Each item is built before the list itself.
            for (item in items) {
                val itemBuilder = listBuilder.addItem()
                itemBuilder.setShowSplitLine(bean.visible)
                item.defaultTextBean?.let {
                    itemBuilder.createFalseAction()
                        .applyStyle(it)
                        .build()
                }
                item.selectTextBean?.let {
                    itemBuilder.createTrueAction()
                        .applyStyle(it)
                        .build()
                }
                item.rightTextBean?.let {
                    itemBuilder.createRightAction()
                        .applyStyle(it)
                        .build()
                }
                itemBuilder.build()
            }
            listBuilder.build()
        }


        return builder
    }

    fun createCustomViewBuilder() = TextDialogBuilder(this)

    fun createRatingDialogBuilder() = CallbackDialogBuilder(this)

    fun createPicupDialog1() = buildNonCancelableDialog(R.string.picup_dialog_1)

    fun createPicupDialog2() = buildNonCancelableDialog(R.string.picup_dialog_2)

    @SuppressLint("QueryPermissionsNeeded")
    fun showRatingDialogIfNeeded(): Dialog? {
        val sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE)
        val key = "Rating"
        if (sharedPreferences.getBoolean(key, false)) {
            return null
        } else {
            // Remembers the answer and opens the app's store page, falling back to any market handler
            val rateAction: (View, Dialog) -> Unit = rate@{ _, dialog ->
                dialog.dismiss()
                // The flag is written before the store is launched, so even a failed launch stops
                // future prompts.
                sharedPreferences.edit().putBoolean(key, true).apply()
                val uri = Uri.parse("market://details?id=" + activity.packageName)
                try {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // On the vendor branch reported by BuildEnv, the intent is pinned to that
                    // vendor's store package.
                    if (BuildEnv.isHuawei()) {
                        intent.setPackage("com.huawei.appmarket")
                    }
                    // On Android 11 and later, package visibility can hide store apps unless the
                    // manifest declares queries, and that leads to the fallback. The unpinned
                    // fallback lets any market handler open the URI. Any exception, such as no
                    // activity for it, ends the action silently.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        val activities = activity.packageManager.queryIntentActivities(intent, 0)
                        if (activities.isNotEmpty()) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                            return@rate
                        }
                    }
                    val fallbackIntent = Intent(Intent.ACTION_VIEW, uri)
                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(fallbackIntent)
                } catch (e: Exception) {
                }
            }
            val dismissAction: (View, Dialog) -> Unit = { _, dialog ->
                dialog.dismiss()
            }
            val builder = createRatingDialogBuilder()
                .setTitleRes(R.string.d_score_title)
                .setMessageRes(R.string.d_score_content)
                .addButtonByRes(R.string.d_score_praise, rateAction)
                .addButtonByRes(R.string.d_score_make_complaints, rateAction)
                .addButtonByRes(R.string.d_score_skip, dismissAction)
                .setCancelable(false)
                .setAutoDismiss(true)
            // buildContent runs before build, and only the controller's Dialog is handed back to
            // the caller.
            builder.buildContent()
            return builder.build().dialog
        }
    }

    /**
     * style defaults to 1 and is passed through with type. The listener is set after the
     * controller is constructed.
     */
    fun createShareVipDialog(
        type: Int,
        onShareVipVipDialogListener: UpgradeDialogController.UpgradeListener,
        style: Int = 1
    ): UpgradeDialogController {
        val vipDialog = UpgradeDialogController(this, type, style)
        vipDialog.listener = onShareVipVipDialogListener
        return vipDialog
    }

    fun createTextDialogFromRes(@StringRes res: Int) = createTextDialog(null, res)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        try {
            controller?.dismiss2()
        } catch (e: Exception) {
        }
    }

    fun createTextDialogFromString(str: String) = createTextDialog(str, null)

    /**
     * When called through the two helpers above, exactly one of text or textRes is non-null. The
     * result is a non-cancelable dialog on the rounded background, and the outer builder is
     * returned for further setup.
     */
    fun createTextDialog(text: String?, @StringRes textRes: Int?): CountdownDialog.Builder {
        val builder = CountdownDialog.Builder(getSuperBinding(), this)
        builder.initBuild()
            .setText(text)
            .setTextRes(textRes)
            .build()
            .setCancelable(false)
            .setBackground(createRoundedBackground())
            .build()
        return builder
    }

    /**
     * feeConfig and showShare go to the controller unchanged, and the listener is attached after
     * construction.
     */
    fun createVipController(
        feeConfig: FeeConfig,
        showShare: Boolean,
        onShareVipVipDialogListener: VipController.VipDialogListener
    ): VipController {
        val vipController = VipController(feeConfig, showShare, this)
        vipController.listener = onShareVipVipDialogListener
        return vipController
    }

    // A fresh binding is inflated whenever none is held
    fun getSuperBinding(): DialogSuperBinding {
        return superBinding ?: DialogSuperBinding.inflate(LayoutInflater.from(activity))
    }

    // Dismisses the previously shown controller before replacing it
    fun attachController(controller: DialogController) {
        // Because of the equality check, re-attaching the current controller does nothing and does
        // not dismiss it. A failing dismiss2 on the old controller does not block the swap.
        if (this.controller != controller) {
            try {
                this.controller?.dismiss2()
            } catch (e: Exception) {
            }
            this.controller = controller
        }
    }

}
