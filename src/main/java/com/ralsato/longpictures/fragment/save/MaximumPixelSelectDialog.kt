/*
 * Bottom sheet listing fixed maximum-pixel caps; a pick stores the value in selectedPixels and
 * sends its localized label to callback. Picks at or above vipThreshold first await
 * VipChecker.checkFee while vipCheckRequired holds, and are applied only when it returns false.
 * Views are built once per view in onResume, with initialized reset in onDestroyView. The
 * activity, from the constructor or onAttach, supplies the fragment manager for showDialog and the
 * coroutine scope for the fee check. show re-adds the fragment after setting DialogFragment's
 * internal shown flags by reflection.
 */
package com.ralsato.longpictures.fragment.save

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.BuildEnv
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.DialogMaximumPixelSelectBinding
import com.ralsato.longpictures.databinding.ItemMaximumPixelBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class MaximumPixelSelectDialog() : BottomSheetDialogFragment(), OnItemClickListener {

    // The fragment manager rebuilds a shown sheet (rotation, process restore) with no arguments;
    // it then takes the activity it is attached to.
    constructor(activity: AppCompatActivity) : this() {
        this.activity = activity
    }

    /**
     * showDialog reads this before any attach, so on that path it must come from the secondary
     * constructor.
     */
    private lateinit var activity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AppCompatActivity throws ClassCastException here.
        activity = context as AppCompatActivity
    }

    /**
     * Guards setupViews to one run per view, since onResume fires on every return to the
     * foreground.
     */
    private var initialized = false
    private lateinit var binding: DialogMaximumPixelSelectBinding
    /**
     * Options at or above this show vipFlag and go through the fee check.
     */
    private val vipThreshold = 130000000
    /**
     * Defaults to the smallest option in setupRecyclerView.
     */
    var selectedPixels: Int = 100000000
    /**
     * Cleared after one passing check, so later large picks apply at once.
     */
    var vipCheckRequired: Boolean = true
    /**
     * Set with vipCheckRequired after a passing check; this class only writes it.
     */
    var vipUnlocked: Boolean = false

    // The new callback is told the current selection before it is stored
    var callback: ((String) -> Unit)? = null
        set(value) {
            // A listener attached after a pick still learns the current label, e.g. "1亿" for the
            // default under a Chinese locale.
            value?.invoke(formatPixelCount(selectedPixels))
            field = value
        }

    inner class MaximumPixelAdapter(
        data: MutableList<Int>?
    ) : BaseQuickAdapter<Int, BaseDataBindingHolder<ItemMaximumPixelBinding>>(R.layout.item_maximum_pixel, data) {
        override fun convert(holder: BaseDataBindingHolder<ItemMaximumPixelBinding>, item: Int) {
            bindPixelItem(holder, item)
        }

        private fun bindPixelItem(holder: BaseDataBindingHolder<ItemMaximumPixelBinding>, pixels: Int) {
            val binding = holder.dataBinding ?: return
            binding.tvPixel.text = formatPixelCount(pixels)
            binding.vipFlag.visibility = if (pixels >= vipThreshold) View.VISIBLE else View.GONE
            // Hides the separator on the last row only, comparing its position with itemCount - 1.
            binding.underscore.visibility =
                if (holder.layoutPosition == itemCount - 1) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setBackgroundDrawableResource(com.ralsato.common_ui.R.color.transparent)
            // Zero dim leaves the screen behind the sheet undarkened.
            setDimAmount(0f)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_maximum_pixel_select, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
    }

    private fun setupViews() {
        with(binding) {
            // Remove the last character of the title
            val text = titleText.text
            if (text != null && text.isNotEmpty()) {
                text.subSequence(0, titleText.length() - 1)
                    .let { titleText.text = it }
            }

            // Set up cancel button
            cancelText.setOnClickListener {
                dismiss()
            }

            // Set up RecyclerView with fixed pixel options
            setupRecyclerView(rvMaximumPixel)

            // Set parent background to transparent
            (root.parent as? ViewGroup)?.let { parent ->
                parent.post {
                    parent.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // With vipThreshold at 130000000, the last five of these six carry the VIP flag.
        val pixelOptions = mutableListOf(
            100000000,
            130000000,
            150000000,
            200000000,
            250000000,
            300000000
        )

        val adapter = MaximumPixelAdapter(pixelOptions).apply {
            setOnItemClickListener(this@MaximumPixelSelectDialog)
        }
        recyclerView.adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val pixelValue = (adapter as? MaximumPixelAdapter)?.getItem(position)
        if (pixelValue != null) {
            // Small picks, or any pick once the check has passed, apply synchronously.
            if (pixelValue >= vipThreshold && vipCheckRequired) {
                // Runs in the activity's scope so it outlives the dismiss below; the result
                // arrives after the sheet has closed.
                activity.lifecycleScope.launch {
                    val checkResult = VipChecker.checkFee("long_pictures_save_pixel_num")
                    // A true result leaves selectedPixels, the flags and the callback untouched.
                    if (checkResult) {
                        return@launch
                    }
                    vipUnlocked = true
                    vipCheckRequired = false
                    selectedPixels = pixelValue
                    callback?.invoke(formatPixelCount(pixelValue))
                }
            } else {
                selectedPixels = pixelValue
                callback?.invoke(formatPixelCount(pixelValue))
            }
        }
        // Dismisses on every click, including a missing item, without waiting for the fee check.
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            // The sheet is 80% of the screen width, e.g. 1080 px gives 864, keeping its current
            // height.
            val screenWidth = windowManager.defaultDisplay.width
            val attr = attributes
            setLayout(
                (screenWidth * 0.8f).roundToInt(),
                attr.height
            )
        }
        if (!initialized) {
            // Done here rather than at view creation; the flag stops repeats on later resumes.
            setupViews()
            initialized = true
        }
    }

    fun showDialog() {
        val fragmentManager = activity.supportFragmentManager
        show(fragmentManager, "MaximumPixelSelectDialog")
    }

    override fun dismiss() {
        try {
            // Only a showing dialog is dismissed, with state loss allowed; any exception is
            // swallowed so closing twice or after state save does not crash.
            if (dialog?.isShowing == true) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Ignore the exception
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Drops any earlier add of this instance, marks it shown and not dismissed as the base
            // show would, then adds it; state-loss commits let this run after onSaveInstanceState,
            // and any failure is only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissed.setAccessible(true)
            dismissed.setBoolean(this, false)
            mShownByMe.setAccessible(true)
            mShownByMe.setBoolean(this, true)
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One decimal place by integer division: 150000000 gives "1.5亿" or "1.5億", 125000000 gives
     * "1.2亿", 100000000 gives "1亿"; other locales give whole millions, e.g. "150 million".
     */
    private fun formatPixelCount(pixels: Int): String = when {
        BuildEnv.isChineseLocale() -> {
            val billions = pixels / 100000000
            val remainder = (pixels % 100000000) / 10000000
            if (remainder == 0) "${billions}亿" else "$billions.${remainder}亿"
        }
        BuildEnv.isJapaneseLocale() -> {
            val oku = pixels / 100000000
            val remainder = (pixels % 100000000) / 10000000
            if (remainder == 0) "${oku}億" else "$oku.${remainder}億"
        }
        BuildEnv.isRussianLocale() -> "${pixels / 1000000} млн"
        else -> "${pixels / 1000000} million"
    }
}
