/*
 * Tracks the soft keyboard by comparing the window's visible frame height on each global layout
 * against a base height taken while the keyboard is hidden. attach installs one layout listener on
 * the view's tree, and detach removes that same instance. State is kept across layouts in
 * keyboardShown and keyboardHeight. The callbacks fire when the keyboard height first appears or
 * changes, and once when the height returns to the base.
 */
package com.ralsato.graft.controller.text;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {

    private View view;

    private boolean keyboardShown = false;

    /**
     * Visible frame height used as the keyboard-hidden reference; 0 means not yet measured, and
     * while it is 0 the layout listener does nothing.
     */
    private int baseHeight;

    /**
     * Last keyboard height reported, used to skip layouts that bring no change.
     */
    private int keyboardHeight = 0;

    private KeyboardHeightListener listener;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public KeyboardHeightWatcher(View view, KeyboardHeightListener listener) {
        this.view = view;
        this.listener = listener;

        Rect r = new Rect();
        // 获取当前界面可视部分
        view.getWindowVisibleDisplayFrame(r);
        // 获取可视区域的高度
        int screenHeight = r.height();

        baseHeight = screenHeight;

    }

    /**
     * Without a view baseHeight stays 0 until setView measures it, so call setView while the
     * keyboard is hidden.
     */
    public KeyboardHeightWatcher(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public void attach() {
        if (view == null) return;
        // The lambda is built only once and then reused, so detach removes the exact instance that
        // was added.
        if (globalLayoutListener == null) {
            globalLayoutListener = () -> {
                int currentHeight = baseHeight;

                Rect r = new Rect();
                // 获取当前界面可视部分
                view.getWindowVisibleDisplayFrame(r);
                // 获取可视区域的高度
                int screenHeight = r.height();

                int visibleTopArea = screenHeight;

                if (currentHeight == 0) {
                    return;
                }

                // The visible height is back to the base after having been smaller, so the hide is
                // reported once and the state is reset.
                if (currentHeight == visibleTopArea && keyboardShown) {
                    // 高度恢复，键盘已隐藏
                    keyboardShown = false;
                    keyboardHeight = 0;
                    listener.onKeyboardHidden(baseHeight, visibleTopArea);
                    return;
                }

                // 计算键盘的高度
                int heightDifference = currentHeight - visibleTopArea;
                if (heightDifference > 0) {
                    if (keyboardShown && heightDifference == keyboardHeight) {
                        // 相同的状态更新，不用调整
                        return;
                    }

                    keyboardShown = true;
                    keyboardHeight = heightDifference;
                    listener.onKeyboardShown(baseHeight, visibleTopArea);
                }
            };
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void detach() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public KeyboardHeightWatcher setView(View view) {
        this.view = view;
        // Measures only when no base exists yet, so a later setView keeps the earlier base.
        if (baseHeight == 0 && view != null) {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            baseHeight = r.height();
        }
        return this;
    }


    public interface KeyboardHeightListener {
        void onKeyboardShown(int baseHeight, int visibleHeight);
        void onKeyboardHidden(int baseHeight, int visibleHeight);
    }
}
