package ads.tracking;

import androidx.annotation.NonNull;

import com.vungle.warren.model.n_2;
import com.vungle.warren.persistence.j_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks the watched duration of an ad and saves it to the repository.
 */
public class DurationTracker {
    private final n_2 ad;
    private final j_2.a0_2 callback;
    private final j_2 repository;
    private long startTime;

    /**
     * Whether tracking is currently paused.
     */
    private AtomicBoolean paused = new AtomicBoolean(true);

    public DurationTracker(@NonNull n_2 ad,
                           @NonNull j_2 repository,
                           @NonNull j_2.a0_2 callback){
        this.ad = ad;
        this.repository = repository;
        this.callback = callback;
    }

    private void saveProgress(){
        long diff = System.currentTimeMillis() - startTime;
        ad.l(diff);
        repository.g0(ad, callback);
    }

    public void resume(){
        // Starts paused, so the first resume() starts tracking and repeats do nothing; back-dating
        // by ad.a() adds it to the next save, e.g. 3000 plus 2000 elapsed saves 5000.
        if(paused.getAndSet(false)) {
            startTime = System.currentTimeMillis() - ad.a();
        }
    }

    public void pause(){
        // Saves only on a running-to-paused change, so a second pause() saves nothing.
        if(!paused.getAndSet(true)) {
            saveProgress();
        }
    }

    public void flush(){
        // Saves without pausing; startTime is kept, so later saves still measure from the same
        // start.
        if(!paused.get())
            saveProgress();
    }
}
