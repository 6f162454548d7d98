package com.ralsato.common_utils.imageSeparation;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import callback.ResultCallback;

/**
 * The type Task runner.
 *
 * @param <T> the type parameter
 */
public class TaskRunner<T> extends AsyncTask<BackgroundTask<T>, Void, T> {
    private final ResultCallback<T> callback;

    /**
     * Instantiates a new Task runner.
     *
     * @param callback the callback
     */
    public TaskRunner(@NonNull ResultCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Runs off the main thread; onPostExecute runs on the main thread.
     */
    @Override
    @SafeVarargs
    public final T doInBackground(BackgroundTask<T>... tasks) {
        // Only the first task runs and any extras are ignored; a null task yields a null result.
        BackgroundTask<T> task = tasks[0];
        if (task != null) {
            task.execute();
            return task.getResult();
        }
        return null;
    }

    @Override
    public void onPostExecute(T result) {
        // The callback never fires for a cancelled task.
        if (!isCancelled()) {
            callback.onResult(result);
        }
    }
}
