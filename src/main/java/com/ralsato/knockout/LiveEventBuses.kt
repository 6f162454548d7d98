/*
 * Holds three shared Boolean event channels from LiveEventBus, each fetched by a string key, so
 * code using the same key posts to and observes the same channel; @JvmStatic exposes them to Java
 * as static accessors.
 */
package com.ralsato.knockout

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object LiveEventBuses {

    @JvmStatic
    var viewPagerStateEvent: Observable<Boolean> = LiveEventBus.get(
            "changeViewPagerState",
            Boolean::class.java
    )

    @JvmStatic
    var clickableEvent: Observable<Boolean> = LiveEventBus.get(
            "customize_clickable",
            Boolean::class.java
    )
    @JvmStatic
    var stateEvent: Observable<Boolean> = LiveEventBus.get(
            "customize_state",
            Boolean::class.java
    )

}
