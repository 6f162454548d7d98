/*
 * Shows subscription options as radio-style rows, with one selected row tracked by selectIndex.
 * convert fills each row, shows a discount label from BillingManager, and wires the row and check
 * box. A tap on the row checks the box, and CheckedChangeListener then calls setSelectIndex and
 * fires the item click listener. The static accessors give CheckedChangeListener and
 * SelectRunnable the selection, the RecyclerView and the click dispatch. No selection change
 * happens unless an item click listener is set.
 */
package com.ralsato.knockout.google;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.knockout.R;

import java.util.List;

public class SubscribeAdapter extends BaseQuickAdapter<SubBean, BaseViewHolder> {

  /**
   * Starts at 0, so the first row shows as selected until something else is chosen.
   */
  private int                 selectIndex      = 0;
  private boolean             animationEnabled = false;
  private RecyclerView        recyclerView;
  private String              labelText;

  public int getSelectIndex() { return selectIndex; }

  public SubscribeAdapter(Context context, List<SubBean> list, RecyclerView recyclerView, boolean animationEnabled) {
    super(R.layout.custom_radio_button, list);
    this.animationEnabled = animationEnabled;
    this.recyclerView = recyclerView;
    labelText = context.getResources().getString(R.string.label_thrift);
  }

  // Accessors used by CheckedChangeListener and SelectRunnable
  public static int selectIndexOf(SubscribeAdapter adapter) {
    return adapter.selectIndex;
  }

  public static RecyclerView recyclerViewOf(SubscribeAdapter adapter) {
    return adapter.recyclerView;
  }

  public static void fireItemClick(SubscribeAdapter adapter, View view, int position) {
    adapter.setOnItemClick(view, position);
  }

  public static void fireItemClickFromCheck(SubscribeAdapter adapter, View view, int position) {
    adapter.setOnItemClick(view, position);
  }

  @Override public void convert(BaseViewHolder holder, SubBean item) {
    try {
      holder.setText(R.id.title_top, item.getFreeTag());
      holder.setText(R.id.title_bottom, item.getPriceTag());
      TextView discountTextView = holder.getView(R.id.title_top_right);
      View root = holder.getView(R.id.root);
      CheckBox checkBox = holder.getView(R.id.check_box);
      // The bind-time position is captured by the check box listener and the row's click handler.
      int position = holder.getLayoutPosition();
      boolean isCurrentSelect = position == selectIndex;
      if (!animationEnabled) {
        if (item.isShow() && root.getVisibility() != View.VISIBLE) {
          ViewAnimUtils.setFadeInEnter(root, 100, null);
        }
      } else {
        // With animation enabled the row is made visible here, so the fade-in check below finds it
        // visible and skips.
        root.setVisibility(View.VISIBLE);
      }
      if (item.isShow() && root.getVisibility() != View.VISIBLE) {
        ViewAnimUtils.setFadeInEnter(root, 100, null);
      }
      String discount = BillingManager.getDiscountPercent(item.getProductId());
      // A "0%" discount counts as none, so the label is hidden instead of showing a zero saving.
      if (discount.equals("0%")) {
        discount = null;
      }
      if (TextUtils.isEmpty(discount) && discountTextView.getVisibility() == View.VISIBLE) {
        discountTextView.setVisibility(View.GONE);
      } else if (discount != null) {
        if (discountTextView.getVisibility() != View.VISIBLE) {
          discountTextView.setVisibility(View.VISIBLE);
        }
        // For example, a discount of "30%" is shown as the thrift label, a space, then "30%".
        discount = labelText + " " + discount;
        discountTextView.setText(discount);
      }
      discountTextView.setSelected(isCurrentSelect);
      root.setSelected(isCurrentSelect);
      // Making the box unclickable means only the row's click handler checks it.
      checkBox.setClickable(false);
      // Detaching the old listener before setChecked stops a rebind of a recycled row from firing
      // a selection.
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(isCurrentSelect);
      checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, root, discountTextView));
      root.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping the already selected row does nothing. During a layout pass the check is
          // posted instead of applied directly.
          if (getOnItemClickListener() != null && position != selectIndex) {
            if (recyclerView.isComputingLayout()) recyclerView.post(new Runnable() {
              @Override
              public void run() {
                checkBox.setChecked(true);
              }
            });
            else checkBox.setChecked(true);
          }
        }
      });
    } catch (Exception e) {
      // Any failure while binding is printed, and the row stays as far as it got.
      e.printStackTrace();
    }
  }

  /**
   * Returns early for the current index. Otherwise both the old and new rows are rebound so their
   * checked state swaps; moving from 0 to 2 redraws rows 0 and 2.
   */
  public void setSelectIndex(int newSelectIndex) {
    if (newSelectIndex == selectIndex) return;
    int oldIndex = selectIndex;
    selectIndex = newSelectIndex;
    notifyItemChanged(oldIndex);
    notifyItemChanged(selectIndex);
  }

}
