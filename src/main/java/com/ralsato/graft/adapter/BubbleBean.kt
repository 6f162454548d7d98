/*
 * Carries a single string resource id for the bubble attached to a BlendCtlBean.
 */
package com.ralsato.graft.adapter

import androidx.annotation.StringRes

data class BubbleBean(
    @StringRes val res: Int,
)
