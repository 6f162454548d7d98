package com.ralbenex.design.widgets.base;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The design lists' view holder: BaseViewHolder with a typeface setter for text rows.
 */
public class DesignBaseViewHolder extends BaseViewHolder {

    public DesignBaseViewHolder(@NonNull View view) {
        super(view);
    }

    public DesignBaseViewHolder setTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        return this;
    }
}
