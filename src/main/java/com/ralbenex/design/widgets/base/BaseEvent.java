package com.ralbenex.design.widgets.base;

/**
 * The design screens' bus events: each carries the code of what happened.
 */
public class BaseEvent {
    private final int type;

    public BaseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
