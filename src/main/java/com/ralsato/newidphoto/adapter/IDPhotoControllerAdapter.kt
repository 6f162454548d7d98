/*
 * Backs the toolbar of editing panels, where each entry pairs a panel controller with an icon and
 * a title. Construction builds controllers for indices 0 to 5 and then index 9, so the list has
 * seven entries with the help entry last, at position 6. selectIndex marks the active entry and
 * selectedController returns its controller. A tap moves the selection and then goes on to the
 * base adapter's click handling, except that the help entry never takes the selection.
 */
package com.ralsato.newidphoto.adapter

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.controller.BackgroundColorController
import com.ralsato.newidphoto.controller.BasePanelController
import com.ralsato.newidphoto.controller.EraserController
import com.ralsato.newidphoto.controller.EventTemplateController
import com.ralsato.newidphoto.controller.IDPhotoClothingController
import com.ralsato.newidphoto.controller.SpecificationsController
import com.ralsato.newidphoto.controller.beauty.DefaultBeautyController
import com.ralsato.newidphoto.controller.beauty.DermabrasionController
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.databinding.ItemIdPhotoControllerBinding

class IDPhotoControllerAdapter(
    private val activity: AppCompatActivity,
    private val binding: FragmentNewIdPhotoBinding
) : BaseQuickAdapter<IDPhotoControllerAdapter.IDPhotoControllerBean,
        BaseDataBindingHolder<ItemIdPhotoControllerBinding>>(R.layout.item_id_photo_controller, null) {

    companion object {
        /**
         * Number of panel entries built from the consecutive indices 0 to 5 before the help entry
         * is appended.
         */
        const val DEFAULT_COUNT = 6

    }

    /**
     * Defaults to 0, the background color entry. Changing it redraws the old and new positions so
     * their icon and title show the right selected state.
     */
    var selectIndex = 0
        set(value) {
            if (value != field) {
                val temp = field
                field = value
                refreshItem(temp)
                refreshItem(value)
            }
        }

    init {
        setNewInstance(arrayListOf<IDPhotoControllerBean>().apply {
            repeat(DEFAULT_COUNT) {
                add(createController(it))
            }
            // Index 9 is the help entry; it is added after the loop, so it sits at the end of the
            // list.
            add(createController(9))
        })
    }

    /**
     * Maps a fixed index to its controller, icon and title. Each controller gets the activity, the
     * fragment binding and the same title resource as its entry. All controllers are created here
     * while the adapter is being built, and any index without a branch throws.
     */
    private fun createController(index: Int): IDPhotoControllerBean {
        return when (index) {
            0 -> {
                IDPhotoControllerBean(
                    BackgroundColorController(
                        activity,
                        binding,
                        R.string.id_photo_background_color
                    ),
                    R.drawable.ic_ip_background_color,
                    R.string.id_photo_background_color
                )
            }
            1 -> {
                IDPhotoControllerBean(
                    IDPhotoClothingController(
                        activity,
                        binding,
                        R.string.id_photo_clothing
                    ),
                    R.drawable.ic_ip_clothing,
                    R.string.id_photo_clothing
                )
            }
            2 -> {
                IDPhotoControllerBean(
                    EraserController(
                        activity,
                        binding,
                        R.string.id_photo_eraser
                    ),
                    R.drawable.ic_ip_eraser,
                    R.string.id_photo_eraser
                )
            }
            3 -> {
                IDPhotoControllerBean(
                    DermabrasionController(null, activity, binding, R.string.id_photo_beauty),
                    R.drawable.ic_ip_beauty,
                    R.string.id_photo_beauty
                )
            }
            4 -> {
                IDPhotoControllerBean(
                    EventTemplateController(
                        activity,
                        binding,
                        R.string.id_photo_cutout
                    ),
                    R.drawable.ic_ip_cutout,
                    R.string.id_photo_cutout,
                )
            }
            5 -> {
                IDPhotoControllerBean(
                    SpecificationsController(
                        activity,
                        binding,
                        R.string.id_photo_choose_specifications
                    ),
                    R.drawable.ic_ip_choose_specifications,
                    R.string.id_photo_choose_specifications
                )
            }
            9 -> {
                IDPhotoControllerBean(
                    DefaultBeautyController(activity, binding, R.string.label_help),
                    R.drawable.help_me,
                    R.string.label_help
                )
            }
            else -> {
                throw IllegalArgumentException("No such IDPhotoControllerType : $index")
            }
        }
    }

    /**
     * Rejects negative indices, so refreshItem skips them.
     */
    private fun isIndexValid(index: Int) = index in 0..itemCount

    private fun refreshItem(index: Int) {
        if (isIndexValid(index)) {
            notifyItemChanged(index)
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemIdPhotoControllerBinding>,
        item: IDPhotoControllerBean
    ) {
        holder.dataBinding?.apply {
            // The help entry is recognised by its icon and drawn with tint 0, while the other
            // entries use the common icon color.
            if (item.imgRes == R.drawable.help_me) {
                iconImage.setSrcTint(0)
            } else {
                iconImage.setSrcTint(R.color.base_icon_text_common_color)
            }
            // Icon and title show the selected state only for the entry at selectIndex.
            iconImage.isSelected = selectIndex == holder.layoutPosition
            titleText.isSelected = selectIndex == holder.layoutPosition
            this.item = item
        }
    }

    /**
     * Controller of the selected entry. Help taps leave selectIndex unchanged, so this stays on
     * the last panel chosen.
     */
    val selectedController: BasePanelController<*>
        get() = getController(selectIndex)

    fun getController(pos: Int): BasePanelController<*> = getItem(pos).controller

    override fun setOnItemClick(v: View, position: Int) {
        // Rapid repeat taps are dropped before the animation and before any change to the
        // selection.
        if (BaseActivity.isFastClick) return
        ViewAnimUtils.setClickSmallScaleAnim(v)
        try {
            // The help entry does not take the selection
            if (getItem(position).imgRes != R.drawable.help_me) {
                selectIndex = position
            }
        } catch (e: Exception) {
            selectIndex = position
        }
        // Runs after the selection update, so handlers reached from the base click handling
        // already see the new selectIndex and selectedController.
        super.setOnItemClick(v, position)
    }

    data class IDPhotoControllerBean(
        val controller: BasePanelController<*>,
        @DrawableRes
        val imgRes: Int,
        @StringRes
        val titleRes: Int
    )
}
