/*
 * Previews and applies a two-color vertical gradient over the photo. The two arrow images choose
 * whether the top or the bottom end is being edited, and three sliders set that end's hue, alpha
 * and offset. onRangeChanged writes each value into the start or end fields and asks the editor to
 * redraw, and drawOverlay then paints the preview over the content bounds. Applying paints the
 * same gradient into a copy of the photo and hands it to the editor with undo. Cancelling only
 * closes, because the photo bitmap is not touched before that.
 */
package com.ralsato.photoedit.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.ralsato.common_ui.rangeseekbar.RangeChangedListener;
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.graft.databinding.ToolGradientBinding;

public class GradientToolController extends EditToolController implements RangeChangedListener {
    /**
     * Fraction of the height filled with solid start color from the top. endOffset is the same
     * measure taken from the bottom, and both come straight from the offset slider.
     */
    private float startOffset;
    private float endOffset;
    /**
     * Cast to int and used as the alpha channel when drawing. drawGradient rebuilds each color
     * from its red, green and blue, so any alpha already in startColor or endColor is ignored.
     */
    private float startAlpha;
    private float endAlpha;
    private int startColor;
    private int endColor;
    /**
     * True while the top end is selected, so slider edits go to the start fields; false sends them
     * to the end fields.
     */
    private boolean upSelected;
    private ToolGradientBinding gradientBinding;
    /**
     * Assigned in bindViews from the inflated binding, so they are null until the panel has opened
     * once.
     */
    public TextRangeSeekbar hueSeekBar;
    public TextRangeSeekbar alphaSeekBar;
    public TextRangeSeekbar offsetSeekBar;

    public GradientToolController(ActivityPhotoEditingBinding photoEditingBinding) {
        super(photoEditingBinding);
    }

    /**
     * Loads the selected end's stored values into the three sliders, so that after switching ends
     * they show that end.
     */
    private void updateSeekBars() {
        if (this.upSelected) {
            setHueFromColor(this.startColor);
            this.alphaSeekBar.setProgress(this.startAlpha);
            this.offsetSeekBar.setProgress(this.startOffset);
            return;
        }
        setHueFromColor(this.endColor);
        this.alphaSeekBar.setProgress(this.endAlpha);
        this.offsetSeekBar.setProgress(this.endOffset);
    }

    // Solid start color at the top, solid end color at the bottom, a vertical gradient in between.
    private void drawGradient(Canvas c, Paint paint, RectF contentRect) {
        // Example with height 400 and both offsets at 0.25: rows 0–100 get solid start color,
        // 100–300 get the gradient and 300–400 get solid end color, all measured from
        // contentRect.top.
        float height = contentRect.height();
        // The caller's paint color is saved here and put back at the end, so the caller gets its
        // paint back with the same color.
        int transparency = paint.getColor();
        if (this.startOffset > 0.0f) {
            paint.setColor(Color.argb((int) this.startAlpha, Color.red(this.startColor), Color.green(this.startColor), Color.blue(this.startColor)));
            c.drawRect(contentRect.left, contentRect.top, contentRect.right, contentRect.top + (this.startOffset * height), paint);
        }
        // The gradient band is drawn only when the two solid bands leave room for it. When the
        // offsets add up to 1 or more it is skipped and the solid bands meet.
        if (this.startOffset + this.endOffset < 1.0f) {
            float end = this.endOffset;
            if (this.startOffset > 1.0f - this.endOffset) {
                end = 1.0f - this.startOffset;
            }
            // Alpha is reset to opaque so the paint does not scale down the alpha already built
            // into the two gradient colors.
            paint.setAlpha(255);
            paint.setShader(new LinearGradient(0.0f, contentRect.top + (this.startOffset * height), 0.0f, contentRect.bottom - (height * end), Color.argb((int) this.startAlpha, Color.red(this.startColor), Color.green(this.startColor), Color.blue(this.startColor)), Color.argb((int) this.endAlpha, Color.red(this.endColor), Color.green(this.endColor), Color.blue(this.endColor)), Shader.TileMode.CLAMP));
            c.drawRect(contentRect.left, contentRect.top + (this.startOffset * height), contentRect.right, contentRect.bottom - (height * end), paint);
            // The shader is cleared so the solid bottom band, and any later use of this paint,
            // draws a flat color.
            paint.setShader(null);
        }
        // When startOffset is 1 or more the top band already fills the rect, so no bottom band is
        // drawn.
        if (this.startOffset < 1.0f) {
            paint.setColor(Color.argb((int) this.endAlpha, Color.red(this.endColor), Color.green(this.endColor), Color.blue(this.endColor)));
            float end2 = this.endOffset;
            // When the offsets overlap, the bottom band is shortened so it starts where the top
            // band ends. Start 0.7 and end 0.5 give end2 0.3; with height 400 the top band covers
            // 0–280 and the bottom band 280–400.
            if (this.startOffset > 1.0f - this.endOffset) {
                end2 = 1.0f - this.startOffset;
            }
            c.drawRect(contentRect.left, contentRect.bottom - (height * end2), contentRect.right, contentRect.bottom, paint);
        }
        paint.setAlpha(255);
        paint.setColor(transparency);
    }

