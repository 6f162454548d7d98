/*
 * Drives the collage border panel. Three buttons pick which property the shared seek bar edits,
 * and each user drag posts a CollageEvent whose type is the chosen borderMode (5, 6 or 7). Its
 * value is the seek bar position mapped back to that property's range. A pick first loads the seek
 * bar from the main activity's piece padding, view scale or piece radian and marks the matching
 * button selected. When enabled is false the corner button is tinted light gray on show and its
 * clicks are ignored, and hiding clears every button and hides the seek bar.
 */
package com.ralsato.collage.controller;

import event.CollageEvent;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.CollageMainActivity;
import com.ralsato.collage.R;
import com.ralsato.collage.databinding.CollageFunctionBorderBinding;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;

public class CollageBorderController extends CollageController<CollageFunctionBorderBinding> {
    private static final int NONE_ACTION = 0;
    private static final int WIDTH_ACTION = 1;
    private static final int OPACITY_ACTION = 2;
    /**
     * Stays false until a button is picked, so seek bar changes before any pick post nothing.
     */
    private boolean borderShown = false;
    /**
     * Event type sent with each seek bar change; the click handlers set it to 5, 6 or 7.
     */
    private @CollageEvent.EventType
    int borderMode;
    private boolean enabled = true;

    public CollageBorderController(Activity activity) {
        super(activity);
    }

    @Override
    public void show2() {
        if (rootView == null) {
            rootView = inflateStub(getStubId(), getControlId());
            initViews();
        }
        // The tint is reapplied on every show because setEnabled may have changed since the last
        // one.
        if (!enabled) {
            binding.cornerView.setDrawableTints(ContextCompat.getColor(activity, R.color.gray_200),
                    ContextCompat.getColor(activity, R.color.gray_200));
        } else {
            binding.cornerView.setDrawableTints(ContextCompat.getColor(activity, R.color.gray_600),
                    ContextCompat.getColor(activity, R.color.gray_600));
        }
        animateShow();
        // The seek bar stays hidden until a button is picked; applySelection makes it visible.
        binding.tenseSeekBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hide() {
        binding.tenseSeekBar.setVisibility(View.INVISIBLE);
        binding.cornerView.setSelected(false);
        binding.innerBorderView.setSelected(false);
        binding.outerBorderView.setSelected(false);
        animateIn();
    }

    @Override
    public int getControlId() {
        return R.id.collage_view_border;
    }

    @Override
    public int getStubId() {
        return R.id.collage_view_stub_border;
    }

    @Override
    public void initViews() {
        binding.bottomBinding.titleView.setText(R.string.collage_border);
        bindListeners();
    }

    @Override
    public void onCancel() {
        CollageEventBus.getCollageEvents().post(new CollageEvent(10));
        hide();
    }

    @Override
    public void onConfirm() {
        CollageEventBus.getCollageEvents().post(new CollageEvent(11));
        hide();
    }

    @Override
    public void release() {

    }
    /**
     * Clears all three buttons before selecting one, so at most one is selected: NONE_ACTION
     * selects innerBorderView, WIDTH_ACTION outerBorderView and OPACITY_ACTION cornerView.
     */
    private void applySelection(int action) {
        binding.tenseSeekBar.setVisibility(View.VISIBLE);
        borderShown = true;
        binding.cornerView.setSelected(false);
        binding.innerBorderView.setSelected(false);
        binding.outerBorderView.setSelected(false);
        switch (action) {
            case NONE_ACTION:
                binding.innerBorderView.setSelected(true);
                break;
            case WIDTH_ACTION:
                binding.outerBorderView.setSelected(true);
                break;
            case OPACITY_ACTION:
                binding.cornerView.setSelected(true);
                break;
        }
    }
    private void onNormalBorderClick(View v) {
        borderMode = 5;
        // Padding is shown on the seek bar unchanged, and drags post the raw progress.
        binding.tenseSeekBar.setProgress(((CollageMainActivity) activity).getPiecePadding());
        applySelection(NONE_ACTION);
    }
    private void onLightBorderClick(View v) {
        borderMode = 6;
        float lightOpacity = ((CollageMainActivity) activity).getViewScale();
        // Scale is shown as 200 - scale * 200, so scale 0.9 gives 20; onProgressChanged reverses
        // it, turning 20 back into 1 - 20 / 100 / 2 = 0.9.
        binding.tenseSeekBar.setProgress(200 - lightOpacity * 200);
        applySelection(WIDTH_ACTION);
    }
    private void onThickBorderClick(View v) {
        // Being disabled blocks only this button; the other two still respond.
        if (!enabled) {
            return;
        }
        borderMode = 7;
        // Radian is shown halved, so 40 becomes 20, and drags double the value before posting.
        binding.tenseSeekBar.setProgress(((CollageMainActivity) activity).getPieceRadian() / 2f);
        applySelection(OPACITY_ACTION);
    }
    private void bindListeners() {
        binding.outerBorderView.setOnClickListener(this::onLightBorderClick);
        binding.innerBorderView.setOnClickListener(this::onNormalBorderClick);
        binding.cornerView.setOnClickListener(this::onThickBorderClick);
        binding.tenseSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@NonNull IndicatorSeekBar seekBar, float progress, boolean fromUserTouch) {
                // fromUserTouch filters out the setProgress calls made by the click handlers, so
                // loading a value does not post it back.
                if (fromUserTouch && borderShown) {
                    // map the seek bar position back to the value range of the selected mode
                    if (borderMode == 6) {
                        progress = 1 - progress / 100f / 2;
                    } else if (borderMode == 7) {
                        progress *= 2;
                    }
                    CollageEventBus.getCollageEvents().post(new CollageEvent(borderMode, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(@NonNull IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(@NonNull IndicatorSeekBar seekBar) {
            }
        });
    }

    /**
     * Clicks see the new value at once, while the corner tint changes on the next show2.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
