package event;

import android.net.Uri;

/**
 * Collage action posted by the layout and image-select panels.
 */
public class RenderDelegate extends CollageActionEvent {
    public RenderDelegate(int action) {
        super(action);
    }

    public RenderDelegate(int action, int intValue) {
        super(action, intValue);
    }

    public RenderDelegate(int action, Uri uri) {
        super(action, uri);
    }
}
