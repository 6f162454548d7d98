package com.ralbenex.editvideo.net;

import a6.g_2;

import androidx.annotation.NonNull;

/**
 * Adapts both g_2 callback types to RunListener, passing each result along with the position fixed
 * at construction.
 */
public class DownImageConsumer implements g_2<Boolean>, k6.g_2<Boolean> {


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
