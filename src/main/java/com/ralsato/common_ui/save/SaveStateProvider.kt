/*
 * Lets callers ask whether a bitmap for saving has been requested.
 */
package com.ralsato.common_ui.save

/**
 * 提供是否已请求保存位图的状态。
 */
interface SaveStateProvider {
    fun isSaveRequested(): Boolean
}
