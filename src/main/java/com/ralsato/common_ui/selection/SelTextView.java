/*
 * Extends an auto-fitting TextView so that its text color, background and compound drawables
 * switch between a normal and a selected look. XML attributes are read once into a
 * SelectorTextBean, and that bean's style object is also given to ShapeDrawableBuilder for
 * generated backgrounds. applyDrawableBounds turns the bean's eight resource ids into sized,
 * tinted drawables cached in compoundDrawables. setSelected then installs either the normal or the
 * selected half of that cache, plus the matching background. Changes made through setBean or the
 * convenience setters rebuild the cache and reapply the current selected state, so the bean and
 * the cache must be ready before setSelected runs.
 */
package com.ralsato.common_ui.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.utils.UiUtils;
import ui.selector.SelectorTextBean;

@SuppressLint("AppCompatCustomView")
public class SelTextView extends AutoFitTextView {
    /**
     * Holds every styling value; setBean merges new values into this same instance rather than
     * replacing it.
     */
    private SelectorTextBean bean;
    /**
     * Set from stv_sIsCenter; when true, onLayout rewrites the top padding on every layout pass.
     */
    private boolean centerText;
    public ColorStateList textColors;
    /**
     * Cache filled by applyDrawableBounds: entries 0-3 for the normal state and 4-7 for the
     * selected state, each null when no resource applies.
     */
    public Drawable[] compoundDrawables = new Drawable[8];
    /**
     * Its config is pointed at the bean's style in loadAttributes, so shape backgrounds are built
     * from the same values the bean holds.
     */
    public ShapeDrawableBuilder drawableBuilder = new ShapeDrawableBuilder();

    /**
     * With no XML attributes, loadAttributes fills bean and the drawable slots from the defaults.
     */
    public SelTextView(Context context) {
        super(context);
        this.loadAttributes(null);
    }

