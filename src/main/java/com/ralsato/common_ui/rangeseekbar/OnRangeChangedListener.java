package com.ralsato.common_ui.rangeseekbar;

/**
 * The same callbacks as {@link RangeChangedListener}, under the name some callers implement.
 */
public interface OnRangeChangedListener extends RangeChangedListener {
}
