/*
 * Shows one of four drawables (normal, selected, pressed or not-enabled) according to the view's
 * selection, press, enabled and clickable state, and tints each with its own color.
 * initFromAttributes reads the XML attributes and feeds them through the setters, which load and
 * tint the drawables and then call setSelected to choose the image. setPressed, setEnabled and
 * setClickable swap in their own image and fall back to setSelected with the remembered selection.
 * onLayout computes a centered circle radius and its paints, and onDraw draws the selected or
 * unselected circle behind the image and can force the drawable to a requested size.
 */
package com.ralsato.common_ui.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ralsato.common_ui.R;

/**
 * 描述：选择image
 */
@SuppressLint("AppCompatCustomView")
public class SelImageView extends ImageView {

    /**
     * This constructor reads no attributes, so every drawable stays null and no image shows until
     * a setter supplies one.
     */
    public SelImageView(Context context) {
        super(context);
    }

    public SelImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public SelImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    /**
     * Ids and tints are read first and then pushed through the setters, which load, tint and apply
     * the drawables. setSelected runs last so that the first image matches the siv_selected
     * attribute.
     */
    public void initFromAttributes(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SelImageView);
        srcResId = typedArray.getResourceId(R.styleable.SelImageView_siv_src, android.R.drawable.ic_input_get);
        // The selected, pressed and not-enabled images default to the normal image id when their
        // attributes are missing.
        srcSelectedResId = typedArray.getResourceId(R.styleable.SelImageView_siv_srcSelected, srcResId);
        pressedResId = typedArray.getResourceId(R.styleable.SelImageView_siv_pressed, srcResId);
        notEnabledResId = typedArray.getResourceId(R.styleable.SelImageView_siv_not_enabled, srcResId);

        // A tint of 0 means no tint, because tintDrawable and setSrcTint skip color 0.
        srcTint = typedArray.getColor(R.styleable.SelImageView_siv_srcTint, 0);
        selectTint = typedArray.getColor(R.styleable.SelImageView_siv_selectTint, srcTint);
        pressedTint = typedArray.getColor(R.styleable.SelImageView_siv_pressedTint, srcTint);
        notEnabledTint = typedArray.getColor(R.styleable.SelImageView_siv_not_enabledTint, srcTint);
        // -1 means unset, and onDraw then leaves the drawable bounds alone unless the other
        // dimension is set.
        drawableWidth = typedArray.getDimensionPixelSize(R.styleable.SelImageView_siv_drawable_Width, -1);
        drawableHeight = typedArray.getDimensionPixelSize(R.styleable.SelImageView_siv_drawable_Height, -1);

        useClickable = typedArray.getBoolean(R.styleable.SelImageView_siv_is_use_clickable, false);

        selCircleEnabled = typedArray.getBoolean(R.styleable.SelImageView_siv_sel_circle_bg, false);
        // Shadows turn on when either shadow color attribute is present, for both the selected
        // circle and the unselected background circle.
        selShadowEnabled = typedArray.hasValue(R.styleable.SelImageView_siv_shadow_color)
                || typedArray.hasValue(R.styleable.SelImageView_siv_shadow_sel_color);
        enabledPressed = typedArray.getBoolean(R.styleable.SelImageView_siv_enabled_pressed, true);

        if (selShadowEnabled) {
            shadowColor = typedArray.getColor(R.styleable.SelImageView_siv_shadow_color, Color.BLACK);
            selShadowColor = typedArray.getColor(R.styleable.SelImageView_siv_shadow_sel_color, Color.BLACK);
        }
        if (selCircleEnabled) {
            // Color.WHITE equals -1 as an int, so if a gradient color is left at its default,
            // onLayout uses the solid color instead of a gradient.
            selCircleBgColor = typedArray.getColor(R.styleable.SelImageView_siv_sel_circle_bg_color, Color.WHITE);
            selCircleStartColor = typedArray.getColor(R.styleable.SelImageView_siv_sel_circle_bg_start_color, Color.WHITE);
            selCircleEndColor = typedArray.getColor(R.styleable.SelImageView_siv_sel_circle_bg_end_color, Color.WHITE);
            selCircleExtraRadius = typedArray.getDimensionPixelSize(R.styleable.SelImageView_siv_sel_circle_radius, 0);
        }