    public SelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.loadAttributes(attrs);
    }

    public SelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.loadAttributes(attrs);
    }

    /**
     * Uses the overload with a null theme on API 21 and later, and the older overload below that;
     * callers skip ids 0 and -1 first, since an unknown id makes getDrawable throw.
     */
    public Drawable resolveDrawable(@DrawableRes int resId) {
        return Build.VERSION.SDK_INT >= 21?this.getResources().getDrawable(resId, null):this.getResources().getDrawable(resId);
    }

    public void loadAttributes(@Nullable AttributeSet set) {
        // With a null set, obtainStyledAttributes yields only defaults, so every read below takes
        // its fallback; the array must be recycled once all reads are done.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(set, R.styleable.SelTextView);
        this.bean = new SelectorTextBean();
        // -1 marks a missing drawable resource. applyDrawableBounds treats both -1 and 0 as
        // absent, but only -1 lets a selected slot fall back to its normal resource.
        this.bean.setSrcDrawTopResId(typedArray.getResourceId(R.styleable.SelTextView_stv_srcDrawTop, -1));
        this.bean.setSelectDrawTopResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectDrawTop, -1));
        this.bean.setSrcDrawRightResId(typedArray.getResourceId(R.styleable.SelTextView_stv_srcDrawRight, -1));
        this.bean.setSelectDrawRightResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectDrawRight, -1));
        this.bean.setSrcDrawBottomResId(typedArray.getResourceId(R.styleable.SelTextView_stv_srcDrawBottom, -1));
        this.bean.setSelectDrawBottomResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectDrawBottom, -1));
        this.bean.setSrcDrawLeftResId(typedArray.getResourceId(R.styleable.SelTextView_stv_srcDrawLeft, -1));
        this.bean.setSelectDrawLeftResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectDrawLeft, -1));
        // -1 means the drawable keeps its intrinsic size in that dimension.
        this.bean.setDrawableWidth(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_drawable_Width, -1));
        this.bean.setDrawableHeight(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_drawable_Height, -1));
        this.bean.setBackgroundResId(typedArray.getResourceId(R.styleable.SelTextView_stv_backgroundResId, 0));
        this.bean.setSelectBackgroundResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectBackgroundResId, 0));
        // A tint of 0 is treated as unset and leaves that color untouched.
        this.bean.setSrcDTint(typedArray.getColor(R.styleable.SelTextView_stv_srcDTint, 0));
        this.bean.setSelectDTint(typedArray.getColor(R.styleable.SelTextView_stv_selectDTint, 0));
        this.bean.setSrcTTint(typedArray.getColor(R.styleable.SelTextView_stv_srcTTint, 0));
        this.bean.setSelectTTint(typedArray.getColor(R.styleable.SelTextView_stv_selectTTint, 0));
        this.centerText = typedArray.getBoolean(R.styleable.SelTextView_stv_sIsCenter, false);
        // Shape values are stored under the style's own field names, and ShapeDrawableBuilder
        // reads them back through the same getters: stv_useShape lands in selected, stv_shapeType
        // in gravity, and stv_useSelector (below) in italic.
        this.bean.getStyle().setSelected(typedArray.getBoolean(R.styleable.SelTextView_stv_useShape, false));
        this.bean.getStyle().setGravity(typedArray.getInt(R.styleable.SelTextView_stv_shapeType, 0));
        this.bean.getStyle().setNormalColor(typedArray.getColor(R.styleable.SelTextView_stv_solidColor, this.bean.getStyle().getNormalColor()));
        this.bean.getStyle().setPressedColor(typedArray.getColor(R.styleable.SelTextView_stv_selectorPressedColor, this.bean.getStyle().getPressedColor()));
        this.bean.getStyle().setDisabledColor(typedArray.getColor(R.styleable.SelTextView_stv_selectorDisableColor, this.bean.getStyle().getDisabledColor()));
        this.bean.getStyle().setFocusedColor(typedArray.getColor(R.styleable.SelTextView_stv_selectorNormalColor, this.bean.getStyle().getFocusedColor()));
        // The uniform radius goes to paddingLeft. The per-corner radii go to paddingTop,
        // paddingRight, paddingBottom and cornerRadius, which applyCornerRadius places as
        // top-left, top-right, bottom-left and bottom-right.
        this.bean.getStyle().setPaddingLeft(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersRadius, 0));
        this.bean.getStyle().setPaddingTop(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersTopLeftRadius, 0));
        this.bean.getStyle().setPaddingRight(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersTopRightRadius, 0));
        this.bean.getStyle().setPaddingBottom(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersBottomLeftRadius, 0));
        this.bean.getStyle().setCornerRadius(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersBottomRightRadius, 0));
        this.bean.getStyle().setStrokeWidth(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_strokeWidth, 0));
        // The stroke's dash width and dash gap are kept in shadowRadius and shadowDx.
        this.bean.getStyle().setShadowRadius(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_strokeDashWidth, 0));
        this.bean.getStyle().setShadowDx(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_strokeDashGap, 0));
        this.bean.getStyle().setStrokeColor(typedArray.getColor(R.styleable.SelTextView_stv_strokeColor, this.bean.getStyle().getStrokeColor()));
        // The shape size in pixels is kept in shadowColor and shadowDy; the height defaults to
        // 48dp converted to pixels.
        this.bean.getStyle().setShadowColor(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_sizeWidth, 0));
        this.bean.getStyle().setShadowDy(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_sizeHeight, (int)UiUtils.dpToPx(48.0F)));
        this.bean.getStyle().setItalic(typedArray.getBoolean(R.styleable.SelTextView_stv_useSelector, false));
        // The default value 6 maps to LEFT_RIGHT in orientationFor.
        this.bean.getStyle().setTextSize(typedArray.getInt(R.styleable.SelTextView_stv_gradientOrientation, 6));
        this.bean.getStyle().setTextAlign(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_gradientAngle, 0));
        this.bean.getStyle().setMaxLines(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_gradientCenterX, 0));
        this.bean.getStyle().setEllipsize(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_gradientCenterY, 0));
        this.bean.getStyle().setLetterSpacing(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_gradientGradientRadius, 0));
        // Gradient colors default to -1; a center color of -1 gives a two-color gradient.
        this.bean.getStyle().setMaxHeight(typedArray.getColor(R.styleable.SelTextView_stv_gradientStartColor, -1));
        this.bean.getStyle().setMaxWidth(typedArray.getColor(R.styleable.SelTextView_stv_gradientCenterColor, -1));
        this.bean.getStyle().setLineSpacing(typedArray.getColor(R.styleable.SelTextView_stv_gradientEndColor, -1));
        this.bean.getStyle().setWeight(typedArray.getInt(R.styleable.SelTextView_stv_gradientType, 0));
        this.bean.getStyle().setBold(typedArray.getBoolean(R.styleable.SelTextView_stv_gradientUseLevel, false));
        // Must be assigned before setSelected below, which may ask the builder for a background.
        drawableBuilder.config = this.bean.getStyle();

        this.setEnableFit(typedArray.getBoolean(R.styleable.SelTextView_stv_enableFit, false));
        // Fills compoundDrawables before setSelected installs them; reversing these two calls
        // would install an empty cache.
        this.applyDrawableBounds();

        // Calls the overridden setSelected, which applies the initial text color, background and
        // drawables.
        this.setSelected(typedArray.getBoolean(R.styleable.SelTextView_stv_selected, false));
        typedArray.recycle();
        // Text from android:text arrives as plain characters; if it contains a closing font tag,
        // it is reparsed as HTML so the markup renders instead of showing literally.
        if (this.getText() != null && this.getText().toString().contains("</font>")) {
            this.setTextMaybeHtml(this.getText(), true);
        }
    }

    // Slots 0-3 hold the normal drawables, 4-7 the selected ones (falling back to the normal resource).
    public SelTextView applyDrawableBounds() {
        for(int index = 0; index < 8; ++index) {
            Drawable drawable = null;
            // A slot id of 0 or -1 leaves drawable null at this point.
            if (this.bean.getResIds()[index] != 0 && this.bean.getResIds()[index] != -1) {
                drawable = this.resolveDrawable(this.bean.getResIds()[index]);
            }

            if (index < 4) {
                // Only the normal slots take the source drawable tint.
                if (drawable != null && this.bean.getSrcDTint() != 0) {
                    UiUtils.tintDrawable(drawable, this.bean.getSrcDTint());
                }
            } else {
                // A selected slot with id -1 reuses its normal counterpart, while an explicit 0
                // keeps it empty; so an icon with only a normal resource still shows when
                // selected, and then takes the selected tint.
                if (this.bean.getResIds()[index] == -1 && this.bean.getResIds()[index - 4] != -1 && this.bean.getResIds()[index - 4] != 0) {
                    drawable = this.resolveDrawable(this.bean.getResIds()[index - 4]);
                }

                if (drawable != null) {
                    drawable.setBounds(0, 0, this.bean.getDrawableWidth() != -1?this.bean.getDrawableWidth():drawable.getIntrinsicWidth(), this.bean.getDrawableHeight() != -1?this.bean.getDrawableHeight():drawable.getIntrinsicHeight());
                    if (this.bean.getSelectDTint() != 0) {
                        UiUtils.tintDrawable(drawable, this.bean.getSelectDTint());
                    }
                }
            }

            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // When only one dimension is given, the other keeps the drawable's aspect ratio.
                if (this.bean.getDrawableWidth() != -1 && this.bean.getDrawableHeight() != -1) {
                    width = this.bean.getDrawableWidth();
                    height = this.bean.getDrawableHeight();
                } else if (this.bean.getDrawableWidth() != -1 && this.bean.getDrawableHeight() == -1) {
                    // Example: an intrinsic size of 48x32 with drawableWidth 24 gives height 24 /
                    // 48 * 32 = 16, then width 24.
                    height = (int)((float)this.bean.getDrawableWidth() * 1.0F / (float)width * (float)height);
                    width = this.bean.getDrawableWidth();
                } else if (this.bean.getDrawableWidth() == -1 && this.bean.getDrawableHeight() != -1) {
                    width = (int)((float)this.bean.getDrawableHeight() * 1.0F / (float)height * (float)width);
                    height = this.bean.getDrawableHeight();
                }

                drawable.setBounds(0, 0, width, height);
            }

            // Null entries are stored too, so a removed resource clears its slot on rebuild.
            this.compoundDrawables[index] = drawable;
        }

        return this;
    }

    /**
     * Changes only the normal-state ids. Passing the bean itself to setBean rebuilds the cache and
     * reapplies the current state, and also resets auto-fit to isCustom().
     */
    public void setDrawableResources(int topResId, int leftResId, int rightResId, int bottomResId) {
        this.bean.setSrcDrawTopResId(topResId);
        this.bean.setSrcDrawLeftResId(leftResId);
        this.bean.setSrcDrawRightResId(rightResId);
        this.bean.setSrcDrawBottomResId(bottomResId);
        this.setBean(this.bean);
    }

    /**
     * Both tints take effect through the setSelected call at the end of setBean; 0 for either
     * leaves that color as it is.
     */
    public void setDrawableTints(int textTint, int drawableTint) {
        this.bean.setSrcTTint(textTint);
        this.bean.setSrcDTint(drawableTint);
        this.setBean(this.bean);
    }

    /**
     * On API 24 and later, the flags overload is used with 0, the legacy mode; older releases have
     * only the single-argument form.
     */
    public void setTextMaybeHtml(@NonNull CharSequence text, boolean asHtml) {
        if (asHtml) {
            if (Build.VERSION.SDK_INT >= 24) {
                this.setText(Html.fromHtml(text.toString(), 0));
            } else {
                this.setText(Html.fromHtml(text.toString()));
            }
        } else {
            this.setText(text);
        }

    }

    public SelectorTextBean getBean() {
        return this.bean;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The superclass lays out first, so getHeight already reflects the new size when the
        // padding is computed.
        super.onLayout(changed, left, top, right, bottom);
        // Pushes the content down so it sits near the vertical middle.
        if (this.centerText) {
            // The top padding is half the height minus 30dp, and the other sides are cleared to 0;
            // for example, at 200px height and density 2 this gives 100 - 60 = 40px.
            this.setPadding(0, this.getHeight() / 2 - (int)UiUtils.dpToPx(30.0F), 0, 0);
        }

    }

    /**
     * Sets the title text if one is given, merges newBean into the current bean, rebuilds the
     * drawable cache, and reapplies the selected state so the new colors and drawables show at
     * once. A title id of 0 or -1 leaves the text alone.
     */
    public void setBean(SelectorTextBean newBean) {
        if (newBean.getTitleRes() != 0 && newBean.getTitleRes() != -1) {
            this.setText(newBean.getTitleRes());
        }

        this.bean.mergeFrom(newBean);
        this.applyDrawableBounds();

        // A custom bean is forced to one line with auto-fit on; any other bean turns auto-fit off,
        // overriding stv_enableFit.
        if (this.bean.isCustom()) {
            this.setMaxLines(1);
        }
        this.setEnableFit(this.bean.isCustom());
        // Reapplies the visuals for the unchanged selected state, since the overridden setSelected
        // is where backgrounds and compound drawables are installed.
        this.setSelected(this.isSelected());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        // A bean that is not visible keeps the normal look in either state and leaves the
        // background untouched.
        if (this.bean.isVisible()) {
            if (selected) {
                if (this.bean.getSelectTTint() != 0) {
                    this.setTextColor(this.bean.getSelectTTint());
                }

                // With the shape style on, the background is generated: a state list when italic
                // is set, otherwise a single drawable. Without it, a resource is applied only when
                // its id is non-zero, so 0 keeps the current background.
                if (this.bean.getStyle().isSelected()) {
                    this.setBackground(this.bean.getStyle().italic?this.drawableBuilder.createStateList():this.drawableBuilder.buildDrawable(16842913));
                } else if (this.bean.getSelectBackgroudResId() != 0) {
                    this.setBackgroundResource(this.bean.getSelectBackgroudResId());
                }
                // setCompoundDrawables relies on the bounds set in applyDrawableBounds and takes
                // the slots in left, top, right, bottom order.
                this.setCompoundDrawables(this.compoundDrawables[4], this.compoundDrawables[5], this.compoundDrawables[6], this.compoundDrawables[7]);
            } else {
                if (this.bean.getSrcTTint() != 0) {
                    this.setTextColor(this.bean.getSrcTTint());
                }

                if (this.bean.getStyle().isSelected()) {
                    this.setBackground(this.bean.getStyle().italic?this.drawableBuilder.createStateList():this.drawableBuilder.buildDrawable(0));
                } else if (this.bean.getBackgroudResId() != 0) {
                    this.setBackgroundResource(this.bean.getBackgroudResId());
                }

                this.setCompoundDrawables(this.compoundDrawables[0], this.compoundDrawables[1], this.compoundDrawables[2], this.compoundDrawables[3]);
            }
        } else {
            if (this.bean.getSrcTTint() != 0) {
                this.setTextColor(this.bean.getSrcTTint());
            }

            this.setCompoundDrawables(this.compoundDrawables[0], this.compoundDrawables[1], this.compoundDrawables[2], this.compoundDrawables[3]);
        }

        // The superclass call comes last, so the View's own selected flag is updated after the
        // visuals are in place.
        super.setSelected(selected);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }
}
