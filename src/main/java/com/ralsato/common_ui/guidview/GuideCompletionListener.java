package com.ralsato.common_ui.guidview;

/**
 * Told when a GuideQueue has shown its last guide.
 */
public interface GuideCompletionListener {
    void onComplete();
}
