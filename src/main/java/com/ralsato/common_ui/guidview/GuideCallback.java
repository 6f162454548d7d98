/*
 * Receives lifecycle events of a guide, keyed by its guide key; every method defaults to doing
 * nothing.
 */
package com.ralsato.common_ui.guidview;

public interface GuideCallback {
    default void onGuideNext(String guideKey) {}
    default void onGuideSkip(String guideKey) {}
    default void onShow(String guideKey) {}
    default void onDismiss(String guideKey) {}
}
