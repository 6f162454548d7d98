package com.ralsato.common_ui.guidview;

/**
 * Receives the guide's key when the user moves past or skips a guide.
 */
public interface GuideCallback {
    void onGuideNext(String guideKey);
    void onGuideSkip(String guideKey);
}
