/*
 * Supplies the editor's tool list. Each row pairs a title string resource with an icon drawable
 * resource, both read by index from parallel resource arrays, and convert writes them into the
 * row's text and image views.
 */
package com.ralsato.photoedit.adapter;

import android.content.Context;
import android.content.res.TypedArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.graft.R;

public class ToolAdapter extends BaseQuickAdapter<ToolAdapter.ToolItem, BaseViewHolder> {
    public ToolAdapter(Context context) {
        super(R.layout.item_tool);
        TypedArray titles = context.getResources().obtainTypedArray(R.array.tool_titles);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.tool_icons);
        // The item count follows tool_titles. A missing title or icon at an index becomes resource
        // id 0.
        for (int i = 0; i < titles.length(); i++) {
            addData(new ToolItem(titles.getResourceId(i, 0), icons.getResourceId(i, 0)));
        }
        // The arrays are recycled after the loop, once every id has been copied out.
        titles.recycle();
        icons.recycle();
    }

    @Override
    public void convert(BaseViewHolder helper, ToolItem item) {
        helper.setText(R.id.tv_tool_title, item.getTitleRes());
        helper.setImageResource(R.id.iv_tool_img, item.getIconRes());
    }

    public static class ToolItem {
        private int titleRes;
        private int iconRes;

        public ToolItem(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }
}
