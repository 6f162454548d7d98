package sync.retry;

import androidx.annotation.NonNull;

import com.vungle.warren.tasks.JobInfo;

/**
 * Computes an int value for a job from its info.
 */
public interface RetryPolicy {
    /**
     * Receives a non-null info and returns one int derived from it.
     */
    int compute(@NonNull JobInfo info);
}
