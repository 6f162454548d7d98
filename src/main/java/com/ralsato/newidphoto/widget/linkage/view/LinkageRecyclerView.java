/*
 * Reports this RecyclerView's vertical scroll edges and progress to a ChildLinkageEvent, and
 * exposes its vertical scroll metrics and commands through a LinkageScroller. The scroll listener
 * added in the constructor calls the event on every scroll, and getScroller lazily builds a
 * scroller that forwards each query or command straight to this view.
 */
package com.ralsato.newidphoto.widget.linkage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.newidphoto.widget.linkage.ChildLinkageEvent;
import com.ralsato.newidphoto.widget.linkage.ChildLinkage;
import com.ralsato.newidphoto.widget.linkage.LinkageScroller;

/**
 * Implement child view linkage
 */

public class LinkageRecyclerView extends RecyclerView implements ChildLinkage {

    /**
     * Stays null until setChildLinkageEvent is called, so every notification in the scroll
     * listener checks it first.
     */
    private ChildLinkageEvent linkageEvent;
    /**
     * Created on the first getScroller call and returned on every later call.
     */
    private LinkageScroller scroller;

    public LinkageRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LinkageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LinkageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registered once per instance; both shorter constructors chain into this one, so every
        // instance gets it.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Edge callbacks fire on each scroll event while the edge holds, not once per
                // arrival. A list whose content fits entirely reports onReachTop, then
                // onReachBottom, then onScroll in the same callback.
                if (!canScrollVertically(-1)) {
                    if (eventOf(LinkageRecyclerView.this) != null) {
                        eventOf(LinkageRecyclerView.this).onReachTop(LinkageRecyclerView.this);
                    }
                }

                if (!canScrollVertically(1)) {
                    if (eventOf(LinkageRecyclerView.this) != null) {
                        eventOf(LinkageRecyclerView.this).onReachBottom(LinkageRecyclerView.this);
                    }
                }

                // onScroll is sent after any edge callbacks, for every scroll event.
                if (eventOf(LinkageRecyclerView.this) != null) {
                    eventOf(LinkageRecyclerView.this).onScroll(LinkageRecyclerView.this);
                }
            }
        });
    }

    /**
     * Reads the field at call time, so a listener set later takes effect from the next scroll
     * event.
     */
    private static ChildLinkageEvent eventOf(LinkageRecyclerView view) {
        return view.linkageEvent;
    }

    @Override
    public void setChildLinkageEvent(ChildLinkageEvent linkage) {
        this.linkageEvent = linkage;
    }

    @Override
    public LinkageScroller getScroller() {
        if (scroller == null) {
            // Each method delegates to this view's vertical RecyclerView computations; horizontal
            // scrolling is never reported.
            scroller = new LinkageScroller() {
                @Override
                public int getScrollExtent() {
                    return LinkageRecyclerView.this.computeVerticalScrollExtent();
                }

                @Override
                public boolean canScroll(int direction) {
                    return LinkageRecyclerView.this.canScrollVertically(direction);
                }

                @Override
                public int getScrollOffset() {
                    return LinkageRecyclerView.this.computeVerticalScrollOffset();
                }

                @Override
                public void scrollToEnd() {
                    // A null adapter or zero items leaves the list unchanged; with 10 items it
                    // jumps to position 9 without animation.
                    Adapter<?> adapter = getAdapter();
                    if (adapter != null && adapter.getItemCount() > 0) {
                        scrollToPosition(adapter.getItemCount() - 1);
                    }
                }

                @Override
                public int getScrollRange() {
                    return LinkageRecyclerView.this.computeVerticalScrollRange();
                }

                @Override
                public void fling(View target, int velocityY) {
                    // The target view is ignored and horizontal velocity is always 0.
                    LinkageRecyclerView.this.fling(0, velocityY);
                }

                @Override
                public boolean isFlingEnabled() {
                    return true;
                }

                @Override
                public void scrollToStart() {
                    LinkageRecyclerView.this.scrollToPosition(0);
                }

                @Override
                public void stopScrolling(View view) {
                    // Stops this list's own scroll; the passed view is not used.
                    stopScroll();
                }
            };
        }
        return scroller;
    }

    @Nullable
    public ChildLinkageEvent getLinkageEvent() {
        return linkageEvent;
    }
}
