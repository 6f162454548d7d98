/*
 * Gives typed access to five named LiveEventBus channels, so senders and observers reach the same
 * channel by calling the same method instead of repeating the key string and type.
 */
package com.ralbenex.design;

import com.ralbenex.design.cup.event.BitmapEvent;
import com.ralbenex.design.cup.event.ChoiceEvent;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public class DesignLiveDataBus {

    public static Observable<BlendEvent> manageBlendEvent(){
        return LiveEventBus.get("BlendEvent", BlendEvent.class);
    }

    public static Observable<EditPhoneEvent> manageEditPhoneEvent(){
        return LiveEventBus.get("EditPhoneEvent", EditPhoneEvent.class);
    }


    /**
     * The ChooseEvent channel carries a bare Integer rather than an event class, so the meaning of
     * each value is agreed between its senders and observers.
     */
    public static Observable<Integer> manageChooseEvent(){
        return LiveEventBus.get("ChooseEvent", Integer.class);
    }

    public static Observable<ChoiceEvent> manageChoiceEvent(){
        return LiveEventBus.get("ChoiceEvent", ChoiceEvent.class);
    }


    public static Observable<BitmapEvent> manageBitmapEvent(){
        return LiveEventBus.get("BitmapEvent", BitmapEvent.class);
    }

}