        circleBgEnabled = typedArray.getBoolean(R.styleable.SelImageView_siv_circle_bg, false);
        if (circleBgEnabled) {
            circleBgColor = typedArray.getColor(R.styleable.SelImageView_siv_circle_bg_color, Color.WHITE);
            circleBgStartColor = typedArray.getColor(R.styleable.SelImageView_siv_circle_bg_start_color, Color.WHITE);
            circleBgEndColor = typedArray.getColor(R.styleable.SelImageView_siv_circle_bg_end_color, Color.WHITE);
            circleBgRadius = typedArray.getDimensionPixelSize(R.styleable.SelImageView_siv_circle_radius, 0);
        }
        interceptTouchFlag = typedArray.getBoolean(R.styleable.SelImageView_siv_intercept_dispatchTouch, false);

        setSrcAndSelectedRes(srcResId, srcSelectedResId);
        setPressedResId(pressedResId);
        setNotEnabledResId(notEnabledResId);
        setSelected(typedArray.getBoolean(R.styleable.SelImageView_siv_selected, false));
        typedArray.recycle();
    }

    /**
     * 加载drawable资源
     */
    public Drawable loadDrawable(@DrawableRes int res) {
        return ResourcesCompat.getDrawable(getResources(), res, null);
    }

    private Drawable srcDraw, notEnabledDraw, pressedDraw, selectDraw;
    private int srcResId;
    private int srcSelectedResId;
    private int pressedResId;
    private int notEnabledResId;

    private int srcTint = 0, selectTint = 0, pressedTint = 0, notEnabledTint = 0;

    private boolean selCircleEnabled, circleBgEnabled, selShadowEnabled;
    private Paint selCirclePaint, circleBgPaint;
    private int selCircleBgColor, selCircleStartColor, selCircleEndColor, shadowColor, selShadowColor;
    private int circleBgColor, circleBgStartColor, circleBgEndColor;
    /**
     * The base radii and the center come from onLayout, and the extra radii from the attributes
     * are added to them when drawing.
     */
    private float selCircleRadius, centerX, centerY, circleBaseRadius, selCircleExtraRadius, circleBgRadius;
    private float shadowRadius = 1;
    /**
     * The remembered selection is applied again whenever the pressed, enabled or clickable state
     * changes, since those states overwrite the shown image.
     */
    private boolean selectedState;
    private boolean useClickable;
    private boolean interceptTouchFlag;
    private int drawableWidth = -1;
    private int drawableHeight = -1;

    private boolean enabledPressed = true;

    public boolean isEnabledPressed() {
        return enabledPressed;
    }

    /**
     * A value of -1 means unset, and the view only redraws when a value actually changes.
     */
    public void setDrawableSize(int width, int height) {
        if (width != drawableWidth || height != drawableHeight) {
            this.drawableWidth = width;
            this.drawableHeight = height;
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the flag is set, no touch event reaches this view's handlers, and every event is
        // reported as unhandled.
        if (interceptTouchFlag) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 按压时是否会变状态，是否setImageDrawable为pressedDraw
     *
     * @param enabledPressed
     */
    public SelImageView setEnabledPressed(boolean enabledPressed) {
        this.enabledPressed = enabledPressed;
        return this;
    }

    public void setNotEnabledResWithTint(@DrawableRes int selectedRes, @ColorRes int clTint) {
        setNotEnabledResId(selectedRes);
        setNotEnabledTint(ContextCompat.getColor(getContext(), clTint));
    }


    public Drawable getNotEnabledDraw() {
        return notEnabledDraw;
    }

    public int getNotEnabledResId() {
        return notEnabledResId;
    }

    public Drawable getPressedDraw() {
        return pressedDraw;
    }

    public Drawable getSelectDraw() {
        return selectDraw;
    }

    public int getSelectTint() {
        return selectTint;
    }

    public Drawable getSrcDraw() {
        return srcDraw;
    }

    public int getSrcResId() {
        return srcResId;
    }

    public int getSrcSelectedResId() {
        return srcSelectedResId;
    }

    public int getSrcTint() {
        return srcTint;
    }

    /**
     * pressedDraw becomes the same object as srcDraw, so pressing shows the normal image and a
     * later pressed tint also tints the normal image.
     */
    public void setSrcResWithTint(@DrawableRes int res, @ColorRes int tint) {
        srcResId = res;
        srcDraw = loadDrawable(srcResId);
        pressedDraw = srcDraw;
        setSrcTint(ContextCompat.getColor(getContext(), tint));
        setSelected(selectedState);
    }

    /**
     * The stored tints are applied again to the freshly loaded drawables, and setSelected
     * refreshes the shown image. pressedDraw is not touched.
     */
    public void setSrcAndSelectedRes(@DrawableRes int res, @DrawableRes int selectedRes) {
        srcResId = res;
        srcSelectedResId = selectedRes;
        srcDraw = loadDrawable(srcResId);
        selectDraw = loadDrawable(srcSelectedResId);
        setSrcTint(srcTint);
        setSelectTint(selectTint);
        setSelected(selectedState);
    }

    /**
     * Set only through setImageDrawable, so onDraw resizes the drawable that is actually
     * displayed.
     */
    private Drawable currentDraw;

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Only one circle is drawn: the selected circle while selected, the background circle
            // otherwise.
            if (selectedState && selCircleEnabled) {
                if (selShadowEnabled)
                    selCirclePaint.setShadowLayer(shadowRadius, 0, 0, selShadowColor);
                canvas.drawCircle(centerX, centerY, selCircleRadius + selCircleExtraRadius, selCirclePaint);
            } else if (!selectedState && circleBgEnabled) {
                if (selShadowEnabled)
                    circleBgPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
                canvas.drawCircle(centerX, centerY, circleBaseRadius + circleBgRadius, circleBgPaint);
            }
            Drawable draw = currentDraw;
            if (draw != null) {
                int dw = drawableWidth;
                int dh = drawableHeight;
                // When only one of width and height is set, it is copied to the other to give a
                // square, e.g. width 40 and height -1 become 40 by 40.
                if (dw == -1 || dh == -1) {
                    if (dw == -1) {
                        if (dh == -1) {
                            dw = dh = -1;
                        } else {
                            dw = dh;
                        }
                    } else {
                        dh = dw;
                    }
                }
                if (dw != -1) {//修改宽度大小
                    //主要是修改bounds大小，任凭外部以什么方式而改变drawable，我们都强制让它居中并且拉伸
                    int intrinsicWidth = draw.getMinimumWidth();
                    int intrinsicHeight = draw.getMinimumHeight();
                    // The requested size is scaled by the larger ratio of the drawable's minimum
                    // size to the view size, e.g. a 48 by 48 drawable in a 96 by 96 view with size
                    // 40 gives push 0.5 and 20 by 20.
                    float push = Math.max(intrinsicWidth * 1.0f / getWidth(), intrinsicHeight * 1.0f / getHeight());
                    dw = (int) (dw * push);
                    dh = (int) (dh * push);

                    if (currentDraw.getBounds().width() != dw || currentDraw.getBounds().height() != dh) {
                        // The bounds are centered on the middle of the drawable's own minimum
                        // size, so the 20 by 20 example becomes 14,14 to 34,34. They are reset
                        // only when the size differs, so they are not touched on every frame.
                        int startX = intrinsicWidth / 2 - dw / 2, startY = intrinsicHeight / 2 - dh / 2;
                        int endX = intrinsicWidth / 2 + dw / 2, endY = intrinsicHeight / 2 + dh / 2;
                        currentDraw.setBounds(startX, startY, endX, endY);
                    }
                }
            }
            // The image is drawn after the circle, so it sits on top of it.
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float width;
        // The circle radius is half the shorter side less a third of the padding on that axis,
        // e.g. a 100 by 60 view with 6 px top and bottom padding gives (60 - 2 - 2) / 2 = 28.
        if (getWidth() > getHeight()) {//横向
            width = (getHeight() - getPaddingTop() / 3f - getPaddingBottom() / 3f) * 1f / 2f;
        } else {
            width = (getWidth() - getPaddingLeft() / 3f - getPaddingRight() / 3f) * 1f / 2f;
        }
        if (selCircleEnabled) {
            // The circle paints exist only once a layout pass has run, and they are rebuilt on
            // every pass.
            selCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            selCirclePaint.setStyle(Paint.Style.FILL);
            selCircleRadius = width;
            centerX = getWidth() * 1f / 2f;
            centerY = getHeight() * 1f / 2f;
            if (selCircleStartColor != -1 && selCircleEndColor != -1) {
                // The gradient runs horizontally from one view width left of the view to two
                // widths past its left edge, mirrored, so only its middle third covers the view.
                LinearGradient linearGradient = new LinearGradient(-getWidth(), getHeight() / 2f,
                        getWidth() * 2, getHeight() / 2f,
                        selCircleStartColor, selCircleEndColor, Shader.TileMode.MIRROR);
                selCirclePaint.setShader(linearGradient);
            } else {
                selCirclePaint.setColor(selCircleBgColor);
            }
        }
        if (circleBgEnabled) {
            circleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            circleBgPaint.setStyle(Paint.Style.FILL);
            circleBaseRadius = width;
            centerX = getWidth() * 1f / 2f;
            centerY = getHeight() * 1f / 2f;
            if (circleBgStartColor != -1 && circleBgEndColor != -1) {
                LinearGradient linearGradient = new LinearGradient(-getWidth(), getHeight() / 2f,
                        getWidth() * 2, getHeight() / 2f,
                        circleBgStartColor, circleBgEndColor, Shader.TileMode.MIRROR);
                circleBgPaint.setShader(linearGradient);
            } else {
                circleBgPaint.setColor(circleBgColor);
            }
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (!clickable) { //如果setClickable false，则切换为notEnabledImage，跟setEnabled状态一样
            setImageDrawable(notEnabledDraw);
        } else { //如果clickable为true，使用最本身的selected决定使用哪个drawable
            // Becoming clickable again applies the remembered selection, not whatever image was
            // shown before.
            setSelected(selectedState);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {//如果enabled false，则切换为notEnabledImage，跟setClickable状态一样
            setImageDrawable(notEnabledDraw);
        } else { //如果enabled为true，使用最本身的selected决定使用哪个drawable
            setSelected(selectedState);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Recording the drawable here lets onDraw resize whatever was set, including drawables
        // passed in from outside this class.
        currentDraw = drawable;
        super.setImageDrawable(drawable);
    }

    public void setNotEnabled(Drawable notEnabledDraw) {
        this.notEnabledDraw = notEnabledDraw;
    }

    public void setNotEnabledResId(@DrawableRes int notEnabledResId) {
        this.notEnabledResId = notEnabledResId;
        // An id of 0 is stored, but the previously loaded drawable is kept.
        if (notEnabledResId == 0) return;
        this.notEnabledDraw = loadDrawable(notEnabledResId);
        setNotEnabledTint(notEnabledTint);
    }

    public void setNotEnabledTint(int notEnabledTint) {
        this.notEnabledTint = notEnabledTint;
        tintDrawable(notEnabledDraw, notEnabledTint);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Pressing changes nothing when the view is not clickable or enabledPressed is false.
        // Releasing returns to the normal or selected image.
        if (!isClickable()) return;
        if (!enabledPressed) {
            return;
        }
        if (pressed) {
            setImageDrawable(pressedDraw);
        } else {//取消pressed之后还原为普通状态选中非选中状态切换
            setSelected(selectedState);//selected
        }
    }

    public void setPressedResId(@DrawableRes int pressedResId) {
        this.pressedResId = pressedResId;
        if (pressedResId == 0) return;
        this.pressedDraw = loadDrawable(pressedResId);
        setPressedTint(pressedTint);
    }

    public void setPressedTint(int pressedTint) {
        this.pressedTint = pressedTint;
        tintDrawable(pressedDraw, pressedTint);
    }


    public void setSelectTint(int selectTint) {
        this.selectTint = selectTint;
        tintDrawable(selectDraw, selectTint);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selectedState = selected;
        // With useClickable set, a view that is not clickable shows the not-enabled image, or the
        // normal image if none is loaded, whatever its selection.
        if (useClickable && !isClickable()) { //如果使用isClickable的判断，但是isClickable为false，则切换为notEnable
            setImageDrawable(notEnabledDraw == null ? srcDraw : notEnabledDraw);
        } else {
            if (selected) {
                setImageDrawable(selectDraw == null ? srcDraw : selectDraw);
            } else {
                setImageDrawable(srcDraw);
            }
            // The redraw lets the selected or background circle follow the new state.
            invalidate();
        }
        // The framework's selected state is set last, after the image has been chosen.
        super.setSelected(selected);
    }

    public void setSrc(Drawable src) {
        srcDraw = src;
        // pressedDraw shares the srcDraw object, as in setSrcResWithTint.
        pressedDraw = srcDraw;
        setSelected(selectedState);
    }

    public void setSrcTint(int srcTint) {
        this.srcTint = srcTint;
        if (0 != srcTint && srcDraw != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            srcDraw.mutate();
            DrawableCompat.setTint(srcDraw, srcTint);
        }
    }

    /**
     * Color 0 and null drawables are skipped, so passing 0 leaves any existing tint in place.
     */
    private void tintDrawable(Drawable drawable, @ColorInt int color) {
        if (0 != color && null != drawable) {
            drawable.mutate();
            DrawableCompat.setTint(drawable, color);
        }
    }


}
