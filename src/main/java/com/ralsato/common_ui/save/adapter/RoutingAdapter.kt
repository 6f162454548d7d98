/*
 * Builds a list of feature entries, each an icon and a label whose resources are looked up by name
 * at runtime. The constructor takes a fixed order of type codes, filters it by the caller's
 * current type, turns each code into a RoutingItem and hands the list to the base adapter.
 * setRoutingTypes replaces that list through the same lookup, and convert binds each row.
 */
package com.ralsato.common_ui.save.adapter

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.ItemRoutingBinding
import com.ralsato.common_utils.BuildEnv
import java.util.NoSuchElementException

/**
 * Lists the features a user can continue with; a type of -1 leaves the list empty.
 * Type codes: 0 cutout, 1 batch cutout, 2 one-key AI, 3 replace sky, 4 photo edit,
 * 5 erase, 6 graft, 7 shape, 10 photo restoration, plus the negative codes in the companion.
 */
class RoutingAdapter(
    type: Int,
    context: Context,
) : BaseQuickAdapter<RoutingAdapter.RoutingItem, BaseDataBindingHolder<ItemRoutingBinding>>(R.layout.item_routing) {

    /**
     * Stores resource ids that createItem has already resolved, so convert can bind them directly.
     */
    class RoutingItem(
        @DrawableRes
        val iconRes: Int,
        @StringRes
        val textRes: Int,
        val type: Int,
    )

    companion object {
        const val TYPE_ID_CARD = -2
        const val TYPE_COLLAGE = -3
        const val TYPE_BEAUTIFY = -4
    }

    init {
        if (type != -1) {
            // This order is the display order. Code 1 is absent, so init never shows batch cutout,
            // though setRoutingTypes can add it. Example: type 2 removes 0 and 2, leaving 6, -4,
            // 4, 10, 5, -3, -2, 7, 3.
            val idList = mutableListOf(0, 6, TYPE_BEAUTIFY, 4, 10, 5, TYPE_COLLAGE, TYPE_ID_CARD, 7, 3, 2)
            // mapNotNull drops codes that createItem cannot resolve, so the list gets shorter
            // instead of holding nulls.
            setNewInstance(filterTypes(type, idList).mapNotNull { createItem(it, context) }.toMutableList())
        }
    }

    private fun createItem(type: Int, context: Context): RoutingItem? {
        val textId: String
        val iconName: String
        when (type) {
            0 -> {
                textId = "home_fun_btn_cutout"
                iconName = "home_fun_new_btn_cutout"
            }
            1 -> {
                textId = "home_fun_btn_batch_cutout"
                iconName = "home_fun_new_btn_patch_cutout"
            }
            2 -> {
                textId = "home_fun_btn_ai"
                iconName = "home_fun_new_btn_one_key"
            }
            3 -> {
                textId = "home_fun_btn_sky"
                iconName = "home_fun_new_btn_replace_sky"
            }
            4 -> {
                textId = "home_fun_btn_edit_img"
                iconName = "home_fun_new_btn_photo_edit"
            }
            5 -> {
                textId = "home_fun_btn_retouch"
                iconName = "home_fun_new_btn_erase"
            }
            6 -> {
                textId = "home_fun_btn_graft"
                iconName = "home_fun_new_btn_graft"
            }
            7 -> {
                textId = "home_fun_btn_shape"
                iconName = "home_fun_new_btn_shape"
            }
            TYPE_COLLAGE -> {
                textId = "home_fun_btn_collage"
                iconName = "home_fun_new_btn_collage"
            }
            TYPE_ID_CARD -> {
                textId = "home_fun_btn_id_card"
                iconName = "home_fun_new_btn_idphoto"
            }
            TYPE_BEAUTIFY -> {
                textId = "home_fun_btn_beautify"
                iconName = "home_fun_new_btn_beautify"
            }
            10 -> {
                textId = "home_fun_btn_photo_restoration"
                iconName = "home_fun_new_btn_photo_restoration"
            }
            else -> return null
        }
        // getIdentifier returns 0 when the app's package has no resource with that name and type,
        // and the check below catches this.
        val textResId = context.resources.getIdentifier(textId, "string", context.packageName)
        val iconResId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
        if (textResId <= 0 || iconResId <= 0) {
            // Debug builds fail on a missing resource, while release builds skip the entry.
            if (BuildEnv.isDebug()) throw NoSuchElementException()
            return null
        }
        return RoutingItem(iconResId, textResId, type)
    }

    // Drops the current feature (and for some, the cutout entry) from the offered list.
    private fun filterTypes(type: Int, list: MutableList<Int>): MutableList<Int> {
        // Codes -2 and -3 match no branch, so their own entries stay offered.
        when (type) {
            // remove matches by element value, not by position, so this drops the -4 code.
            TYPE_BEAUTIFY -> list.remove(TYPE_BEAUTIFY)

            10 -> list.remove(10)

            0 -> list.remove(0)

            1 -> list.remove(0)

            2 -> {
                list.remove(0)
                list.remove(2)
            }

            3, 4, 5, 6, 7 -> list.remove(type)
        }
        return list
    }

    public override fun convert(holder: BaseDataBindingHolder<ItemRoutingBinding>, item: RoutingItem) {
        with(holder.dataBinding ?: return) {
            icon.setImageResource(item.iconRes)
            text.setText(item.textRes)
        }
    }

    fun setRoutingTypes(context: Context, vararg types: Int) {
        // No filtering or fixed order applies here: entries follow the given order, including
        // duplicates.
        setList(types.map { createItem(it, context) }.filterNotNull())
    }
}
