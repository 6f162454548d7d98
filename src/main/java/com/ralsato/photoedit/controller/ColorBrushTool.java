/*
 * Lets the user paint over the photo to choose where a colour-matrix effect is left out:
 * everywhere else the photo shows with the effect applied. A touch is mapped from screen to bitmap
 * coordinates through the inverse of the editor matrix and added to strokePath. Each drawOverlay
 * folds that path into an ALPHA_8 mask, using two swapped buffers, then draws the filtered photo
 * and punches the mask out of it with DST_OUT. applyEditAction repeats that composition at bitmap
 * scale over the original photo and hands the result to the editor with undo. All working state is
 * built in initView when interaction is enabled, and close releases it.
 */
package com.ralsato.photoedit.controller;

import androidx.annotation.NonNull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.common_utils.ToastUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.graft.databinding.ToolColorBrushBinding;
import com.ralsato.photoedit.PhotoEditManager;

/**
 * 彩色画笔工具控制器
 * <p>
 * - 使用 ALPHA_8 的 maskBitmap（不是 ARGB_8888）
 * - 在 drawOverlay 中先绘制应用颜色滤镜的图片，再通过 DST_OUT 用 mask 抠掉涂抹区域
 * - 点击背景按钮会循环切换滤镜（灰度 -> 复古 -> 红绿互换 -> 反相 -> 黑白 -> 灰度...）
 */
public class ColorBrushTool extends EditToolController {
    /**
     * Mutated in place by each preset; colorFilter is rebuilt from it after every change.
     */
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter colorFilter;
    private Bitmap maskBitmap;    // ALPHA_8
    /**
     * Scratch buffer the same size as maskBitmap; renderMask draws into it and then swaps the two
     * references.
     */
    private Bitmap maskBitmapBackup;    // ALPHA_8
    /**
     * True adds the stroke to the mask; false (eraser selected) removes the stroke from the mask
     * with DST_OUT.
     */
    private boolean isPainting;
    /**
     * Selects the filter preset from 1 to 5; a tap that takes it to 6 falls to the default case
     * and resets it to 1.
     */
    private int tapCount;
    /**
     * Square around the cursor circle in screen coordinates; mappedBounds is the same square
     * mapped into bitmap coordinates and is used to scale the stroke width.
     */
    private RectF brushBounds;
    private RectF mappedBounds;
    private boolean showCursor;
    private Path strokePath;
    private Path pathBuffer;
    /**
     * Inverse of the editor matrix, refreshed on each ACTION_DOWN, that maps screen points into
     * the bitmap space of the mask.
     */
    private Matrix canvasMatrix;
    private PorterDuffXfermode xfermode;
    /**
     * Times how long the cursor stays visible: its start listener shows the cursor and its end
     * listener hides it 1500 ms later.
     */
    private ValueAnimator pulseAnimator;
    private float brushRadius; // 显示圆圈半径
    /**
     * Reused for each touch point so that mapping a point allocates nothing.
     */
    private float[] pointBuffer = new float[2];

    private PointF center;
    private ToolColorBrushBinding binding2;
    public IndicatorSeekBar brushSeekBar;
    private Paint paint;

    /**
     * Set only once interaction is enabled; until then drawOverlay and handleTouch do nothing.
     */
    private boolean active = false;

    public ColorBrushTool(ActivityPhotoEditingBinding binding) {
        super(binding);
    }

