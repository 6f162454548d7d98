package com.ralsato.common_ui.badge

import android.content.Context

/** Starts a [BadgeView]; its setters chain and give the badge. */
class BadgeBuilder(context: Context) : BadgeView(context)
