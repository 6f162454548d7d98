/*
 * Extends the app-compat text view with separate text colors and compound-drawable tints for the
 * selected and unselected states, plus an optional blend mode for the text. The XML constructors
 * read the custom attributes once in applyAttributes, which builds eight pre-tinted drawables in
 * stateDrawables. setSelected then swaps in the matching text color and set of four drawables.
 * When a blend mode is given, onSizeChanged keeps an offscreen bitmap of the view's size, and draw
 * renders the whole view into it. onDraw sets the mode on the text paint, so the text composites
 * against what was already drawn beneath it.
 */
package com.ralsato.common_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ralsato.common_utils.BitmapDrawHelper;

public class CustomTextView extends AppCompatTextView {

    /**
     * Blend mode for the text paint; null keeps normal drawing and also stops onSizeChanged from
     * allocating the offscreen bitmap.
     */
    private PorterDuffXfermode xfermode = null;


    /**
     * Target drawable size in pixels; -1 means unset, and applyBounds resizes only when both width
     * and height are set.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;

    public CustomTextView(Context context) {
        super(context);
        textColor = getCurrentTextColor();
        selectedTextColor = textColor;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Offscreen target for draw, created and replaced by onSizeChanged; while it is null, draw
     * goes straight to the given canvas.
     */
    public Bitmap bitmap = null;

    private int textColor = 0;
    private int selectedTextColor = 0;
    /**
     * A tint of 0 means no tint, because tintDrawable skips color 0.
     */
    private int drawableTint = 0;
    private int selectedDrawableTint = 0;

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int colorInt;

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            // Only a present attribute creates the xfermode, so views without it keep the plain
            // draw path.
            if (typedArray.hasValue(R.styleable.CustomTextView_textTintMode)) {
                int value = typedArray.getInt(R.styleable.CustomTextView_textTintMode, -1);
                colorInt = value;
                xfermode = new PorterDuffXfermode(toPorterDuffMode(colorInt));
            }

            // Both colors fall back to the text color the superclass already read from the
            // standard attributes, so an unset selected color leaves the color unchanged on
            // selection.
            textColor = typedArray.getColor(R.styleable.CustomTextView_ctv_textColor, this.getCurrentTextColor());
            selectedTextColor = typedArray.getColor(R.styleable.CustomTextView_ctv_text_sel_color, this.getCurrentTextColor());


            drawableTint = typedArray.getColor(R.styleable.CustomTextView_ctv_drawable_tint, 0);
            // The selected tint defaults to the normal tint, so giving only the normal tint tints
            // both states alike.
            selectedDrawableTint = typedArray.getColor(R.styleable.CustomTextView_ctv_drawable_sel_tint, drawableTint);

            drawableWidth = typedArray.getDimensionPixelSize(R.styleable.CustomTextView_drawableWidth, -1);
            drawableHeight = typedArray.getDimensionPixelSize(R.styleable.CustomTextView_drawableHeight, -1);