    /**
     * 把当前笔画绘制进 mask，返回更新后的 mask
     */
    private Bitmap renderMask() {
        // With nothing stroked the current mask is returned as is, and no buffer swap happens.
        if (strokePath.isEmpty()) {
            return maskBitmap;
        }
        // Stroke width is converted from screen to bitmap pixels: if the photo is shown at half
        // size, the inverse matrix doubles lengths, scale is 2, and a radius of 40 gives a stroke
        // width of 40 × 2 × 2 = 160.
        canvasMatrix.mapRect(mappedBounds, brushBounds);
        float scale = mappedBounds.width() / brushBounds.width();
        paint.setStrokeWidth(brushRadius * scale * 2f);

        // The scratch buffer is cleared so it holds only the copy of the current mask plus this
        // stroke.
        maskBitmapBackup.eraseColor(0);

        Canvas temp = BitmapDrawHelper.obtainCanvas();
        temp.setBitmap(maskBitmapBackup);
        // The paint carries no xfermode at this point, so the current mask is copied over
        // unchanged before the stroke is added.
        temp.drawBitmap(maskBitmap, 0, 0, paint);
        // In erase mode the stroke is drawn with DST_OUT, which clears mask coverage along the
        // path instead of adding to it.
        if (!isPainting) {
            paint.setXfermode(xfermode);
        }
        temp.drawPath(strokePath, paint);

        // The xfermode is cleared so the next mask copy and the cursor outline draw normally.
        paint.setXfermode(null);

        // The freshly drawn buffer becomes the mask and the old mask becomes the next scratch
        // buffer, so no bitmap is allocated per frame.
        Bitmap previous = maskBitmap;
        maskBitmap = maskBitmapBackup;
        maskBitmapBackup = previous;

        BitmapDrawHelper.releaseCanvas(temp);

        return maskBitmap;
    }

