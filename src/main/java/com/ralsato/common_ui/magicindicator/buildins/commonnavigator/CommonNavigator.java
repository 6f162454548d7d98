/*
 * Builds its view tree in init(): a root, either a plain frame in adjust mode or a horizontal
 * scroller otherwise, holding one content frame. Inside that frame, the indicator container lies
 * under the title row, and both fill the frame. init() runs on an adapter change, on an adapter
 * data change and on onPageStop, and it replays the last selected page so a rebuild keeps the
 * selection. Scroll events go to the indicator and to the titles on either side, and selections
 * recolour every title and move the indicator. Adjust mode is read only in init(), so a change
 * takes effect at the next rebuild.
 */
package com.ralsato.common_ui.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import navigator.CommonNavigatorAdapter;
import navigator.IPagerIndicator;
import navigator.IPagerTitleView;
import ui.pager.PageListener;

/**
 * The navigator a MagicIndicator shows: one row of the adapter's title views over its indicator.
 * In adjust mode the titles share the width by their weights; otherwise they keep their own width
 * and the row scrolls. Page events from the MagicIndicator select the titles and move the
 * indicator.
 */
public class CommonNavigator extends FrameLayout implements PageListener {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    /**
     * -1 until the first onPageSelected. The value is kept across rebuilds.
     */
    private int currentIndex = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data-set change notified by the adapter rebuilds every view.
            init();
        }

        @Override
        public void onInvalidated() {
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Passing the same adapter again causes no rebuild and no second observer registration.
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isSkimOver() {
        return skimOver;
    }

    /** Titles the pager only skims over while scrolling are not entered or left. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        // Returns null for a bad index, or before init() has first run.
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        // The cast holds because init() adds only titles that pass the instanceof View check.
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    private void init() {
        // Removes everything, so the old titles and indicator are discarded and recreated.
        removeAllViews();
        ViewGroup root;
        if (adjustMode) {
            root = new FrameLayout(getContext());
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport makes the content frame at least as wide as the navigator, even when
            // the titles are narrower.
            scrollView.setFillViewport(true);
            root = scrollView;
        }
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout content = new FrameLayout(getContext());
        // In scrolling mode the content is only as wide as its titles, which gives the scroller
        // something to scroll.
        root.addView(content, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        // Added before the title row, so the indicator is drawn beneath the titles.
        indicatorContainer = new FrameLayout(getContext());
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Cleared so that no stale indicator receives events when there is no adapter.
        indicator = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            // A title that is not a View is skipped. Child index i then matches adapter index i
            // only if every earlier title was a View.
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (adjustMode) {
                    // A width of 0 with a weight shares the row by weight. For example, weights 1
                    // and 2 across 300px give widths of 100 and 200.
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i));
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                titleContainer.addView((View) titleView, lp);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Replays the last selection so the new titles and indicator show the current page.
        if (currentIndex >= 0) {
            onPageSelected(currentIndex);
        }
    }

    @Override
    public void onPageStart() {
    }

    /** The MagicIndicator calls this once the navigator is attached to it. */
    @Override
    public void onPageStop() {
        // The rebuild uses the adjust mode set at this point.
        init();
    }

    @Override
    public void onPageReset() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // The indicator hears every scroll. With skimOver on, titles update only when position or
        // position + 1 equals currentIndex. For example, with currentIndex 2, a scroll at position
        // 4 is ignored.
        if (titleContainer == null || (skimOver && position != currentIndex && position + 1 != currentIndex)) {
            return;
        }
        int count = titleContainer.getChildCount();
        // An offset of 0 means the pager rests exactly on position, so there is no transition. The
        // last page has no next title. leftToRight is always passed as true.
        if (positionOffset > 0 && position + 1 < count) {
            IPagerTitleView current = getPagerTitleView(position);
            IPagerTitleView next = getPagerTitleView(position + 1);
            current.onLeave(position, count, positionOffset, true);
            next.onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the null check so that init() can replay it later.
        currentIndex = position;
        if (titleContainer != null) {
            int count = titleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                IPagerTitleView titleView = getPagerTitleView(i);
                if (i == position) {
                    titleView.onSelected(i, count);
                } else {
                    titleView.onDeselected(i, count);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }
}
