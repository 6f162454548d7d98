package callback;

import android.graphics.Bitmap;

import com.ralsato.common_utils.imageSeparation.SeparationResult;

/**
 * Listener of an image separation: the labelled result, an analysed mask (also when it arrives as
 * a background task's result), or the failure.
 */
public interface SegmentCallback extends ResultCallback<Bitmap> {
    default void onSeparated(SeparationResult result) {
    }

    default void onSegment(Bitmap bitmap) {
    }

    default void onFailure(Exception e) {
    }

    @Override
    default void onResult(Bitmap result) {
        onSegment(result);
    }
}
