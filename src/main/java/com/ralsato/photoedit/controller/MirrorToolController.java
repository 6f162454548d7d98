/*
 * Lets the user pick a mirror type from a horizontal list and then move the mirror position with a
 * slider or by dragging on the photo. Picking a type sets it on a GPUImageInversionFilter and
 * reads the filter's four-value range: x min, x max, y min, y max. The slider is then shown with
 * two thumbs, one thumb, or hidden, depending on how many axes can move. Slider changes and touch
 * drags both write an x and y offset into the filter and have the editor reapply it as a preview.
 * The edit session begins when the panel opens and is committed on apply or discarded on cancel.
 */
package com.ralsato.photoedit.controller;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.common_ui.rangeseekbar.RangeChangedListener;
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.graft.databinding.ToolImageInversionBinding;
import com.ralsato.material.utils.gpuimage.GPUImageInversionFilter;
import com.ralsato.photoedit.PhotoEditManager;
import com.ralsato.photoedit.adapter.MirrorAdapter;

import events.ToolEvents;

public class MirrorToolController extends EditToolController {
    private PointF startPoint;
    private PointF lastPoint;
    /**
     * Set when the two slider thumbs are in reversed order. In that case the right thumb feeds the
     * x offset and the left thumb the y offset.
     */
    private boolean flipped;
    private TextRangeSeekbar seekBar;
    public RecyclerView recyclerView;
    private MirrorAdapter adapter;
    private GPUImageInversionFilter inversionFilter;
    /**
     * Refilled from the filter on each selection. Indices 0 and 1 bound the x offset and indices 2
     * and 3 the y offset. It is null until a type is selected.
     */
    private float[] range;

    public MirrorToolController(ActivityPhotoEditingBinding photoEditingBinding) {
        super(photoEditingBinding);
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_image_inversion_inflated;
    }

    @Override
    public int getTitleRes() {
        return R.string.label_mirror;
    }

    @Override
    public int getStubId() {
        return R.id.tool_image_inversion_stub;
    }

    @Override
    public boolean shouldAnimateTool() {
        return true;
    }

