package com.ralsato.common_ui.magicindicator;

/**
 * Tabs that work like radio buttons: a tap on another tab selects it and reports it, a tap on
 * the selected tab reports a reselect instead. setSelectedIndex only shows a tab (-1 shows none).
 */
public class RadioBtnNavigatorAdapter extends FontNavigatorAdapter {
    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

    public interface OnReselectListener {
        void onReselect(int index);
    }

    private OnItemSelectListener itemSelectListener;
    private OnReselectListener reselectListener;

    public RadioBtnNavigatorAdapter(String[] titles, int textColor, int selectedTextColor, Integer[] sliderColors) {
        super(titles, textColor, selectedTextColor, sliderColors);
    }

    @Override
    public RadioBtnNavigatorAdapter bindIndicator(MagicIndicator indicator) {
        super.bindIndicator(indicator);
        return this;
    }

    public RadioBtnNavigatorAdapter setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
        return this;
    }

    public void setOnReselectListener(OnReselectListener listener) {
        this.reselectListener = listener;
    }

    @Override
    public void setSelectedIndex(int index) {
        show(index);
    }

    public void selectIndex(int index) {
        select(index);
    }

    @Override
    public void select(int index) {
        if (index == getSelectedIndex()) {
            if (reselectListener != null) {
                reselectListener.onReselect(index);
            }
            return;
        }
        super.select(index);
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelect(index);
        }
    }
}