    // Slider value 0 is white, 361 is black, anything else is a fully saturated hue (reversed).
    private int hueToColor(float hue) {
        if (hue == 0.0f) {
            return -1;
        }
        if (hue == 361.0f) {
            return ViewCompat.MEASURED_STATE_MASK;
        }
        // The slider value is reversed into a hue: slider 1 gives hue 360, slider 121 gives hue
        // 240 and slider 360 gives hue 1. setHueFromColor applies the same 361-minus mapping in
        // the other direction.
        return Color.HSVToColor(new float[]{361.0f - hue, 1.0f, 1.0f});
    }


    /**
     * Sets both ends to alpha 127 and offset 0.25 and selects the top end. The listeners are
     * registered only after the sliders hold these values, so the setProgress calls here never
     * reach onRangeChanged. The final call asks the editor to redraw with the default gradient.
     */
    private void initDefaults() {
        this.offsetSeekBar.setIndicatorTextDecimalFormat("0.00");
        this.endAlpha = 127.0f;
        this.startAlpha = 127.0f;
        this.alphaSeekBar.setProgress(127.0f);
        this.endOffset = 0.25f;
        this.startOffset = 0.25f;
        this.offsetSeekBar.setProgress(0.25f);
        this.upSelected = true;
        this.startColor = -65536;
        this.endColor = -16776961;
        updateSeekBars();
        this.hueSeekBar.setOnRangeChangedListener(this);
        this.offsetSeekBar.setOnRangeChangedListener(this);
        this.alphaSeekBar.setOnRangeChangedListener(this);
        this.editor.onContentChanged();
    }

    /**
     * gradientBinding is set in bindToolView, so that must have run before this or the field reads
     * would hit null.
     */
    private void bindViews() {
        this.hueSeekBar = this.gradientBinding.seekbarTwo;
        this.alphaSeekBar = this.gradientBinding.seekbarOne;
        this.offsetSeekBar = this.gradientBinding.seekbarThree;
    }

