package sync.retry;

import static org.junit.Assert.assertEquals;

import com.vungle.warren.tasks.JobInfo;

import org.junit.Test;

/** The retry policy's value from the job's priority: 10 from priority 2 up, one more each step below, 19 at most. */
public class DefaultRetryPolicyTest {
    private final RetryPolicy policy = new DefaultRetryPolicy();

    @Test
    public void valueGrowsAsPriorityFallsBelowTwoAndStopsAtNineteen() {
        assertEquals(10, policy.compute(new JobInfo().setPriority(5)));
        assertEquals(10, policy.compute(new JobInfo().setPriority(2)));
        assertEquals(12, policy.compute(new JobInfo().setPriority(0)));
        assertEquals(19, policy.compute(new JobInfo().setPriority(-20)));
    }
}
