package router;

import android.os.Parcelable;

import app.codes.ComponentRouter;

/**
 * Hands a finished image on to the photo editor (ComponentRouter's PhotoEdit component).
 */
public final class ImageRouter {
    private ImageRouter() {
    }

    /**
     * callerFinishes: the calling screen closes itself after the call, as the collage screen does.
     */
    public static void open(Parcelable image, boolean callerFinishes) {
        ComponentRouter.openPhotoEditWithImage(image);
    }
}
