/*
 * Callback run after an AlertView's dismiss animation ends and the view is removed.
 */
package com.ralsato.beautify.widget;

/**
 * 关闭的回调
 */
public interface DismissListener {
    void onDismiss(Object o);
}
