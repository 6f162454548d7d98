package com.ralsato.common_ui.rangeseekbar;

/**
 * Told of the values of a RangeSeekBar: every change, and when a drag of one thumb starts and stops.
 */
public interface RangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
