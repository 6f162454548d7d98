/*
 * Tags each collage action with a lint-checked code and hands it unchanged to CollageActionEvent.
 */
package event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Collage action posted by the edit, border and background panels.
 */
public class CollageEvent extends CollageActionEvent {

    @IntDef({0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 21})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

    public CollageEvent(@EventType int action) {
        super(action);
    }

    public CollageEvent(@EventType int action, int intValue) {
        super(action, intValue);
    }

    /**
     * A float argument is truncated for the int getters: 2.7f reads back as 2 from getColor.
     */
    public CollageEvent(@EventType int action, float value) {
        super(action, value);
    }
}
