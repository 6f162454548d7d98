/*
 * Supplies static data-binding adapters that map Int resource ids or mode constants onto TextView
 * text and colour, ImageView images and tint, and View layout params. Several adapters treat 0 as
 * no value and skip or undo the change, while setImageRes and setTextColor pass the id straight
 * through. The layout adapters read the view's current layoutParams, change them and assign them
 * back, because setting layoutParams makes the view lay out again. AdaptMode lists the mode values
 * setAdaptRoot understands.
 */
package app.binding

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmStatic

object DataBindingAdapters {

  @BindingAdapter("android:text")
  @JvmStatic
  fun setText(textView: TextView, stringId: Int) {
    // A 0 id leaves the current text as it is instead of calling setText.
    if (stringId != 0)
      textView.setText(stringId)
  }

  @BindingAdapter("textIfNullToGone")
  @JvmStatic
  fun setTextIfNullToGone(textView: TextView, stringId: Int) {
    // A non-zero id shows the view and sets its text; 0 hides it with GONE, so it takes no layout
    // space.
    if (stringId != 0) {
      textView.visibility = View.VISIBLE
      textView.setText(stringId)
    } else {
      textView.visibility = View.GONE
    }
  }


  @BindingAdapter("src")
  @JvmStatic
  fun setImageSrcIfNotZero(iv: ImageView, resId: Int) {
    if (resId != 0)
      iv.setImageResource(resId)
  }

  @BindingAdapter("android:tint")
  @JvmStatic
  fun setImageTint(view: ImageView, colorId: Int) {
    // A non-zero colour id is resolved against the view's context into a single-colour tint; 0
    // removes any tint.
    if (colorId != 0) {
      view.imageTintList =
        ColorStateList.valueOf(ContextCompat.getColor(view.context, colorId))
    } else {
      view.imageTintList = null
    }
  }

  @BindingAdapter("android:src")
  @JvmStatic
  fun setImageRes(view: ImageView, drawableRes: Int) {
    // Unlike the "src" adapter, this passes the id through with no zero check.
    view.setImageResource(drawableRes)
  }

  @BindingAdapter("android:layout_height")
  @JvmStatic
  fun setLayoutHeight(view: View, height: Float) {
    // This assumes the view already has layout params, so the adapter runs only after the view is
    // attached to a layout.
    val params = view.layoutParams
    // The float is truncated toward zero, so 48.7 becomes a height of 48 pixels.
    params.height = height.toInt()
    view.layoutParams = params
  }


  // MODE_UNSET leaves the layout params untouched; any other value re-applies them.
  @BindingAdapter("adaptRoot")
  @JvmStatic
  fun setAdaptRoot(@NonNull view: View, @AdaptMode mode: Int) {
    val layoutParams = view.layoutParams
    when (mode) {

      // Fills the parent horizontally and wraps content vertically; the next branch is the
      // reverse.
      AdaptMode.MODE_WIDTH_MATCH -> {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = layoutParams
      }

      AdaptMode.MODE_HEIGHT_MATCH -> {
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
      }

      AdaptMode.MODE_WRAP -> {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
      }

      AdaptMode.MODE_UNSET -> {

      }

      else -> {
        view.layoutParams = layoutParams
      }
    }
  }


  @BindingAdapter("adaptHighChild")
  @JvmStatic
  fun setAdaptHighChild(@NonNull view: View, isAdaptChuld: Boolean) {
    val layoutParams = view.layoutParams
    // True gives MATCH_PARENT; false sets the height to 0 pixels, not WRAP_CONTENT.
    layoutParams.height = if (isAdaptChuld) ViewGroup.LayoutParams.MATCH_PARENT else 0
    view.layoutParams = layoutParams
  }

  @BindingAdapter("android:textColor")
  @JvmStatic
  fun setTextColor(view: TextView, color: Int) {
    // The color argument is a colour resource id resolved through the context, not an ARGB value,
    // and it has no zero check.
    view.setTextColor(ContextCompat.getColor(view.context, color))
  }

  /**
   * IntDef lets lint restrict annotated Int parameters to these four constants; SOURCE retention
   * keeps the annotation out of compiled code.
   */
  @IntDef(AdaptMode.MODE_UNSET, AdaptMode.MODE_WIDTH_MATCH, AdaptMode.MODE_HEIGHT_MATCH, AdaptMode.MODE_WRAP)
  @Retention(AnnotationRetention.SOURCE)
  annotation class AdaptMode {
    companion object{
      /**
       * A value of -1 is kept apart from the three modes that change width and height.
       */
      const val MODE_UNSET = -1
      const val MODE_WIDTH_MATCH = 0
      const val MODE_HEIGHT_MATCH = 1
      const val MODE_WRAP = 2
    }
  }
}
