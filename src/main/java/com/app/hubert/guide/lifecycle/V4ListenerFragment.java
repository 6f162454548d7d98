/*
 * Forwards its own start, stop, view-destroy and destroy callbacks to one LifecycleListener, each
 * after the superclass step, so setListener must run before the fragment starts.
 */
package com.app.hubert.guide.lifecycle;

import androidx.fragment.app.Fragment;

import listener.LifecycleListener;

import logging.Logger;

public class V4ListenerFragment extends Fragment {
    public LifecycleListener listener;

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs before forwarding, as onStart does.
        Logger.log("onDestroy: ");

        listener.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("onStart: ");
        listener.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        listener.onStop();
    }
}
