/*
 * Adjusts the photo's brightness, contrast and exposure through a GPUImage filter group driven by
 * three sliders. open builds the filters, lets the base class open, then sets up the sliders and
 * listens to them. Each slider change updates one filter's parameter and has the editor reapply
 * the whole group as a preview. Opening the panel begins an editor edit session; applyEdit commits
 * it with true and cancelEdit with false. close detaches the sliders and restores the exposure
 * slider's thumb and indicator.
 */
package com.ralsato.photoedit.controller;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.palette.listener.VerticalSeekBarListener;

import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar;
import com.ralsato.common_ui.rangeseekbar.RangeChangedListener;
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.photoedit.PhotoEditManager;

import java.util.ArrayList;
import java.util.List;

import events.ToolEvents;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class LightingToolController extends EditToolController implements RangeChangedListener, VerticalSeekBarListener {
    private VerticalSeekBar brightnessSeekBar;
    private VerticalSeekBar contrastSeekBar;
    private TextRangeSeekbar exposureSeekBar;
    /**
     * Runs brightness, then exposure, then contrast, in list order. The filter objects are kept in
     * fields so their parameters can be changed in place and the same group reapplied.
     */
    private GPUImageFilterGroup filterGroup;
    private GPUImageBrightnessFilter brightnessFilter;
    private GPUImageExposureFilter exposureFilter;
    private GPUImageContrastFilter contrastFilter;
    /**
     * Thumb size of the exposure slider before its drawable is replaced. close uses it to put the
     * default thumb back.
     */
    private int thumbWidth;
    private int thumbHeight;

    public LightingToolController(ActivityPhotoEditingBinding photoEditingBinding) {
        super(photoEditingBinding);
    }

    /**
     * Exposure starts at 0 and contrast at 1, the same neutral values the sliders are set to in
     * bindSeekBars.
     */
    private void initFilters() {
        List<GPUImageFilter> filters = new ArrayList<>(3);
        this.brightnessFilter = new GPUImageBrightnessFilter();
        this.exposureFilter = new GPUImageExposureFilter(0.0f);
        this.contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(this.brightnessFilter);
        filters.add(this.exposureFilter);
        filters.add(this.contrastFilter);
        this.filterGroup = new GPUImageFilterGroup(filters);
    }

    private void bindSeekBars() {
        this.brightnessSeekBar = (VerticalSeekBar) this.rootView.findViewById(R.id.rsb_left);
        this.contrastSeekBar = (VerticalSeekBar) this.rootView.findViewById(R.id.rsb_right);
        this.exposureSeekBar = (TextRangeSeekbar) this.rootView.findViewById(R.id.tsb_bottom);
        this.brightnessSeekBar.setVisibility(View.VISIBLE);
        this.contrastSeekBar.setVisibility(View.VISIBLE);
        this.exposureSeekBar.setVisibility(View.VISIBLE);
        this.brightnessSeekBar.setPattern("0.00");
        this.contrastSeekBar.setPattern("000");
        this.exposureSeekBar.setIndicatorTextDecimalFormat("0.00");
        this.exposureSeekBar.setShowTitle(false);
        this.brightnessSeekBar.setThumb(R.drawable.ic_brightness);
        this.contrastSeekBar.setThumb(R.drawable.ic_contrast);
        // Remember the default thumb size so it can be restored on close.
        this.thumbWidth = this.exposureSeekBar.getSeekBar().getThumbWidth();
        this.thumbHeight = this.exposureSeekBar.getSeekBar().getThumbHeight();
        // The exposure slider gets the exposure icon at the brightness thumb's size, so all three
        // thumbs match.
        this.exposureSeekBar.getSeekBar().setThumbDrawable(R.drawable.ic_exposure, this.brightnessSeekBar.getThumbWidth(), this.brightnessSeekBar.getThumbHeight());
        this.exposureSeekBar.setIndicatorShowMode(0);
        // Brightness runs from -0.6 to 0.6, contrast from 0 to 4 and exposure from -2 to 2. The
        // setProgress calls below start each slider at its neutral point.
        this.brightnessSeekBar.setRange(-0.6f, 0.6f);
        this.contrastSeekBar.setRange(0.0f, 4.0f);
        this.exposureSeekBar.setRangeLimits(-2.0f, 2.0f);
        this.exposureSeekBar.setIndicatorTextDecimalFormat("0.00");
        this.brightnessSeekBar.setProgress(0.0f);
        this.contrastSeekBar.setProgress(1.0f);
        this.exposureSeekBar.setProgress(0.0f);
        // Listeners are attached last, so the setProgress calls above never reach this controller.
        this.brightnessSeekBar.setOnVerticalSeekBarChangeListener(this);
        this.contrastSeekBar.setOnVerticalSeekBarChangeListener(this);
        this.exposureSeekBar.setOnRangeChangedListener(this);
    }

    /**
     * Called back by the editor when the commit finishes. It closes the tool, then posts the
     * finish event.
     */
    private void onFinished(boolean updated) {
        close();
        ToolEvents.finishEvent().post(true);
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_color_inflated;
    }

    @Override
    public int getTitleRes() {
        return R.string.label_lighting;
    }

    @Override
    public int getStubId() {
        return R.id.tool_color_stub;
    }

    @Override
    public boolean shouldAnimateTool() {
        return true;
    }

    @Override
    public void cancelEdit(View v) {
        if (toolBusy) {
            return;
        }
        // Ends the edit session begun in onPanelToggled with false, then closes.
        this.editor.commitEdit(false);
        close();
    }

    @Override
    public void applyEdit(View v) {
        if (toolBusy) {
            return;
        }
        // The apply event is posted before committing. Closing waits for the commit callback in
        // onFinished rather than happening here.
        ToolEvents.applyEvent().post(true);
        applyEditAction();
        this.editor.commitEditWithCallback(true, this::onFinished);
    }

    @Override
    public void drawOverlay(Canvas c, Paint paint) {

    }

    /**
     * Nothing is drawn here, because every slider change has already passed the filter group to
     * editor.applyFilter.
     */
    @Override
    public void applyEditAction() {
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onStartTrackingTouch2(@androidx.annotation.NonNull VerticalSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(@androidx.annotation.NonNull VerticalSeekBar seekBar, float progress, boolean fromUser) {
        // Updates are ignored while the base class's interactive flag is false.
        if (!this.interactive) {
            return;
        }
        // The left slider drives brightness and the right slider drives contrast, chosen by view
        // id. The whole group is reapplied, so the other two filters keep their current values.
        if (seekBar.getId() == R.id.rsb_left) {
            this.brightnessFilter.setBrightness(progress);
        } else if (seekBar.getId() == R.id.rsb_right) {
            this.contrastFilter.setContrast(progress);
        }
        this.editor.applyFilter(this.filterGroup);
    }

    @Override
    public void onStopTrackingTouch2(@androidx.annotation.NonNull VerticalSeekBar seekBar) {

    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean fromUser) {
        if (!this.interactive) {
            return;
        }
        // The exposure slider is recognized by its tag rather than its view id, and only its min
        // value is used.
        if (((Integer) view.getTag()).intValue() == R.id.tsb_bottom) {
            this.exposureFilter.setExposure(min);
        }
        this.editor.applyFilter(this.filterGroup);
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
        if (isOpen) {
            // Starts the editor's edit session each time the panel opens; applyEdit and cancelEdit
            // end it.
            this.editor.beginEdit();
        }
    }

    @Override
    public void open(PhotoEditManager editor) {
        // The filters are created first, so they exist by the time bindSeekBars attaches the
        // listeners that use them.
        initFilters();
        super.open(editor);
        bindSeekBars();
    }

    @Override
    public void close() {
        // Each slider is set to null after cleanup, so a second close skips it.
        if (this.brightnessSeekBar != null) {
            this.brightnessSeekBar.setOnVerticalSeekBarChangeListener(null);
            this.brightnessSeekBar.setVisibility(View.GONE);
            this.brightnessSeekBar = null;
        }
        if (this.contrastSeekBar != null) {
            this.contrastSeekBar.setOnVerticalSeekBarChangeListener(null);
            this.contrastSeekBar.setVisibility(View.GONE);
            this.contrastSeekBar = null;
        }
        if (this.exposureSeekBar != null) {
            this.exposureSeekBar.setOnRangeChangedListener(null);
            // Restores the indicator mode and the default thumb drawable at the size saved in
            // bindSeekBars, undoing the changes made there to the exposure slider.
            this.exposureSeekBar.setIndicatorShowMode(1);
            this.exposureSeekBar.getSeekBar().setThumbDrawable(R.drawable.thumb_drawable_style, this.thumbWidth, this.thumbHeight);
            this.exposureSeekBar.setVisibility(View.GONE);
            this.exposureSeekBar = null;
        }
        super.close();
    }

    @Override
    public ToolBottomControlBinding bindToolView(View inflatedToolView) {
        // No separate tool layout is bound: the inflated view itself is bound as the bottom
        // control.
        return (ToolBottomControlBinding) DataBindingUtil.bind(inflatedToolView);
    }
}
