/*
 * Data binding adapters that turn layout attributes into calls on plain views, SelImageView and
 * SelTextView. Each image attribute calls one setter on its own. Color attributes arrive as
 * resource ids and are resolved to color ints before they reach the view. bindSelTextView takes
 * all text-view attributes at once and first fills the view's bean with drawable ids, backgrounds,
 * size and tints. Only after that does it call applyDrawableBounds and set the selection, so the
 * bounds are computed from the values just stored.
 */
package com.ralsato.common_ui.selection

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import com.ralsato.common_ui.utils.UiUtils
import kotlin.jvm.JvmStatic

/**
 * Data binding adapters for the selectable image and text views.
 */
object SelectionBindings {
    /**
     * The three selected adapters work the same way and only set View.isSelected, so they can be
     * used on any View.
     */
    @JvmStatic
    @BindingAdapter("riv_selected", requireAll = true)
    fun setRivSelected(view: View, selected:Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter("siv_selected", requireAll = true)
    fun setSivSelected(view: View, selected:Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter("stv_selected", requireAll = true)
    fun setStvSelected(view: View, selected:Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter(value = ["siv_src"])
    fun setSrcResource(view: SelImageView, resourceId:Int) {
        // The one resource id is passed as both arguments.
        view.setSrcAndSelectedRes(resourceId, resourceId)
    }

    @JvmStatic
    @BindingAdapter(value = ["siv_src_draw"])
    fun setSrcDrawable(view: SelImageView, drawable: Drawable?) {
        view.setSrc(drawable)
    }

    @JvmStatic
    @BindingAdapter(value = ["siv_srcTint"])
    fun setSrcTint(view: SelImageView, resourceId:Int) {
        // ContextCompat.getColor throws Resources.NotFoundException if the id is not a color
        // resource, and this adapter does not catch it.
        view.setSrcTint(ContextCompat.getColor(view.context, resourceId))
    }

    @JvmStatic
    @BindingAdapter(value = ["siv_not_enabled"])
    fun setNotEnabledResource(view: SelImageView, resourceId:Int) {
        view.setNotEnabledResId(resourceId)
    }

    @JvmStatic
    @BindingAdapter(value = ["siv_not_enabled_draw"])
    fun setNotEnabledDrawable(view: SelImageView, drawable: Drawable?) {
        view.setNotEnabled(drawable)
    }

    @JvmStatic
    @BindingAdapter(value = ["siv_not_enabledTint"])
    fun setNotEnabledTint(view: SelImageView, resourceId:Int) {
        view.setNotEnabledTint(ContextCompat.getColor(view.context, resourceId))
    }

    // Applies drawables, backgrounds, drawable size and tints to a SelTextView, then its selected state.
    @JvmStatic
    @BindingAdapter(value = ["stv_srcDrawTop", "stv_selectDrawTop", "stv_srcDrawRight", "stv_selectDrawRight",
                                "stv_srcDrawBottom", "stv_selectDrawBottom", "stv_srcDrawLeft", "stv_selectDrawLeft",
                                "stv_backgroundResId", "stv_selectBackgroundResId", "stv_drawable_Width", "stv_drawable_Height",
                                "stv_srcDTint", "stv_selectDTint", "stv_srcTTint", "stv_selectTTint", "stv_selected"], requireAll = false)
    /**
     * With requireAll = false, data binding passes 0 for each unset Int attribute and null for an
     * unset ObservableBoolean. The method handles those defaults below.
     */
    fun bindSelTextView(selTextView: SelTextView, srcDrawTop:Int, selectDrawTop:Int, srcDrawRight:Int, selectDrawRight:Int,
                        srcDrawBottom:Int, selectDrawBottom:Int, srcDrawLeft:Int, selectDrawLeft:Int,
                        backgroundResId:Int, selectBackgroundResId:Int,
                        drawableWidth:Int, drawableHeight:Int,
                        srcDTint:Int, selectDTint:Int, srcTTint:Int, selectTTint:Int, selected:ObservableBoolean?) {
        selTextView.getBean().setSrcDrawTopResId(srcDrawTop).setSelectDrawTopResId(selectDrawTop)
                .setSrcDrawRightResId(srcDrawRight).setSelectDrawRightResId(selectDrawRight)
                .setSrcDrawBottomResId(srcDrawBottom).setSelectDrawBottomResId(selectDrawBottom)
                .setSrcDrawLeftResId(srcDrawLeft).setSelectDrawLeftResId(selectDrawLeft)
                .setBackgroundResId(backgroundResId).setSelectBackgroundResId(selectBackgroundResId)

        // The size is written only while the bean still holds -1 and the attribute was given. For
        // example, a bean width of -1 with a dimension id stores that dimension as an Int, while
        // an id of 0 leaves -1 in place.
        if(selTextView.getBean().getDrawableWidth() == -1) {
            if(drawableWidth != 0) {
                selTextView.getBean().setDrawableWidth(selTextView.context.resources.getDimension(drawableWidth).toInt())
            }
        }
        if(selTextView.getBean().getDrawableHeight() == -1) {
            if(drawableHeight != 0) {
                selTextView.getBean().setDrawableHeight(selTextView.context.resources.getDimension(drawableHeight).toInt())
            }
        }
        // The four tints are set in order, and an exception ends the block early. If the srcDTint
        // call throws, the text tint is kept, but neither select tint is set.
        try {
            selTextView.getBean().setSrcTTint(UiUtils.getColorCompat(selTextView.context, srcTTint))
            selTextView.getBean().setSrcDTint(UiUtils.getColorCompat(selTextView.context, srcDTint))
            selTextView.getBean().setSelectTTint(UiUtils.getColorCompat(selTextView.context, selectTTint))
            selTextView.getBean().setSelectDTint(UiUtils.getColorCompat(selTextView.context, selectDTint))
        } catch (e:Exception) {
            e.printStackTrace()
        }

        // Must run after the bean is filled, so the bounds use the sizes stored above.
        selTextView.applyDrawableBounds()
        // An unset or missing binding leaves the view deselected.
        if (selected != null) {
            selTextView.isSelected = selected.get()
        } else {
            selTextView.isSelected = false
        }
    }
}
