/*
 * Supplies a CommonNavigator with plain TextView titles and a single slider indicator, and keeps
 * its own selection in selectedIndex. getTitleView records each title in titleViews, and
 * getIndicator keeps the slider, so that updateViews and the slider's onDraw can reach them.
 * select() shows the index and then calls the listeners. show() only changes the display: it goes
 * through the bound MagicIndicator's dispatchPageSelected, or, when none is bound, recolours the
 * titles and redraws the slider directly. Several public methods are alternative names for the
 * same setter.
 */
package com.ralsato.common_ui.magicindicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import navigator.CommonNavigatorAdapter;
import navigator.IPagerIndicator;
import navigator.IPagerTitleView;

/**
 * Tabs of plain text for a CommonNavigator: the selected title takes the selected text colour
 * over a rounded slider (one colour, or a gradient of several). A tap selects the tab, tells the
 * bound MagicIndicator and the listeners.
 */
public class FontNavigatorAdapter extends CommonNavigatorAdapter {
    public interface IndicatorListener {
        void onIndicatorSelected(int index);
    }

    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Stored as given. getCount reads its length and getTitleView indexes into it, so a null array
     * gives no tabs.
     */
    private final String[] titles;
    private final int textColor;
    private final int selectedTextColor;
    /**
     * One entry draws a solid slider, two or more draw a left-to-right gradient, and an empty
     * array draws no slider.
     */
    private final int[] sliderColors;
    /**
     * Filled by getTitleView in index order, so position i holds the title for tab i. updateViews
     * and SliderView both rely on this.
     */
    private final List<TitleView> titleViews = new ArrayList<>();
    private SliderView sliderView;
    private MagicIndicator magicIndicator;
    /**
     * select() calls these three listeners in order (indicator, mode, item), each with the same
     * index.
     */
    private IndicatorListener indicatorListener;
    private OnModeChangeListener modeChangeListener;
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Values larger than the slider view's height are clamped to that height in onDraw.
     */
    private float itemHeight;
    /** -1 until set: 12dp, so that neighbouring titles and the slider's round ends keep clear of each other. */
    private int horizontalPadding = -1;
    /**
     * Applied to the top and bottom of each title. The default is 0.
     */
    private int verticalPadding;
    /**
     * Starts at 0, so the first tab shows as selected before any call.
     */
    private int selectedIndex = 0;

    public FontNavigatorAdapter(String[] titles, int textColor, int selectedTextColor, int sliderColor) {
        this(titles, textColor, selectedTextColor, new int[]{sliderColor});
    }

    public FontNavigatorAdapter(String[] titles, int textColor, int selectedTextColor, Integer[] sliderColors) {
        // Converted once to int[]. The array must contain no null entries.
        this(titles, textColor, selectedTextColor, unbox(sliderColors));
    }

    public FontNavigatorAdapter(String[] titles, int textColor, int selectedTextColor, int[] sliderColors) {
        this.titles = titles;
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.sliderColors = sliderColors;
    }

