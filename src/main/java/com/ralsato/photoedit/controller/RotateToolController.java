/*
 * Previews the editor's photo rotated by a base angle of 0 or 90 degrees plus a slider angle of up
 * to ±90, optionally mirrored on either axis, and bakes the result into a new bitmap. Showing the
 * panel runs initEditor, which creates the matrix, flip and paint state. Slider moves and icon
 * clicks change that state and request a repaint. drawOverlay then rebuilds rotateMatrix from the
 * editor matrix on every frame. applyEditAction reuses the last rotateMatrix, and close nulls the
 * state, so initEditor must run again before the next draw or apply.
 */
package com.ralsato.photoedit.controller;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.graft.databinding.ToolColorBrushBinding;
import com.ralsato.photoedit.PhotoEditManager;

import java.util.Objects;

/**
 * 图片旋转控制器：负责旋转角度调整和画布翻转
 */
public class RotateToolController extends EditToolController {

    // 滑动条辅助调节的角度
    private float sliderAngle;
    // 基础角度
    private float baseAngle;
    /**
     * Editor matrix followed by the flip, cover scale and rotation about the content center;
     * rebuilt on each draw and read again by applyEditAction.
     */
    private Matrix rotateMatrix;
    /**
     * Each component is 1 or -1; a -1 mirrors that axis.
     */
    private PointF flipScale;
    /**
     * Stroke paint for the outline of the move-scale rect drawn over the preview.
     */
    private Paint borderPaint;

    // UI 控件
    public IndicatorSeekBar seekBar;