    /**
     * Uses the editor set by super.open for its context and the recyclerView set in bindToolView.
     * The slider starts in two-thumb mode (mode 2) until a selection chooses the mode.
     */
    private void setupSeekBar() {
        this.seekBar = (TextRangeSeekbar) this.rootView.findViewById(R.id.tsb_bottom);
        this.seekBar.setIndicatorShowMode(0);
        this.seekBar.setShowTitle(false);
        this.seekBar.setSeekBarMode(2);
        this.seekBar.setIndicatorTextDecimalFormat("0.00");
        this.startPoint = new PointF();
        this.lastPoint = new PointF();
        this.inversionFilter = new GPUImageInversionFilter();
        this.adapter = new MirrorAdapter(this.editor.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.editor.getContext(), 0, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(this::onItemClick);
        this.seekBar.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float progressLeft, float progressRight, boolean isFromUser) {
                // Only user drags change the filter. In one-thumb mode the single value is used
                // for both x and y. In two-thumb mode both thumbs are read back from the slider
                // and swapped when flipped is set.
                if (isFromUser) {
                    if (MirrorToolController.this.isEditorReleased()) {
                        return;
                    }
                    if (seekBar.getSeekBarMode() == 1) {
                        MirrorToolController.this.inversionFilter.setOffset(progressLeft, progressLeft);
                    } else if (!MirrorToolController.this.flipped) {
                        MirrorToolController.this.inversionFilter.setOffset(MirrorToolController.this.seekBar.getProgress()[0], MirrorToolController.this.seekBar.getProgress()[1]);
                    } else {
                        MirrorToolController.this.inversionFilter.setOffset(MirrorToolController.this.seekBar.getProgress()[1], MirrorToolController.this.seekBar.getProgress()[0]);
                    }
                    MirrorToolController.this.editor.applyFilter(MirrorToolController.this.inversionFilter);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

            }
        });
        // Each change notification from the inner seek bar toggles flipped.
        this.seekBar.getSeekBar().setOnChangeListener(this::toggleFlip);
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        selectMirror(position);
    }

    private void toggleFlip(boolean flipped) {
        this.flipped = !this.flipped;
    }

    /**
     * Commit callback from the editor: closes the tool, then posts the finish event.
     */
    private void finishAndNotify(boolean saved) {
        close();
        ToolEvents.finishEvent().post(true);
    }

    // Converts the drag distance into a new offset, clamped to the filter's range.
    private void applyTouchMove() {
        // Does nothing until a type has been selected and its range has all four values.
        if (this.range == null || this.range.length < 4) {
            return;
        }
        float p1 = 0.0f;
        float p2 = 0.0f;
        // Example: with an x range of -1 to 1 and a content width of 500, a 50 px drag adds 50 × 2
        // / 500 = 0.2 to the current x offset, which is then clamped into the range. An axis with
        // an empty range stays at 0.
        if (this.range[1] - this.range[0] != 0.0f) {
            p1 = (((this.lastPoint.x - this.startPoint.x) * (this.range[1] - this.range[0])) / this.editor.getContentBounds().width()) + this.inversionFilter.getOffset().x;
            if (p1 < this.range[0]) {
                p1 = this.range[0];
            } else if (p1 > this.range[1]) {
                p1 = this.range[1];
            }
        }
        if (this.range[3] - this.range[2] != 0.0f) {
            p2 = (((this.lastPoint.y - this.startPoint.y) * (this.range[3] - this.range[2])) / this.editor.getContentBounds().height()) + this.inversionFilter.getOffset().y;
            if (p2 < this.range[2]) {
                p2 = this.range[2];
            } else if (p2 > this.range[3]) {
                p2 = this.range[3];
            }
        }
        // Nothing is reapplied if both offsets come out unchanged, for example when dragging
        // further past a clamped edge.
        if (p1 == this.inversionFilter.getOffset().x && p2 == this.inversionFilter.getOffset().y) {
            return;
        }
        // In one-thumb mode the slider shows whichever axis moves, which is y when the x range is
        // empty. In two-thumb mode flipped is recomputed from the new order, so the slider
        // listener maps the thumbs back to the right axes.
        if (this.seekBar.getSeekBar().getSeekBarMode() == 1) {
            if (this.range[0] == this.range[1]) {
                this.seekBar.setProgress(p2);
            } else {
                this.seekBar.setProgress(p1);
            }
        } else {
            this.flipped = p1 > p2;
            this.seekBar.setRangeProgress(p1, p2);
        }
        this.inversionFilter.setOffset(p1, p2);
        this.editor.applyFilter(this.inversionFilter);
    }

    private void selectMirror(int position) {
        if (this.seekBar == null) {
            return;
        }
        // The filter changes only when the adapter accepts the position.
        if (this.adapter.selectPosition(position)) {
            this.inversionFilter.setMirrorType(position);
            this.range = this.inversionFilter.getRange();
            if (this.range != null && this.range.length >= 4) {
                // Counts the axes whose range is not empty: two give two thumbs (mode 2), one
                // gives a single thumb (mode 1), and none hides the slider.
                int seekCount = 0;
                if (this.range[0] != this.range[1]) {
                    this.seekBar.setRangeLimits(this.range[0], this.range[1]);
                    seekCount = 0 + 1;
                }
                if (this.range[2] != this.range[3]) {
                    seekCount++;
                    this.seekBar.setRangeLimits(this.range[2], this.range[3]);
                }
                if (seekCount == 2) {
                    this.seekBar.setSeekBarMode(2);
                } else if (seekCount == 1) {
                    this.seekBar.setSeekBarMode(1);
                } else if (this.seekBar.getVisibility() == View.VISIBLE) {
                    this.seekBar.setVisibility(View.GONE);
                }
                if (seekCount != 0) {
                    if (this.seekBar.getVisibility() != View.VISIBLE) {
                        this.seekBar.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                this.seekBar.setVisibility(View.GONE);
            }
            // Each new type starts with both offsets at 0, on the slider and in the filter, before
            // the filter is reapplied.
            this.seekBar.setRangeProgress(0.0f, 0.0f);
            this.inversionFilter.setOffset(0.0f, 0.0f);
            refreshFilter();
        }
    }

    private void refreshFilter() {
        this.editor.applyFilter(this.inversionFilter);
    }

    @Override
    public void cancelEdit(View v) {
        if (EditToolController.toolBusy) {
            return;
        }
        // The editor is checked for null before the edit is discarded; close runs either way.
        if (this.editor != null) {
            this.editor.commitEdit(false);
        }
        close();
    }

    @Override
    public void applyEdit(View v) {
        if (EditToolController.toolBusy) {
            return;
        }
        // The apply event is posted first. The tool closes in finishAndNotify once the editor's
        // commit callback runs.
        ToolEvents.applyEvent().post(true);
        applyEditAction();
        this.editor.commitEditWithCallback(true, this::finishAndNotify);
    }

    @Override
    public void drawOverlay(Canvas c, Paint paint) {

    }

    @Override
    public void applyEditAction() {
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Mirror type 0 returns false and leaves the touch unconsumed. For any other type, every
        // event is consumed.
        if (this.inversionFilter.getMirrorType() == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            // Each move measures only from the previous event, and applyTouchMove adds that step to
            // the current offset.
            case MotionEvent.ACTION_DOWN:
                this.lastPoint.set(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                this.startPoint.set(this.lastPoint);
                this.lastPoint.set(x, y);
                applyTouchMove();
                break;
        }
        return true;
    }

    @Override
    public void onPanelToggled(boolean isOpen) {
        super.onPanelToggled(isOpen);
        if (isOpen) {
            // Begins the editor's edit session on each opening; apply commits it with true and
            // cancel with false.
            this.editor.beginEdit();
        }
    }

    @Override
    public void open(PhotoEditManager editor) {
        // super.open runs first, because setupSeekBar reads the editor for its context.
        super.open(editor);
        setupSeekBar();
    }

    @Override
    public void close() {
        // The base close runs first. The slider then loses its listeners, goes back to one-thumb
        // mode and is hidden. Setting seekBar to null makes selectMirror do nothing until the next
        // open.
        super.close();
        if (this.seekBar != null) {
            this.seekBar.setOnRangeChangedListener(null);
            this.seekBar.getSeekBar().setOnChangeListener(null);
            this.seekBar.setSeekBarMode(1);
            if (this.seekBar.getVisibility() == View.VISIBLE) {
                this.seekBar.setVisibility(View.GONE);
            }
            this.seekBar = null;
        }
    }

    @Override
    public ToolBottomControlBinding bindToolView(View inflatedToolView) {
        // Keeps the recycler view for setupSeekBar and returns the layout's bottom control to the
        // base class.
        ToolImageInversionBinding inflatedBinding = (ToolImageInversionBinding) DataBindingUtil.bind(inflatedToolView);
        this.recyclerView = inflatedBinding.recyclerView;
        return inflatedBinding.toolBottomControl;
    }
}
