package com.ralsato.common_ui.pagerrecyclerview

/**
 * Paging grid of the home page's function cards; the page only listens to its pages.
 */
class PagerGridLayoutManager {

    interface PageListener {
        fun onPageSizeChanged(pageSize: Int)

        fun onPageSelect(pageIndex: Int)
    }
}
