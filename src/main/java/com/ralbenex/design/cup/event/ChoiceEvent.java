package com.ralbenex.design.cup.event;

import android.graphics.Bitmap;

/**
 * A choice on the cup screens: type 1000 picks a tool, 1001 toggles the panel, 1002 an item of it.
 * The value is an Integer position, a Bitmap or nothing, as the type says.
 */
public class ChoiceEvent {
    private final int type;
    private final Object value;

    public ChoiceEvent(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getInt() {
        return (Integer) value;
    }

    public Bitmap getBitmap() {
        return (Bitmap) value;
    }
}
