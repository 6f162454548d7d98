/*
 * Shows queued guides one at a time. The queue installs itself as each shown guide's dismiss
 * listener, keeps that guide's own listener in callback and forwards every event to it, and next
 * or skip events then advance to the following guide. When showNext finds the queue empty, it
 * notifies the completion listener instead.
 */
package com.ralsato.common_ui.guidview;

import java.util.LinkedList;
import java.util.Queue;

public class GuideQueue implements GuideCallback {
    private Queue<Guide> guideQueue = new LinkedList<>();
    private Guide currentGuide;
    private GuideCompletionListener onCompleteListener;
    private GuideCallback callback = null;

    public GuideQueue addGuide(Guide guide) {
        guideQueue.add(guide);
        return this;
    }

    @Override
    public void onGuideNext(String key) {
        if (callback != null) {
            callback.onGuideNext(key);
        }
        showNext();
    }

    @Override
    public void onGuideSkip(String key) {
        if (callback != null) {
            callback.onGuideSkip(key);
        }
        showNext();
    }

    @Override
    public void onShow(String key) {
        if (callback != null) {
            callback.onShow(key);
        }
    }

    @Override
    public void onDismiss(String key) {
        if (callback != null) {
            callback.onDismiss(key);
        }
    }

    /**
     * Clearing does not notify the completion listener; with isClose false the current guide stays
     * shown, and a later next or skip on it reaches the empty queue and triggers onComplete.
     */
    public void cancelAll(boolean isClose) {
        if (isClose) {
            if (currentGuide != null) {
                currentGuide.dismiss();
            }
        }
        if (!guideQueue.isEmpty()) {
            guideQueue.clear();
        }
    }

    public GuideQueue setOnCompleteListener(GuideCompletionListener listener) {
        this.onCompleteListener = listener;
        return this;
    }

    /**
     * Must be called once to start the sequence, since addGuide only enqueues.
     */
    public void showNext() {
        if (!guideQueue.isEmpty()) {
            // The shown guide is closed while its own listener is still saved, so its dismiss
            // event reaches that listener, not the next guide's.
            if (currentGuide != null) {
                currentGuide.dismiss();
            }
            currentGuide = guideQueue.poll();
            // The guide's own listener is saved before it is overwritten, so its events are still
            // forwarded.
            callback = currentGuide.getDismissListener();
            currentGuide.setDismissListener(this);
            currentGuide.show();
        } else {
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
        }
    }

}
