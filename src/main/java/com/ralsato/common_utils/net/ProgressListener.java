/*
 * Receives transfer progress as a percentage from 0 to 100.
 */
package com.ralsato.common_utils.net;

/**
 * Description: 该类作用：进度条监听
 */

public interface ProgressListener {
    void onProgress(float percent);

}