    private static int[] unbox(Integer[] colors) {
        int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            result[i] = colors[i];
        }
        return result;
    }

    /**
     * Returns this for chaining. bindMagicIndicator and setIndicatorView both delegate here.
     */
    public FontNavigatorAdapter bindIndicator(MagicIndicator indicator) {
        this.magicIndicator = indicator;
        return this;
    }

    public FontNavigatorAdapter bindMagicIndicator(MagicIndicator indicator) {
        return bindIndicator(indicator);
    }

    public void setIndicatorView(MagicIndicator indicator) {
        bindIndicator(indicator);
    }

    public FontNavigatorAdapter callBack(IndicatorListener listener) {
        this.indicatorListener = listener;
        return this;
    }

    public FontNavigatorAdapter setIndicatorListener(IndicatorListener listener) {
        return callBack(listener);
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        this.modeChangeListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /** Height of the slider behind the selected title; 0 fills the navigator's height. */
    public FontNavigatorAdapter itemHeight(float height) {
        this.itemHeight = height;
        return this;
    }

    /**
     * Sets itemHeight (the slider height) and leaves the titles' text size untouched.
     */
    public FontNavigatorAdapter setTextSize(float height) {
        return itemHeight(height);
    }

    public FontNavigatorAdapter horizontalPadding(int padding) {
        // A negative value makes getTitleView fall back to the 12dp default.
        this.horizontalPadding = padding;
        return this;
    }

    public FontNavigatorAdapter verticalPadding(int padding) {
        this.verticalPadding = padding;
        return this;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Same as select(), so every listener is called.
        select(index);
    }

    public void selectItem(int index) {
        select(index);
    }

    /** Selects the tab and reports it to the indicator and every listener. */
    public void select(int index) {
        // The display is updated first, so listeners that read getSelectedIndex see the new value.
        show(index);
        if (indicatorListener != null) {
            indicatorListener.onIndicatorSelected(index);
        }
        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(index);
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(index);
        }
    }

    /** Shows the tab as selected (-1: none), telling no listener. */
    protected void show(int index) {
        selectedIndex = index;
        // When an indicator is bound, the change is routed through it and no views are updated
        // here. updateViews is used only when no indicator is bound.
        if (magicIndicator != null) {
            magicIndicator.dispatchPageSelected(index);
        } else {
            updateViews();
        }
    }

    private void updateViews() {
        for (int i = 0; i < titleViews.size(); i++) {
            // With -1 or an index past the last title, every title is deselected.
            if (i == selectedIndex) {
                titleViews.get(i).onSelected(i, titleViews.size());
            } else {
                titleViews.get(i).onDeselected(i, titleViews.size());
            }
        }
        // sliderView is null until getIndicator runs. The slider only invalidates, and its onDraw
        // reads selectedIndex.
        if (sliderView != null) {
            sliderView.onPageSelected(selectedIndex);
        }
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // CommonNavigator requests titles from 0 upwards on each rebuild. Index 0 therefore starts
        // a fresh list, and stale views from the last build are dropped.
        if (index == 0) {
            titleViews.clear();
        }
        TitleView titleView = new TitleView(context);
        titleView.setText(titles[index]);
        titleView.setGravity(Gravity.CENTER);
        // For example, at density 2.0 the default padding is 24px on each side.
        int padding = horizontalPadding >= 0 ? horizontalPadding : Math.round(12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, verticalPadding, padding, verticalPadding);
        // A rebuilt title gets its starting colour from selectedIndex, so it matches the current
        // selection without waiting for an onSelected call.
        titleView.setTextColor(index == selectedIndex ? selectedTextColor : textColor);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured for each title, so each title selects its own tab.
                select(index);
            }
        });
        titleViews.add(titleView);
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Each rebuild creates a new slider that replaces the old one, and only the latest
        // receives updates.
        sliderView = new SliderView(context);
        return sliderView;
    }

    @SuppressLint("AppCompatCustomView")
    private class TitleView extends TextView implements IPagerTitleView {
        TitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            // Only the colour changes. The slider is drawn separately by SliderView.
            setTextColor(selectedTextColor);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(textColor);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }

    private class SliderView extends View implements IPagerIndicator {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        SliderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn before any titles exist, with no selection (-1), or with no
            // colours.
            if (selectedIndex < 0 || selectedIndex >= titleViews.size() || sliderColors.length == 0) {
                return;
            }
            View title = titleViews.get(selectedIndex);
            // Example: itemHeight 30 in a 40px view gives a height of 30 and a top of 5, so the
            // rect spans 5 to 35. itemHeight 0 spans 0 to 40.
            float height = itemHeight > 0 ? Math.min(itemHeight, getHeight()) : getHeight();
            float top = (getHeight() - height) / 2f;
            // Title bounds are in the title row's coordinates. In CommonNavigator the slider and
            // the title row fill the same content frame, so the two line up.
            rect.set(title.getLeft(), top, title.getRight(), top + height);
            if (sliderColors.length == 1) {
                paint.setShader(null);
                paint.setColor(sliderColors[0]);
            } else {
                // The shader is rebuilt on each draw to span the current title's width. Null
                // positions spread the colours evenly.
                paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, sliderColors, null, Shader.TileMode.CLAMP));
            }
            // A radius of half the height gives fully rounded ends.
            canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only schedules a redraw. onDraw takes the tab from selectedIndex, not from position.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
