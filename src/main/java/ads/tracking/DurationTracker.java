package ads.tracking;

import androidx.annotation.NonNull;

import com.vungle.warren.model.Report;
import com.vungle.warren.persistence.Repository;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks the watched duration of an ad and saves it to the repository.
 */
public class DurationTracker {
    private final Report ad;
    private final Repository.SaveCallback callback;
    private final Repository repository;
    private long startTime;

    /**
     * Whether tracking is currently paused.
     */
    private AtomicBoolean paused = new AtomicBoolean(true);

    public DurationTracker(@NonNull Report ad,
                           @NonNull Repository repository,
                           @NonNull Repository.SaveCallback callback){
        this.ad = ad;
        this.repository = repository;
        this.callback = callback;
    }

    private void saveProgress(){
        long diff = System.currentTimeMillis() - startTime;
        ad.setAdDuration(diff);
        repository.save(ad, callback);
    }

    public void resume(){
        // Starts paused, so the first resume() starts tracking and repeats do nothing; back-dating
        // by ad.getAdDuration() adds it to the next save, e.g. 3000 plus 2000 elapsed saves 5000.
        if(paused.getAndSet(false)) {
            startTime = System.currentTimeMillis() - ad.getAdDuration();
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
