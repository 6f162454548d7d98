package com.ralsato.album.data

/**
 * The icon-and-title item bean: the same class as app.album.ui.DrawableTitleBean.
 */
typealias DrawableTitleBean = app.album.ui.DrawableTitleBean
