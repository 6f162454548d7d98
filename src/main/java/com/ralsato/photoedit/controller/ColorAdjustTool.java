/*
 * Lets the user adjust the photo's white-balance temperature, gamma and saturation with three seek
 * bars that drive one GPUImage filter group. open builds the three filters and groups them, then
 * calls super.open, then finds and wires the seek bars. Every change re-sends the whole group to
 * the editor, and changes are ignored while interactive is false. applyEdit posts an event and
 * commits with a callback that closes the tool and posts a finished event; cancelEdit commits with
 * false and closes. close detaches the listeners, hides the bars and puts back the saturation
 * bar's indicator mode and original thumb.
 */
package com.ralsato.photoedit.controller;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;

import app.palette.listener.VerticalSeekBarListener;

import com.blankj.utilcode.util.LogUtils;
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

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import events.PhotoEditEvents;

public class ColorAdjustTool extends EditToolController implements RangeChangedListener, VerticalSeekBarListener {
    private VerticalSeekBar temperatureSeekBar;
    private VerticalSeekBar gammaSeekBar;
    private TextRangeSeekbar saturationSeekBar;

    private GPUImageWhiteBalanceFilter whiteBalanceFilter;
    private GPUImageGammaFilter gammaFilter;
    private GPUImageSaturationFilter saturationFilter;
    /**
     * Holds the three filters in the order they are added in initFilters (white balance, then
     * gamma, then saturation); the same group object is mutated and re-applied on every change.
     */
    private GPUImageFilterGroup filterGroup;
    /**
     * Size of the saturation bar's own thumb, recorded before initSeekBars replaces it, so close
     * can restore the default thumb at its original size.
     */
    private int thumbWidth;
    private int thumbHeight;

    public ColorAdjustTool(ActivityPhotoEditingBinding root) {
        super(root);
    }

    /**
     * Runs on every open, so each session starts from newly built filters; the list order becomes
     * the order of the filters inside the group.
     */
    private void initFilters() {
        List<GPUImageFilter> filterList = new ArrayList<>(3);
        whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
        gammaFilter = new GPUImageGammaFilter();
        saturationFilter = new GPUImageSaturationFilter();
        filterList.add(whiteBalanceFilter);
        filterList.add(gammaFilter);
        filterList.add(saturationFilter);
        filterGroup = new GPUImageFilterGroup(filterList);
    }

    /**
     * The initial progress values are set before the listeners are attached, so these defaults do
     * not reach the filters through the callbacks.
     */
    private void initSeekBars() {
        temperatureSeekBar = rootView.findViewById(R.id.rsb_left);
        gammaSeekBar = rootView.findViewById(R.id.rsb_right);
        saturationSeekBar = rootView.findViewById(R.id.tsb_bottom);
        temperatureSeekBar.setVisibility(View.VISIBLE);
        gammaSeekBar.setVisibility(View.VISIBLE);
        saturationSeekBar.setVisibility(View.VISIBLE);

        temperatureSeekBar.setPattern("00000");
        gammaSeekBar.setPattern("0.00");
        saturationSeekBar.seekBar.setIndicatorTextDecimalFormat("0.00");

        temperatureSeekBar.setThumb(R.drawable.ic_temperature);
        gammaSeekBar.setThumb(R.drawable.ic_gamma);
        // Read before the thumb drawable is replaced below; reading it afterwards would return the
        // replacement size.
        thumbWidth = saturationSeekBar.seekBar.getThumbWidth();
        thumbHeight = saturationSeekBar.seekBar.getThumbHeight();

        LogUtils.e("test_", temperatureSeekBar.getThumbWidth(), temperatureSeekBar.getThumbHeight());
        // The saturation thumb is sized to match the temperature bar's thumb, so all three bars
        // show thumbs of the same size.
        saturationSeekBar.seekBar.setThumbDrawable(R.drawable.ic_saturation, temperatureSeekBar.getThumbWidth(), temperatureSeekBar.getThumbHeight());

        saturationSeekBar.setIndicatorShowMode(0);
        // Temperature spans -50000 to 50000 and is shown as a whole number; gamma spans 0 to 3 and
        // saturation 0 to 2, both shown with two decimals.
        temperatureSeekBar.setRange(-50000, 50000);
        gammaSeekBar.setRange(0, 3);
        saturationSeekBar.setRangeLimits(0, 2);
        saturationSeekBar.setIndicatorTextDecimalFormat("0.00");

        temperatureSeekBar.setProgress(5000);
        gammaSeekBar.setProgress(1);
        saturationSeekBar.setProgress(1);

        temperatureSeekBar.setOnVerticalSeekBarChangeListener(this);
        gammaSeekBar.setOnVerticalSeekBarChangeListener(this);
        saturationSeekBar.setOnRangeChangedListener(this);
    }

