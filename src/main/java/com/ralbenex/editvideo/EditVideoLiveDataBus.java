/*
 * Exposes a single named LiveEventBus channel for VideoEditEvent messages. Posters and observers
 * must both go through manageEditPhoneEvent so that they share the key "EditPhoneEvent".
 */
package com.ralbenex.editvideo;

import com.ralbenex.editvideo.event.VideoEditEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public class EditVideoLiveDataBus {

    public static Observable<VideoEditEvent> manageEditPhoneEvent() {
        return LiveEventBus.get("EditPhoneEvent", VideoEditEvent.class);
    }

}
