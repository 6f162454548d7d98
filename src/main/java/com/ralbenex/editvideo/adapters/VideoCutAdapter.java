/*
 * Shows crop-ratio choices, where each item is a width and height pair drawn by PreCutView. The
 * item is labeled "w:h", or with the original-ratio label when either part is 0. The selected
 * holder is kept in currentHelper and marked through the views' selected state. The first bind of
 * position 0 selects it once, and each tap moves the selection before calling the item click
 * listener.
 */
package com.ralbenex.editvideo.adapters;

import androidx.annotation.Nullable;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.widget.PreCutView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.BaseApp;

import java.util.List;

public class VideoCutAdapter extends BaseQuickAdapter<Integer[], BaseViewHolder> {
    /**
     * Cleared at the first bind of position 0, so later rebinds of that row don't take the
     * selection back.
     */
    public boolean isFirst = true;
    public BaseViewHolder currentHelper;

    public VideoCutAdapter(@Nullable List<Integer[]> data) {
        super(R.layout.item_video_cut, data);
    }


    @Override
    public void convert(BaseViewHolder helper, Integer[] item) {
        if(isFirst&&helper.getLayoutPosition()==0){
            isFirst = false;
            setCurrentHelper(helper);
        }
        ((PreCutView)helper.getView(R.id.preCutView)).setRatio(item[0],item[1]);
        if(item[0]==0||item[1]==0){
            helper.setText(R.id.item_tag, BaseApp.getContext().getString(R.string.label_original_ratio));
        }else {
            helper.setText(R.id.item_tag, item[0] + ":" + item[1]);
        }
        helper.getView(R.id.item_root).setOnClickListener(v -> {
            setCurrentHelper(helper);
            if(null!=getOnItemClickListener()){
                getOnItemClickListener().onItemClick(this,v,helper.getLayoutPosition());
            }
        });

    }
    public void setCurrentHelper(BaseViewHolder currentHelper) {
        try {
            setSelect(currentHelper, this.currentHelper);
            this.currentHelper = currentHelper;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selected state on the previous holder before setting it on the new one; either
     * holder may be null.
     */
    public void setSelect(BaseViewHolder holder, BaseViewHolder holder2) {
        if (holder2 != null) {
            holder2.getView(R.id.preCutView).setSelected(false);
            holder2.getView(R.id.item_tag).setSelected(false);
        }
        if (holder != null) {
            holder.getView(R.id.preCutView).setSelected(true);
            holder.getView(R.id.item_tag).setSelected(true);
        }
    }
}
