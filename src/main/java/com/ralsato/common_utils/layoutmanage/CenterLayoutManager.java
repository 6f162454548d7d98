/*
 * Extends LinearLayoutManager so that a smooth scroll brings the target item to the middle of the
 * RecyclerView rather than just into view. smoothScrollToPosition builds a new
 * CenterSmoothScroller for each scroll and hands it whatever ScrollListener is set at that moment.
 * The scroller then forwards its start and stop callbacks to that listener. smoothScrollToCenter
 * relies on setRecyclerView having been called first, because it passes the stored view into that
 * path.
 */
package com.ralsato.common_utils.layoutmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * Read only when a scroll begins, so replacing it does not affect a scroll already running.
     */
    private ScrollListener scrollListener;

    public interface ScrollListener{

        void onStart();
        void onStop();
    }

    public void setScrollListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    private RecyclerView recyclerView;

    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    /**
     * Needs setRecyclerView first; the fresh State is accepted, but the override below does not
     * read it.
     */
    public void smoothScrollToCenter(int index){
        smoothScrollToPosition(recyclerView, new RecyclerView.State(), index);
    }

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Any exception from the base layout pass is printed and not rethrown to the RecyclerView.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext(), scrollListener);
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }


    public static class CenterSmoothScroller extends LinearSmoothScroller{

        private ScrollListener listener;

        public CenterSmoothScroller(Context context, ScrollListener scrollListener) {
            super(context);
            this.listener = scrollListener;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Aligns centers instead of edges and ignores snapPreference. For a box from 0 to 1080
            // and a view from 100 to 300 this gives 540 - 200 = 340, which moves the view right
            // until its center sits at 540.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 每英寸滚动约100ms
            return 100f / (displayMetrics.densityDpi);
        }

        @Override
        public void onStart() {
            super.onStart();
            if(listener != null){
                listener.onStart();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if(listener != null){
                listener.onStop();
            }
        }
    }
}
