/*
 * Passes a segmentation failure on to the callback's onFailure, and drops it when built with a
 * null listener.
 */
package com.ralsato.common_utils.imageSeparation;

import com.huawei.hmf.tasks.OnFailureListener;

import callback.SegmentCallback;

class ErrorForwarder implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        if (listener != null) {
            listener.onFailure(e);
        }
    }

    private final SegmentCallback listener;
    public ErrorForwarder(SegmentCallback listener) {
        this.listener = listener;
    }
}
