package com.ralsato.common_utils.imageSeparation;

/**
 * The type Background task.
 *
 * @param <T> the type parameter
 */
public abstract class BackgroundTask<T> {

    private T result;

    /**
     * Called on whatever thread runs execute; a TaskRunner runs it in the background.
     */
    public abstract T compute();

    public T getResult() {
        return result;
    }

    /**
     * Final so the computed value is always stored; getResult is null before the first run.
     */
    public final void execute() {
        setResult(compute());
    }

    /**
     * Sets result.
     *
     * @param result the result
     */
    public void setResult(T result) {
        this.result = result;
    }
}
