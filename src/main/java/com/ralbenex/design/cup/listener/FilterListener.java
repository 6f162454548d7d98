package com.ralbenex.design.cup.listener;

import com.ralbenex.design.cup.bean.FilterBean;

/**
 * A filter was chosen in the filter list.
 */
public interface FilterListener {
    void onClickItemFilter(int position, FilterBean filterBean);
}
