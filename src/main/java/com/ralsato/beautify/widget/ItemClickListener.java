package com.ralsato.beautify.widget;

/**
 * 点击子项的回调
 */
public interface ItemClickListener {
    /**
     * @param position 被点击的position，取消按钮的position为-1
     */
    void onItemClick(Object o, int position);
}
