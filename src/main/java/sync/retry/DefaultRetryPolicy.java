/*
 * Maps a job's priority to an int: priorities of 2 or more give 10, and lower ones add their
 * distance below 2.
 */
package sync.retry;

import androidx.annotation.NonNull;

import com.vungle.warren.tasks.JobInfo;

public class DefaultRetryPolicy implements RetryPolicy {
    private static final String TAG = "a";

    /**
     * For example, priority -3 gives min(0, -5) = -5, abs 5, plus 10 = 15; priority -20 gives 32,
     * capped to 19.
     */
    @Override
    public int compute(@NonNull JobInfo info) {
        // Clamped to the range 10..19
        return Math.min(19, Math.abs(Math.min(0, info.getPriority() - 2)) + 10);
    }
}
