package com.ralsato.common_ui.rangeseekbar;

/**
 * The value of one thumb and the text its indicator shows for it.
 */
public class SeekBarState {
    public String indicatorText;
    public float value;
    public boolean isMin;
    public boolean isMax;

    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ,value: " + value + " ,isMin: " + isMin + " ,isMax: " + isMax;
    }
}
