/*
 * Shows the fixed list of main collage functions, each a title string and an icon, built once in
 * the constructor from two parallel array resources.
 */
package com.ralsato.collage.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.TypedArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.R;

import java.util.ArrayList;

public class CollageMainFunctionsAdapter extends BaseQuickAdapter<CollageMainFunctionsAdapter.FunctionItem, BaseViewHolder> {

    public static class FunctionItem {
        private int titleRes;
        private int drawableRes;

        public FunctionItem(int titleRes, int drawableRes) {
            this.titleRes = titleRes;
            this.drawableRes = drawableRes;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    public CollageMainFunctionsAdapter(Context context) {
        super(R.layout.item_collage_function_main);
        loadFunctions(context);
    }

    private void loadFunctions(Context context) {
        TypedArray titles = context.getResources().obtainTypedArray(R.array.collage_main_function_titles);
        TypedArray drawables = context.getResources().obtainTypedArray(R.array.collage_main_function_drawables);
        ArrayList<FunctionItem> functionItems = new ArrayList<>();
        // Entries are paired by index and the loop runs over the drawables array, so the titles
        // array needs at least as many entries; a missing resource id reads as 0.
        for (int i = 0; i < drawables.length(); i++) {
            functionItems.add(new FunctionItem(titles.getResourceId(i, 0), drawables.getResourceId(i, 0)));
        }
        // Both TypedArrays are released once read, so they must not be touched afterwards; all
        // items are then added in one call.
        titles.recycle();
        drawables.recycle();
        addData(functionItems);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FunctionItem item) {
        holder.setText(R.id.tv_collage_main_functions, item.getTitleRes());
        holder.setImageResource(R.id.iv_collage_main_functions, item.getDrawableRes());
    }
}