            Drawable left = null;
            Drawable top = null;
            Drawable right = null;
            Drawable bottom = null;
            // From Lollipop the typed array loads the drawables directly; older versions resolve
            // them by resource id through ContextCompat, with -1 marking an absent attribute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = typedArray.getDrawable(R.styleable.CustomTextView_drawableLeftCompat);
                right = typedArray.getDrawable(R.styleable.CustomTextView_drawableRightCompat);
                bottom = typedArray.getDrawable(R.styleable.CustomTextView_drawableBottomCompat);
                top = typedArray.getDrawable(R.styleable.CustomTextView_drawableTopCompat);

            } else {
                int leftId = typedArray.getResourceId(R.styleable.CustomTextView_drawableLeftCompat, -1);
                int rightId = typedArray.getResourceId(R.styleable.CustomTextView_drawableRightCompat, -1);
                int bottomId = typedArray.getResourceId(R.styleable.CustomTextView_drawableBottomCompat, -1);
                int topId = typedArray.getResourceId(R.styleable.CustomTextView_drawableTopCompat, -1);
                if (leftId != -1) left = ContextCompat.getDrawable(getContext(), leftId);
                if (rightId != -1) right = ContextCompat.getDrawable(getContext(), rightId);
                if (bottomId != -1) bottom = ContextCompat.getDrawable(getContext(), bottomId);
                if (topId != -1) top = ContextCompat.getDrawable(getContext(), topId);

            }
            // Replaces the compound drawables only when at least one of these attributes gave a
            // drawable, so drawables set through the standard attributes are otherwise kept.
            if (left != null || right != null || bottom != null || top != null) {
                left = applyBounds(left);
                top = applyBounds(top);
                right = applyBounds(right);
                bottom = applyBounds(bottom);
                // This call resets each drawable's bounds to its intrinsic size, which is why the
                // loop below applies the configured size again.
                setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            }

            // Entry i reads getCompoundDrawables()[i % 4], in left, top, right, bottom order.
            // Entries 4-7 get their own copies so they can take the selected tint.
            for (int i = 0; i < 8; i++) {
                Drawable d = getCompoundDrawables()[i % 4];
                if (i >= 4 && d != null && d.getConstantState() != null) {
                    // mutate gives the copy its own state, so the selected tint does not change
                    // the unselected drawable built from the same resource.
                    Drawable copy = d.getConstantState().newDrawable().mutate();
                    // setSelected uses setCompoundDrawables, which draws with each drawable's
                    // existing bounds, so the copy must carry them over.
                    copy.setBounds(d.getBounds());
                    d = copy;
                }
                d = applyBounds(d);
                stateDrawables[i] = tintDrawable(d, i < 4 ? drawableTint : selectedDrawableTint);
            }
            // Runs last because setSelected reads stateDrawables and the two text colors set
            // above.
            setSelected(typedArray.getBoolean(R.styleable.CustomTextView_ctv_select, false));
            typedArray.recycle();
        }
    }

    /**
     * Maps the integer textTintMode attribute to a blend mode; any value not listed, such as the
     * -1 fallback, yields CLEAR.
     */
    private static PorterDuff.Mode toPorterDuffMode(int value) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.SCREEN;
            case 15:
                return PorterDuff.Mode.OVERLAY;
            case 16:
                return PorterDuff.Mode.DARKEN;
            case 17:
                return PorterDuff.Mode.LIGHTEN;
            case 1:
                return PorterDuff.Mode.SRC;
            case 2:
                return PorterDuff.Mode.DST;
            case 4:
                return PorterDuff.Mode.DST_OVER;
            case 6:
                return PorterDuff.Mode.DST_IN;
            case 7:
                return PorterDuff.Mode.SRC_OUT;
            case 8:
                return PorterDuff.Mode.DST_OUT;
            case 10:
                return PorterDuff.Mode.DST_ATOP;
            case 11:
                return PorterDuff.Mode.XOR;
            case 12:
                return PorterDuff.Mode.ADD;
            case 13:
                return PorterDuff.Mode.MULTIPLY;
            default:
                return PorterDuff.Mode.CLEAR;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            super.draw(canvas);
        } else {
            // Draw into a cleared offscreen bitmap so the text xfermode composites against it
            Canvas tmpCanvas = BitmapDrawHelper.obtainCanvas();
            tmpCanvas.setBitmap(bitmap);
            tmpCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            // super.draw runs onDraw on the offscreen canvas, so the text xfermode blends with the
            // background already drawn into the bitmap rather than with the window contents.
            super.draw(tmpCanvas);
            BitmapDrawHelper.releaseCanvas(tmpCanvas);
            // Copies the composited result onto the real canvas at the view's origin, with no
            // paint.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * Tints in place and returns the same drawable; a null drawable or color 0 comes back
     * unchanged. mutate comes first so the tint does not spread through state shared with other
     * drawables from the same resource.
     */
    public Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable != null && color != 0) {
            drawable.mutate();
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }

    /**
     * Sets bounds at the origin, e.g. 48 by 48 gives (0, 0, 48, 48); a null drawable or either
     * size still at -1 returns the input untouched.
     */
    public Drawable applyBounds(Drawable drawable) {
        if (drawable != null && drawableWidth != -1 && drawableHeight != -1) {
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        return drawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The paint is reused for all of this view's text drawing, so the mode stays set after
        // this call.
        if (xfermode != null) getPaint().setXfermode(xfermode);
        super.onDraw(canvas);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height skips allocation, since createBitmap rejects zero sizes.
        if (xfermode != null && w != 0 && h != 0) {
            // Reuses the bitmap when the size is unchanged; going from 200x50 to 200x60 recycles
            // the old bitmap and creates a new 200x60 ARGB_8888 one.
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                if (bitmap != null) bitmap.recycle();
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
        }

    }

    /**
     * Affects only later applyBounds calls; drawables already built keep their size.
     */
    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    // Indices 0-3: left, top, right, bottom when not selected; 4-7: the same when selected
    public Drawable[] stateDrawables = new Drawable[8];

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setTextColor(selectedTextColor);
            // setCompoundDrawables keeps each drawable's current bounds rather than measuring it,
            // relying on the bounds set in applyAttributes.
            setCompoundDrawables(stateDrawables[4], stateDrawables[5], stateDrawables[6], stateDrawables[7]);
        } else {
            setTextColor(textColor);
            setCompoundDrawables(stateDrawables[0], stateDrawables[1], stateDrawables[2], stateDrawables[3]);
        }
    }
}
