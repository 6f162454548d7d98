package com.ralsato.common_ui.pagerrecyclerview

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Snaps a paging list one screen at a time.
 */
class PagerGridSnapHelper : PagerSnapHelper()
