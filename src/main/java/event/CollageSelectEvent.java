package event;

import android.net.Uri;

/**
 * Collage action posted by the layout and image-select panels.
 */
public class CollageSelectEvent extends CollageActionEvent {
    public CollageSelectEvent(int action) {
        super(action);
    }

    public CollageSelectEvent(int action, int intValue) {
        super(action, intValue);
    }

    public CollageSelectEvent(int action, Uri uri) {
        super(action, uri);
    }
}
