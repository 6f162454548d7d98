/*
 * Turns a subscription row's check box being checked into a selection. It acts only when the
 * adapter has an item click listener and the row is not already selected. It then marks the row,
 * moves the adapter's selection and fires the item click.
 */
package com.ralsato.knockout.google;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  public final SubscribeAdapter adapter;
  public final int         position;
  public final View        rootView;
  public final TextView    textView;

  public CheckedChangeListener(SubscribeAdapter adapter, int position, View root, TextView textView) {
    this.adapter = adapter;
    this.position = position;
    this.rootView = root;
    this.textView = textView;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (adapter.getOnItemClickListener() != null && position != SubscribeAdapter.selectIndexOf(adapter) && isChecked) {
      // setSelectIndex calls notifyItemChanged, which RecyclerView refuses during a layout pass.
      // So while layout is being computed, the same steps are posted through SelectRunnable to run
      // afterwards.
      if (SubscribeAdapter.recyclerViewOf(adapter).isComputingLayout()) {
        SubscribeAdapter.recyclerViewOf(adapter).post(new SelectRunnable(this));
      } else {
        rootView.setSelected(true);
        textView.setSelected(true);
        adapter.setSelectIndex(position);
        SubscribeAdapter.fireItemClickFromCheck(adapter, rootView, position);
      }
    }
  }
}
