/*
 * Returns the LiveEventBus channel keyed "collageEvent" for CollageActionEvent, so posting and
 * observing code share one channel.
 */
package com.ralsato.collage;

import event.CollageActionEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public class CollageEventBus {

    public static Observable<CollageActionEvent> getCollageEvents() {
        return LiveEventBus.get("collageEvent", CollageActionEvent.class);
    }

}
