package event;

import android.net.Uri;

/**
 * One collage action on the "collageEvent" bus key: the action code and its argument (an int that
 * is a layout index, colour or initial value, a float value, or a picked image).
 */
public class CollageActionEvent {
    private final int action;
    private int intValue;
    private float value;
    private Uri uri;

    public CollageActionEvent(int action) {
        this.action = action;
    }

    public CollageActionEvent(int action, int intValue) {
        this.action = action;
        this.intValue = intValue;
        this.value = intValue;
    }

    public CollageActionEvent(int action, float value) {
        this.action = action;
        this.value = value;
        this.intValue = (int) value;
    }

    public CollageActionEvent(int action, Uri uri) {
        this.action = action;
        this.uri = uri;
    }

    public int getAction() {
        return action;
    }

    public float getValue() {
        return value;
    }

    public int getLayoutIndex() {
        return intValue;
    }

    public int getInitialValue() {
        return intValue;
    }

    public int getColor() {
        return intValue;
    }

    public Uri getUri() {
        return uri;
    }
}