    /**
     * Converts a color back to a slider value, the reverse of hueToColor.
     */
    private void setHueFromColor(@ColorInt int color) {
        // The default start color is matched directly and placed at slider value 1, without going
        // through RGBToHSV.
        if (color == -65536) {
            this.hueSeekBar.setProgress(1.0f);
            return;
        }
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        this.hueSeekBar.getSeekBar().setHSVColor(true);
        // White (saturation 0, value 1) maps to 0 and black (value 0) maps to 361, matching the
        // two special cases in hueToColor. Any other color maps to 361 minus its hue, so hue 240
        // gives 121.
        if (hsv[0] == 0.0f && hsv[1] == 0.0f && hsv[2] == 1.0f) {
            this.hueSeekBar.setProgress(0.0f);
        } else if (hsv[0] == 0.0f && hsv[1] == 0.0f && hsv[2] == 0.0f) {
            this.hueSeekBar.setProgress(361.0f);
        } else {
            this.hueSeekBar.setProgress(361.0f - hsv[0]);
        }
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_gradient_inflated;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public int getStubId() {
        return R.id.tool_gradient_stub;
    }

    @Override
    public boolean shouldAnimateTool() {
        return true;
    }

    @Override
    public boolean shouldClearImages() {
        // Shows both arrow images with the top arrow highlighted, matching the upSelected value
        // that initDefaults sets, and sends their clicks to onArrowClick.
        this.imageOne.setVisibility(View.VISIBLE);
        this.imageThree.setVisibility(View.VISIBLE);
        this.imageOne.setImageResource(R.drawable.ic_gradient_up_sel);
        this.imageThree.setImageResource(R.drawable.ic_gradient_down);
        this.imageOne.setOnClickListener(this::onArrowClick);
        this.imageThree.setOnClickListener(this::onArrowClick);
        return true;
    }

    @Override
    public void cancelEdit(View v) {
        // Does nothing while toolBusy is set. The photo was never changed, so closing is enough to
        // drop the preview.
        if (EditToolController.toolBusy) {
            return;
        }
        close();
    }

    @Override
    public void applyEdit(View v) {
        if (EditToolController.toolBusy) {
            return;
        }
        // The gradient is written into the bitmap before close detaches the listeners.
        applyEditAction();
        close();
    }

    @Override
    public void drawOverlay(Canvas c, Paint paint) {
        drawGradient(c, paint, this.editor.getContentBounds());
    }

    @Override
    public void applyEditAction() {
        if (isEditorReleased()) {
            return;
        }
        // Draws the unchanged photo into a blank bitmap, then paints the gradient over the full
        // bitmap size rather than the on-screen content bounds, and stores the result with undo.
        // The canvas is returned to BitmapDrawHelper after use.
        Canvas cv = BitmapDrawHelper.obtainCanvas();
        Bitmap desBmp = this.editor.createBlankBitmap();
        cv.setBitmap(desBmp);
        Bitmap srcBmp = this.editor.getPhotoBitmap();
        Paint paint = this.editor.getPaint();
        cv.drawBitmap(srcBmp, 0.0f, 0.0f, paint);
        drawGradient(cv, paint, new RectF(0.0f, 0.0f, srcBmp.getWidth(), srcBmp.getHeight()));
        this.editor.setBitmapWithUndo(desBmp);
        BitmapDrawHelper.releaseCanvas(cv);
        this.editor.onContentChanged();
    }

    /**
     * Switches which end the sliders edit, swapping the highlighted arrow icons and reloading the
     * sliders. Clicking the arrow that is already selected changes nothing.
     */
    public void onArrowClick(View v) {
        if (EditToolController.toolBusy) {
            return;
        }
        if (v.getId() == R.id.iv_left_tool) {
            if (!this.upSelected) {
                this.upSelected = true;
                this.imageOne.setImageResource(R.drawable.ic_gradient_up_sel);
                this.imageThree.setImageResource(R.drawable.ic_gradient_down);
                updateSeekBars();
                return;
            }
            return;
        }
        if (v.getId() == R.id.iv_right_tool && this.upSelected) {
            this.upSelected = false;
            this.imageOne.setImageResource(R.drawable.ic_gradient_up);
            this.imageThree.setImageResource(R.drawable.ic_gradient_down_sel);
            updateSeekBars();
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean fromUser) {
        if (EditToolController.toolBusy) {
            return;
        }
        // Drops programmatic changes and any change after the editor is released, so only user
        // drags change the gradient.
        if (!fromUser || isEditorReleased()) {
            return;
        }
        // Sliders are told apart by their tag. The hue and alpha tags are matched by name, and any
        // other tag is treated as the offset slider. Only min is read, because each slider carries
        // a single value.
        int tag = ((Integer) seekBar.getTag()).intValue();
        if (tag == R.id.tsb_gradient_hsv) {
            if (this.upSelected) {
                this.startColor = hueToColor(min);
            } else {
                this.endColor = hueToColor(min);
            }
        } else if (tag == R.id.tsb_gradient_alpha) {
            if (this.upSelected) {
                this.startAlpha = min;
            } else {
                this.endAlpha = min;
            }
        } else if (this.upSelected) {
            this.startOffset = min;
        } else {
            this.endOffset = min;
        }
        // Asks for a redraw so drawOverlay shows the new gradient.
        this.editor.onContentChanged();
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onPanelToggled(boolean isOpen) {
        super.onPanelToggled(isOpen);
        // Each opening rebinds the sliders and resets every value, so settings do not carry over
        // from one session to the next.
        if (isOpen) {
            bindViews();
            initDefaults();
        }
    }

    @Override
    public void close() {
        // The listeners are removed so slider and arrow events no longer reach this controller.
        // The editor is then notified before the base close runs.
        this.offsetSeekBar.setOnRangeChangedListener(null);
        this.alphaSeekBar.setOnRangeChangedListener(null);
        this.hueSeekBar.setOnRangeChangedListener(null);
        this.imageOne.setOnClickListener(null);
        this.imageThree.setOnClickListener(null);
        this.editor.onContentChanged();
        super.close();
    }

    @Override
    public ToolBottomControlBinding bindToolView(View inflatedToolView) {
        // Keeps the gradient binding for bindViews and returns its bottom control binding to the
        // base class.
        this.gradientBinding = (ToolGradientBinding) DataBindingUtil.bind(inflatedToolView);
        return this.gradientBinding.bottomControl;
    }
}