    private void initView() {
        imageOne.setOnClickListener(v -> onEraserClick(v));
        imageThree.setOnClickListener(v -> onBackgroundClick(v));

        // The cursor starts at the centre of the content, so it shows there before the first
        // touch.
        center = new PointF(editor.getContentBounds().centerX(), editor.getContentBounds().centerY());

        colorMatrix = new ColorMatrix();
        // Saturation 0 gives the grayscale effect that matches tapCount 1.
        colorMatrix.setSaturation(0);

        colorFilter = new ColorMatrixColorFilter(colorMatrix);

        // ALPHA_8 mask，尺寸与原图一致
        maskBitmap = Bitmap.createBitmap(editor.getPhotoBitmap().getWidth(), editor.getPhotoBitmap().getHeight(), Bitmap.Config.ALPHA_8);
        // Both buffers match the photo's size, so swapping them in renderMask never changes the
        // mask's dimensions.
        maskBitmapBackup = Bitmap.createBitmap(editor.getPhotoBitmap().getWidth(), editor.getPhotoBitmap().getHeight(), Bitmap.Config.ALPHA_8);

        pathBuffer = new Path();
        strokePath = new Path();
        canvasMatrix = new Matrix();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        brushBounds = new RectF();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        mappedBounds = new RectF();

        updateBrushBounds();
        isPainting = true;
        tapCount = 1;

        brushSeekBar.setPattern("00");

        // The brush radius is in screen pixels, from 20 to 60, starting at 40.
        brushSeekBar.setRange(20, 60);
        brushSeekBar.setProgress(40);
        brushRadius = brushSeekBar.getProgress();

        brushSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(@NonNull IndicatorSeekBar seekBar) {
                // 开始拖动
                if (isEditorReleased()) return;
                // Cancelling an animator also fires its end listener, which hides the cursor, so
                // the cursor is shown again right after the cancel and stays up while dragging.
                if (getPulseAnimator(ColorBrushTool.this).isRunning()) {
                    getPulseAnimator(ColorBrushTool.this).cancel();
                }
                setShowCursor(ColorBrushTool.this, true);
                editor.onContentChanged();
            }

            @Override
            public void onProgressChanged(@NonNull IndicatorSeekBar seekBar, float progress, boolean fromUserTouch) {
                // 正在拖动
                if (isEditorReleased()) return;
                setBrushRadius(ColorBrushTool.this, progress);
                refreshBrush(ColorBrushTool.this);
                editor.onContentChanged();
            }

            @Override
            public void onStopTrackingTouch(@NonNull IndicatorSeekBar seekBar) {
                if (isEditorReleased()) return;
                // 停止拖动
                if (getPulseAnimator(ColorBrushTool.this).isRunning()) {
                    getPulseAnimator(ColorBrushTool.this).cancel();
                }
                // Restarting the pulse keeps the cursor visible for another 1500 ms after the drag
                // stops, then hides it.
                getPulseAnimator(ColorBrushTool.this).start();
            }
        });

        pulseAnimator = ValueAnimator.ofInt(0, 300);
        pulseAnimator.setDuration(1500);
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Animator callbacks can arrive after the editor is released, so they return early
                // in that case.
                if (isEditorReleased()) return;
                setShowCursor(ColorBrushTool.this, false);
                editor.onContentChanged();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isEditorReleased()) return;
                setShowCursor(ColorBrushTool.this, true);
                editor.onContentChanged();
            }
        });
    }

    /**
     * Drawn in screen coordinates, outside the saved layer, so the mask never cuts into the cursor
     * outline.
     */
    private void drawCursor(Canvas canvas) {
        if (showCursor) {
            paint.setStrokeWidth(5f);
            canvas.drawOval(brushBounds, paint);  // 指针气泡绘制
        }
    }

    private void onEraserClick(View v) {
        ViewAnimUtils.setClickSmallScaleAnim(v);
        // The selected state of the button marks the eraser mode.
        if (imageOne.isSelected()) {
            imageOne.setSelected(false);
            isPainting = true;
            imageOne.clearColorFilter();
            ToastUtils.showToast(editor.getContext(), R.string.label_blend_paint, Toast.LENGTH_SHORT);
        } else {
            imageOne.setSelected(true);
            isPainting = false;
            imageOne.setColorFilter(Color.RED);
            ToastUtils.showToast(editor.getContext(), R.string.title_erase, Toast.LENGTH_SHORT);
        }
    }

    private void onBackgroundClick(View v) {
        ViewAnimUtils.setClickSmallScaleAnim(v);
        // Each tap moves to the next preset; at 6 the default case wraps back to grayscale.
        tapCount += 1;
        applyFilterPreset(tapCount);
    }

    private void applyFilterPreset(int level) {
        switch (level) {
            case 1:
                // Grayscale
                colorMatrix.setSaturation(0);
                ToastUtils.showToast(editor.getContext(), R.string.label_grayscale, Toast.LENGTH_SHORT);
                break;

            case 2:
                // Sepia
                colorMatrix.set(new float[]{0.5f, 0.5f, 0.5f, 0, 0, 1f / 3, 1f / 3, 1f / 3, 0, 0, 0.25f, 0.25f, 0.25f, 0, 0, 0, 0, 0, 1, 0});
                ToastUtils.showToast(editor.getContext(), R.string.label_retro_effect, Toast.LENGTH_SHORT);
                break;

            case 3:
                // 交换红绿通道
                colorMatrix.set(new float[]{0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
                ToastUtils.showToast(editor.getContext(), R.string.label_anti_color_effect, Toast.LENGTH_SHORT);
                break;

            case 4:
                // Inverted colors
                colorMatrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                ToastUtils.showToast(editor.getContext(), R.string.label_inverse_effect, Toast.LENGTH_SHORT);
                break;

            case 5:
                // High-contrast B/W
                colorMatrix.set(new float[]{79.0016f, 156.0064f, 20.9920f, 0f, -32512f, 79.0016f, 156.0064f, 20.9920f, 0f, -32512f, 79.0016f, 156.0064f, 20.9920f, 0f, -32512f, 0f, 0f, 0f, 1f, 0f});
                ToastUtils.showToast(editor.getContext(), R.string.label_black_and_white_effect, Toast.LENGTH_SHORT);
                break;

            default:
                // Return to grayscale
                tapCount = 1;
                colorMatrix.setSaturation(0);
                ToastUtils.showToast(editor.getContext(), R.string.label_grayscale, Toast.LENGTH_SHORT);
        }

        // A new filter is built from the changed matrix so drawOverlay and applyEditAction use the
        // new preset.
        colorFilter = new ColorMatrixColorFilter(colorMatrix);
        maskBitmap.eraseColor(0);   //  每次换色都重置 mask
        editor.onContentChanged();
    }

    /**
     * Square around center with side twice the radius: center (100, 200) and radius 40 give (60,
     * 160, 140, 240).
     */
    private void updateBrushBounds() {
        brushBounds.set(center.x - brushRadius, center.y - brushRadius, center.x + brushRadius, center.y + brushRadius);
    }

    @Override
    public int getStubId() {
        return R.id.tool_color_brush_stub;
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_color_brush_inflated;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public boolean shouldAnimateTool() {
        return true;
    }

    /**
     * Besides returning true, this shows the eraser and background buttons and sets their icons.
     */
    @Override
    public boolean shouldClearImages() {
        imageOne.setVisibility(View.VISIBLE);
        imageThree.setVisibility(View.VISIBLE);
        imageOne.setImageResource(R.drawable.ic_eraser);
        imageThree.setImageResource(R.drawable.ic_background);
        return true;
    }

    @Override
    public void cancelEdit(View v) {
        // Cancelling only closes; nothing is handed to the editor and close releases the mask.
        if (toolBusy) return;
        close();
    }

    @Override
    public void applyEdit(View v) {
        if (toolBusy) return;
        // The composed result goes to the editor before close recycles the masks it reads.
        applyEditAction();
        close();
    }

    /**
     * 实时预览绘制（在主 canvas 上）
     * - save layer
     * - 绘制应用颜色滤镜的原图（位于 PhotoEditManager 坐标系）
     * - 使用 DST_OUT 用 mask 抠掉涂抹区域
     */
    @Override
    public void drawOverlay(Canvas canvas, Paint paint) {
        if (!active) return;

        // 使用 saveLayer 包装预览
        int saved = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? canvas.saveLayer(editor.getContentBounds(), paint) :
                canvas.saveLayer(editor.getContentBounds(), paint, Canvas.ALL_SAVE_FLAG);

        paint.setColorFilter(colorFilter);
        // Drawn with the editor matrix so the filtered copy lines up with the displayed photo.
        canvas.drawBitmap(editor.getPhotoBitmap(), editor.getMatrix(), paint);
        paint.setColorFilter(null);

        paint.setXfermode(xfermode);
        // renderMask runs on every frame, so the stroke in progress is merged into the mask as it
        // grows.
        canvas.drawBitmap(renderMask(), editor.getMatrix(), paint);
        paint.setXfermode(null);

        // Restoring merges the layer, now the filtered photo minus the painted area, onto the
        // canvas.
        canvas.restoreToCount(saved);

        drawCursor(canvas);
    }

    /**
     * 手指在屏幕上的 x,y 经 PhotoEditManager 绘制矩阵的逆矩阵映射为 bitmap 坐标，
     * 再添加到 strokePath 中。
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        if (!active) return false;

        float x = event.getX();
        float y = event.getY();

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The inverse is taken once per gesture; ACTION_MOVE reuses it, so it assumes the
                // editor matrix does not change during a stroke.
                editor.invertMatrix(canvasMatrix);
                showCursor = true;
                // center stays in screen coordinates for the cursor, while the stroke point is
                // mapped into bitmap coordinates.
                center.set(x, y);
                pointBuffer[0] = x;
                pointBuffer[1] = y;
                canvasMatrix.mapPoints(pointBuffer);
                strokePath.moveTo(pointBuffer[0], pointBuffer[1]);
                updateBrushBounds();
                showCursor = true;
                editor.onContentChanged();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                showCursor = true;
                center.set(x, y);
                pointBuffer[0] = x;
                pointBuffer[1] = y;
                canvasMatrix.mapPoints(pointBuffer);
                strokePath.lineTo(pointBuffer[0], pointBuffer[1]);
                updateBrushBounds();
                editor.onContentChanged();
                break;
            }

            // Only the path and cursor are cleared; points already merged into the mask by earlier
            // frames remain.
            case MotionEvent.ACTION_CANCEL: {
                pulseAnimator.end();
                showCursor = false;
                strokePath.reset();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // The finished stroke is already in the mask, so the path is emptied and the next
                // ACTION_DOWN starts a new one.
                strokePath.reset();

                if (pulseAnimator.isRunning()) {
                    pulseAnimator.cancel();
                }
                pulseAnimator.start();
                break;
            }
        }

        // While active, every event is reported as consumed.
        return true;
    }

    @Override
    public void applyEditAction() {
        // Composition is at bitmap scale with no matrix, because the mask is stored in bitmap
        // coordinates.
        if (isEditorReleased() || editor.getPhotoBitmap() == null) return;

        Bitmap resultBitmap = editor.createBlankBitmap();
        Canvas drawCanvas = BitmapDrawHelper.obtainCanvas();
        drawCanvas.setBitmap(resultBitmap);

        Paint drawPaint = editor.getPaint();

        // The unfiltered original goes down first; it shows through wherever the mask cuts the
        // filtered layer above it.
        drawCanvas.drawBitmap(editor.getPhotoBitmap(), 0, 0, drawPaint);

        int saved = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? drawCanvas.saveLayer(0, 0, resultBitmap.getWidth(),
                resultBitmap.getHeight(), drawPaint) :
                drawCanvas.saveLayer(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), drawPaint, Canvas.ALL_SAVE_FLAG);

        drawPaint.setColorFilter(colorFilter);
        drawCanvas.drawBitmap(editor.getPhotoBitmap(), 0, 0, drawPaint);
        drawPaint.setColorFilter(null);

        drawPaint.setXfermode(xfermode);
        // Uses the mask as last rendered by drawOverlay, without calling renderMask.
        drawCanvas.drawBitmap(maskBitmap, 0, 0, drawPaint);
        drawPaint.setXfermode(null);

        drawCanvas.restoreToCount(saved);
        BitmapDrawHelper.releaseCanvas(drawCanvas);

        // The composed bitmap replaces the photo through the editor's undo-aware setter.
        editor.setBitmapWithUndo(resultBitmap);
        editor.onContentChanged();
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /**
     * A replacement mask is used as is by the next draw, and a redraw is requested at once.
     */
    public void setMaskBitmap(Bitmap bitmap) {
        if (isEditorReleased()) return;
        maskBitmap = bitmap;
        editor.onContentChanged();
    }

    /**
     * Static helpers let the anonymous listeners in initView change instance state; each setter
     * returns the value it stores.
     */
    public static float setBrushRadius(ColorBrushTool instance, float r) {
        instance.brushRadius = r;
        return r;
    }

    public static void refreshBrush(ColorBrushTool instance) {
        instance.updateBrushBounds();
    }

    public static ValueAnimator getPulseAnimator(ColorBrushTool instance) {
        return instance.pulseAnimator;
    }

    public static boolean setShowCursor(ColorBrushTool instance, boolean b) {
        instance.showCursor = b;
        return b;
    }

    /**
     * Each enable runs initView again, which allocates new mask buffers, paths and the pulse
     * animator.
     */
    @Override
    public void setInteractionEnabled(boolean enabled) {
        super.setInteractionEnabled(enabled);
        if (enabled) {
            initView();
            active = true;
            editor.onContentChanged();
        }
    }

    @Override
    public void open(PhotoEditManager editor) {
        super.open(editor);
    }

    /**
     * maskBitmap, maskBitmapBackup and pulseAnimator are used without null checks, so close
     * expects initView to have run.
     */
    @Override
    public void close() {
        if(brushSeekBar != null) {
            brushSeekBar.setOnSeekBarChangeListener(null);
        }

        if (editor != null) {
            editor.onContentChanged();
        }

        // The base close runs before the bitmaps are recycled; the redraw requested above comes
        // first.
        super.close();

        if (imageOne != null) {
            imageOne.setSelected(false);
            imageOne.clearColorFilter();
        }

        if (center != null) {
            center = null;
        }

        if (colorMatrix != null) {
            colorMatrix = null;
        }

        if (colorFilter != null) {
            colorFilter = null;
        }

        // Recycling frees both mask buffers at once rather than waiting for garbage collection.
        maskBitmap.recycle();
        maskBitmap = null;

        maskBitmapBackup.recycle();
        maskBitmapBackup = null;

        if (pathBuffer != null) {
            pathBuffer = null;
        }

        if (strokePath != null) {
            strokePath = null;
        }

        if (canvasMatrix != null) {
            canvasMatrix = null;
        }

        if (xfermode != null) {
            xfermode = null;
        }

        if (brushBounds != null) {
            brushBounds = null;
        }

        if(paint != null) {
            paint = null;
        }

        if(mappedBounds != null) {
            mappedBounds = null;
        }
        if (pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }

        // Listeners are removed after the cancel, so no later animator callback reaches this tool.
        pulseAnimator.removeAllListeners();
        pulseAnimator = null;
    }


    @Override
    public ToolBottomControlBinding bindToolView(View root) {
        // Binds the brush layout, keeps its size seek bar for initView, and returns the shared
        // bottom control binding inside it.
        binding2 = DataBindingUtil.bind(root);
        brushSeekBar = binding2.brushSizeSeekBar;
        return binding2.bottomControl;
    }
}
