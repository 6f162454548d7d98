/*
 * Callbacks for a share's start, error, success and cancel, each given a nullable ShareData;
 * onError also receives a nullable Throwable.
 */
package com.ralsato.common_ui.dialog.share

/**************************************************
 *
 * Description: 分享监听器
 *
 **************************************************
 */
interface ShareListener {
    fun onStart(data: ShareData?)

    fun onError(data: ShareData?, throwable: Throwable?)

    fun onSuccess(data: ShareData?)

    fun onCancel(data: ShareData?)
}
