package com.ralbenex.editvideo.net;

import androidx.annotation.NonNull;

/**
 * Adapts both Rx Consumer types to RunListener, passing each result along with the position fixed
 * at construction.
 */
public class DownImageConsumer implements io.reactivex.functions.Consumer<Boolean>, io.reactivex.rxjava3.functions.Consumer<Boolean> {


    private RunListener callBack;

    private int position;

    public DownImageConsumer(int position, @NonNull RunListener callBack) {
        this.position = position;
        this.callBack = callBack;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        callBack.onRun(position, aBoolean);
    }

    public interface RunListener {
        void onRun(int position, Boolean aBoolean);
    }
}