    public RotateToolController(ActivityPhotoEditingBinding binding) {
        super(binding);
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

    @Override
    public ToolBottomControlBinding bindToolView(View root) {
        // The brush layout is reused, so its size seek bar serves as the angle slider.
        ToolColorBrushBinding binding = DataBindingUtil.bind(root);
        Objects.requireNonNull(binding);
        seekBar = binding.brushSizeSeekBar;
        return binding.bottomControl;
    }

    @Override
    public boolean shouldClearImages() {
        // Repurposes the three shared icons as 90-degree toggle and two flips; onToolClick tells
        // them apart by view id.
        LogUtils.e("test_","=======");
        imageOne.setVisibility(View.VISIBLE);
        imageTwo.setVisibility(View.VISIBLE);
        imageThree.setVisibility(View.VISIBLE);
        imageOne.setImageResource(R.drawable.ic_ratio_switch);
        imageOne.setColorFilter(Color.BLACK);
        imageTwo.setImageResource(R.drawable.cl_rotate_tool_flip1);
        imageTwo.setColorFilter(Color.BLACK);

        imageThree.setImageResource(R.drawable.cl_rotate_tool_flip2);
        imageThree.setColorFilter(Color.BLACK);
        imageOne.setOnClickListener(this::onToolClick);
        imageTwo.setOnClickListener(this::onToolClick);
        imageThree.setOnClickListener(this::onToolClick);
        return true;
    }

    //取消编辑
    @Override
    public void cancelEdit(View view) {
        // Drawing is re-enabled and the view repainted without using rotateMatrix, so the bitmap
        // is left unchanged.
        if (EditToolController.toolBusy) return;
        editor.setDrawEnabled(true);
        editor.onContentChanged();
        close();
    }

    // 应用编辑
    @Override
    public void applyEdit(View view) {
        if (EditToolController.toolBusy) return;
        applyEditAction();
        close();
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Touches are not consumed; panning is already off because open clears touchEnabled.
        return false;
    }

    @Override
    public void drawOverlay(Canvas canvas, Paint overlayPaint) {
        // Editor drawing is disabled while the panel shows, so this draws the photo itself through
        // the preview matrix.
        if (!interactive) return;
        updateRotateMatrix();
        canvas.drawBitmap(editor.getPhotoBitmap(), rotateMatrix, overlayPaint);
        canvas.drawRect(editor.getMoveScaleRect(), borderPaint);
    }

    private void initEditor() {
        baseAngle = 0;
        flipScale = new PointF(1, 1);
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        rotateMatrix = new Matrix(editor.getMatrix());
        seekBar.setPattern("0.00");
        // The ±0.5 range times 180 in the listener gives a slider angle of -90 to 90 degrees.
        seekBar.setRangeClamped(-0.5f, 0.5f);
        seekBar.setProgress(0f);
        sliderAngle = 0;
        seekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@NonNull IndicatorSeekBar indicatorSeekBar, float fx, boolean fromUser) {
                // 安全校验
                if (!interactive) return;

                // For example, progress 0.25 gives 45 degrees and -0.5 gives -90.
                sliderAngle = fx * 180;
                editor.onContentChanged();
            }

            @Override
            public void onStartTrackingTouch(@NonNull IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull IndicatorSeekBar indicatorSeekBar) {

            }
        });
    }

    /**
     * Starting from a fresh copy of the editor matrix keeps scale and rotation from piling up
     * across frames.
     */
    private void updateRotateMatrix() {
        // 从 editor 获取基础 Matrix
        rotateMatrix.set(editor.getMatrix());

        // 将总角度折算到 [-90, 90] 区间
        float fx = (baseAngle + sliderAngle) % 180f;

        // Java's % keeps the dividend's sign, and the total lies in [-90, 180]. For example, base
        // 90 plus slider 45 gives 135, which folds to 45. The folded angle only sizes the zoom;
        // the rotation below still uses the full total.
        if (fx > 90f) {
            fx = 180 - fx;
        }
        if (fx < -90f) {
            fx = -180 - fx;
        }

        // 获取当前内容的中心点
        RectF bounds = editor.getContentBounds();
        float cx = bounds.centerX();
        float cy = bounds.centerY();

        // 角度为 0 时只需翻转和旋转，无需额外缩放
        if (fx == 0) {
            rotateMatrix.postScale(flipScale.x, flipScale.y, cx, cy);
            rotateMatrix.postRotate(baseAngle + sliderAngle, cx, cy);
            return;
        }

        // 获取视图宽高
         float matrixWidth = bounds.width();
         float matrixHeight = bounds.height();

        // 转弧度
        float rotate = (float) Math.toRadians(fx);

        // 计算这个角度下旋转后，图片需要缩放多少才能填满区域不留空隙
        double nx;
        double ny;

        double nz;

        double nw;

        // Covers ±90, where tan is unbounded. The halves swap: for 400×300 bounds the ratios
        // become 300/400 and 400/300, so the zoom is 4/3.
        if (fx % 90 == 0) {
            nx = matrixHeight / 2;
            nz = matrixWidth / 2;
            ny = nx;
            nw = nz;
        } else {
            // Each pair evaluates the same expression at rotate, -rotate, 90°-rotate and
            // 90°+rotate. For 200×200 bounds at 45 degrees, ww1 and ww3 are about 141.42, while
            // ww2 and ww4 are 0. Candidates can be zero or negative; only the largest matters.
            double hh1 = matrixHeight / 2f - Math.tan(rotate) * (matrixWidth / 2);
            double ww1 = hh1 * Math.sin(rotate) + matrixWidth / 2 / Math.cos(rotate);


            double hh2 = matrixHeight / 2f - Math.tan(-rotate) * (matrixWidth / 2);
            double ww2 = hh2 * Math.sin(-rotate) + matrixWidth / 2 / Math.cos(-rotate);

            double hh3 = matrixHeight / 2f - Math.tan(Math.PI / 2 - rotate) * (matrixWidth / 2);
            double ww3 = hh3 * Math.sin(Math.PI / 2 - rotate) + matrixWidth / 2 / Math.cos(Math.PI / 2 - rotate);


            double hh4 = matrixHeight / 2f - Math.tan(rotate + Math.PI / 2) * (matrixWidth / 2);
            double ww4 = hh4 * Math.sin(rotate + Math.PI / 2) + matrixWidth / 2 / Math.cos(rotate + Math.PI / 2);

            nx = ww1;// 最新宽度一半
            ny = ww2;// 最新宽度一半
            nz = ww3;//最新高度一半
            nw = ww4;//最新高度一半
        }

        // 各方向所需的缩放比例
        float nHalfWidth = (float) (2 * ny / matrixWidth);
        float nHalfHeight = (float) (2 * nw / matrixHeight);
        float mHalfWidth = (float) (2 * nx / matrixWidth);
        float mHalfHeight = (float) (2 * nz / matrixHeight);


        // In the 45-degree square example this is 141.42 × 2 / 200, about 1.414, so the rotated
        // square fully covers the original area. The flip signs multiply this zoom, and scaling
        // comes before rotation, so mirroring follows the image axes.
        float mm = Math.max(Math.max(mHalfWidth, mHalfHeight), Math.max(nHalfWidth, nHalfHeight));

        // 应用缩放（含翻转）
        rotateMatrix.postScale(mm * flipScale.x, mm * flipScale.y, cx, cy);

        // 绕中心旋转
        rotateMatrix.postRotate(baseAngle + sliderAngle, cx, cy);

    }

    @Override
    public void applyEditAction() {
        // Returns when the editor has been released.
        if (isEditorReleased()) return;
        Bitmap source = editor.getPhotoBitmap();
        if (source != null) {
            // 1. 获取编辑器的逆矩阵
            Matrix screenToImage = new Matrix();
            // rotateMatrix runs first through preConcat and maps image pixels to screen. This
            // inverse then maps screen back to image pixels, so the net transform is the rotation,
            // zoom and flip in bitmap space.
            editor.invertMatrix(screenToImage);

            // 2. 创建新的空白图片
            Bitmap newBitmap = editor.createBlankBitmap();

            // 3. 准备画布
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            canvas.setBitmap(newBitmap);

            // 4. 合并矩阵 = screenToImage * rotateMatrix
            screenToImage.preConcat(rotateMatrix);

            // 5. 绘制
            canvas.drawBitmap(source, screenToImage, editor.getPaint());

            // 6. 提交更改
            editor.setBitmapWithUndo(newBitmap);

            // Undo now owns newBitmap. Drawing is restored, and the pooled canvas is returned to
            // BitmapDrawHelper.
            editor.setDrawEnabled(true);
            editor.onContentChanged();
            BitmapDrawHelper.releaseCanvas(canvas);
        }
    }

    public void onToolClick(View v) {
        if (isEditorReleased()) return;
        ViewAnimUtils.setClickSmallScaleAnim(v);
        int id = v.getId();
        // The base toggles between 0 and 90, and the slider resets, so the total becomes exactly 0
        // or 90.
        if (id == R.id.iv_left_tool) {
            // 在 0 度和 90 度之间切换基础角度
            if (baseAngle != 0) {
                baseAngle = 0;
                v.setSelected(false);
            } else {
                baseAngle = 90f;
                v.setSelected(true);
            }
            sliderAngle = 0;
            seekBar.setProgress(0f);
        } else if (id == R.id.iv_center_tool) {
            // Negating twice restores the original orientation.
            flipScale.set(flipScale.x * -1, flipScale.y);
        } else if (id == R.id.iv_right_tool) {
            flipScale.set(flipScale.x, flipScale.y * -1);
        }
        editor.onContentChanged();
    }

    @Override
    public void onPanelToggled(boolean show) {
        if (show) {
            // State is created before the repaint request, so drawOverlay has a matrix to work
            // with.
            initEditor();
            editor.setDrawEnabled(false);
            super.onPanelToggled(true);
            editor.onContentChanged();

        } else {
            super.onPanelToggled(false);
        }
    }

    @Override
    public void open(PhotoEditManager editor) {
        // Move and scale are reset so the editor matrix starts from its default fit, and touch
        // stays off until close.
        super.open(editor);
        if (editor != null) {
            // 重置移动缩放状态
            editor.getMoveScaleHelper().reset();
            // 更新缩放
            editor.updateScale();
            editor.touchEnabled = false;
        }
    }

    @Override
    public void close() {
        if (editor != null) {
            // 恢复图片触摸操作
            editor.touchEnabled = true;
        }
        // Any exception while detaching listeners is printed and does not stop super.close from
        // running.
        try {
            seekBar.setOnSeekBarChangeListener(null);
            imageOne.setColorFilter(null);
            imageTwo.setColorFilter(null);
            imageThree.setColorFilter(null);
            imageOne.setSelected(false);
            imageOne.setOnClickListener(null);
            imageTwo.setOnClickListener(null);
            imageThree.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.close();
        // These fields are recreated by initEditor the next time the panel is shown.
        flipScale = null;
        borderPaint = null;

        rotateMatrix = null;
    }
}
