/*
 * Horizontal list of subscription plans with one highlighted by selectIndex. The constructor
 * selects the last plan. setSelectIndex redraws the new and old rows. convert colours the selected
 * card, swaps which background view is shown, and fills the title, price and tag.
 */
package com.ralsato.knockout.google;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.knockout.R;

import java.util.List;

public class VipSubAdapter extends BaseQuickAdapter<SubBean, BaseViewHolder> {

  public int selectIndex = 0;

  public int selectedColor = Color.parseColor("#F4D288");

  public void setSelectIndex(int newIndex) {
    // The same index returns early. Notify failures are printed rather than thrown.
    if (selectIndex == newIndex) return;
    int prevIndex = selectIndex;
    selectIndex = newIndex;
    try {
      notifyItemChanged(selectIndex);
      notifyItemChanged(prevIndex);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public VipSubAdapter(@Nullable List<SubBean> data) {
    super(R.layout.item_vip_sub, data);
    if (null != data) {
      // With 3 plans, selectIndex becomes 2. An empty list gives -1, so no card is highlighted.
      setSelectIndex(data.size() - 1);
    }
  }

  @Override
  public void convert(BaseViewHolder helper, SubBean item) {
    CardView cardView = helper.getView(R.id.root_card_view);
    boolean isCurrentSelect = selectIndex == helper.getLayoutPosition();
    if (isCurrentSelect) {
      cardView.setCardBackgroundColor(selectedColor);
      // setGone with true hides a view. The selected card hides v_bg and shows view, and
      // unselected cards do the reverse.
      helper.setGone(R.id.v_bg, true);
      helper.setGone(R.id.view, false);
    } else {
      helper.setGone(R.id.v_bg, false);
      helper.setGone(R.id.view, true);
      cardView.setCardBackgroundColor(Color.WHITE);
    }
    helper.setText(R.id.item_vip_week_title, item.getSubTitle())
         .setText(R.id.tv_price, item.getPrice());
    // Free plans get the free tag in sb_free, which is made visible.
    if (item.isFree()) {
      helper.setText(R.id.sb_free, item.getFreeTag());
      helper.setGone(R.id.sb_free, false);
    } else {
      helper.setText(R.id.tv_price_tag, item.getPriceTag());
      helper.setGone(R.id.tv_price_tag, true);
    }
  }

}
