/*
 * Runs CheckedChangeListener's selection steps after the RecyclerView's layout pass, reading the
 * row, discount text and position stored in that listener.
 */
package com.ralsato.knockout.google;

class SelectRunnable implements Runnable {

  public final CheckedChangeListener listener;

  public SelectRunnable(CheckedChangeListener listener) {this.listener = listener;}

  @Override
  public void run() {
    listener.rootView.setSelected(true);
    listener.textView.setSelected(true);
    listener.adapter.setSelectIndex(listener.position);
    SubscribeAdapter.fireItemClick(listener.adapter, listener.rootView, listener.position);
  }
}
