package ads.callback;

import androidx.annotation.NonNull;

/**
 * Listener to trigger if an exception occurs in a chunk of code
 */
public interface ExceptionListener {
    /**
     * Called with the exception caught in the guarded code, annotated as non-null.
     */
    void onException(@NonNull Exception e);
}