    @Override
    public int getTitleRes() {
        return R.string.label_color;
    }

    @Override
    public int getStubId() {
        return R.id.tool_color_stub;
    }

    @Override
    public void cancelEdit(View v) {
        // While toolBusy is set, cancel clicks are ignored.
        if (toolBusy) return;
        editor.commitEdit(false);
        close();
    }

    @Override
    public void applyEdit(View v) {
        if (toolBusy) return;
        // The event is posted before the edit is committed, and the finished event follows only
        // from the commit callback.
        PhotoEditEvents.applyClicked().post(Boolean.TRUE);
        applyEditAction();
        // Commits with true; finishAndNotify runs when the editor invokes the callback.
        editor.commitEditWithCallback(true, this::finishAndNotify);
    }

    /**
     * The callback's boolean is ignored; the tool closes first and then posts the finished event.
     */
    private void finishAndNotify(boolean v) {
        close();
        PhotoEditEvents.toolFinished().post(Boolean.TRUE);
    }

    @Override
    public void onStartTrackingTouch2(@NonNull VerticalSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(@NonNull VerticalSeekBar seekBar, float progress, boolean fromUserTouch) {
        if (!interactive) return;
        // One listener serves both vertical bars, so the view id selects the filter; any other id
        // changes nothing but still re-applies the group.
        if (seekBar.getId() == R.id.rsb_left) {
            whiteBalanceFilter.setTemperature(progress);
        } else if (seekBar.getId() == R.id.rsb_right) {
            gammaFilter.setGamma(progress);
        }
        // The full group is re-applied, so the other two filters keep their last values in the
        // result.
        editor.applyFilter(filterGroup);
    }

    @Override
    public void onStopTrackingTouch2(@NonNull VerticalSeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float left, float right, boolean isFromUser) {
        if (!interactive) return;
        // The saturation bar is recognised by its tag, not its id, so its tag must hold an Integer
        // view id for the unboxing cast to succeed.
        int id = (int) view.getTag();
        if (id == R.id.tsb_bottom) {
            // Only the left value is used, so the range bar acts as a single-value slider.
            saturationFilter.setSaturation(left);
        }
        editor.applyFilter(filterGroup);
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onPanelToggled(boolean opened) {
        // beginEdit is called only when the panel opens, before the base class handles the toggle.
        if (opened) {
            editor.beginEdit();
        }
        super.onPanelToggled(opened);
    }

    @Override
    public void applyEditAction() {
    }

    @Override
    public void drawOverlay(Canvas canvas, Paint workingPaint) {
    }

    @Override
    public boolean handleTouch(MotionEvent e) {
        return false;
    }

    /**
     * The filters must exist before the seek bars are wired, because any progress callback uses
     * them.
     */
    @Override
    public void open(PhotoEditManager editor) {
        initFilters();
        super.open(editor);
        initSeekBars();
    }

    @Override
    public void close() {
        if(temperatureSeekBar != null) {
            temperatureSeekBar.setOnVerticalSeekBarChangeListener(null);
            temperatureSeekBar.setVisibility(View.GONE);
            temperatureSeekBar = null;
        }

        if(gammaSeekBar != null) {
            gammaSeekBar.setOnVerticalSeekBarChangeListener(null);
            gammaSeekBar.setVisibility(View.GONE);
            gammaSeekBar = null;
        }

        if(saturationSeekBar != null) {
            saturationSeekBar.setOnRangeChangedListener(null);
            // Mode 1 undoes the mode 0 set in initSeekBars.
            saturationSeekBar.setIndicatorShowMode(1);
            saturationSeekBar.getSeekBar().setThumbDrawable(R.drawable.thumb_drawable_style, thumbWidth, thumbHeight);
            saturationSeekBar.setVisibility(View.GONE);
            saturationSeekBar = null;
        }

        // The base close runs only after this tool's views are detached and reset.
        super.close();
    }


    @Override
    public ToolBottomControlBinding bindToolView(View root) {
        return DataBindingUtil.bind(root);
    }


    @Override
    public int getInflatedId() {
        return R.id.tool_color_inflated;
    }

    @Override
    public boolean shouldAnimateTool() {
        return true;
    }
}
