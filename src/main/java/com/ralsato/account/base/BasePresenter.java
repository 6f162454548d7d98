/*
 * Holds the presenter's view through a weak reference, so a presenter outliving its screen does
 * not keep that view in memory. attachView and detachView bracket the time in which getView can
 * return non-null.
 */
package com.ralsato.account.base;

import android.content.Context;

import com.ralsato.account.R;
import com.ralsato.common_base.BaseView;
import com.ralsato.common_base.Presenter;
import com.ralsato.common_utils.net.NetworkState;

import toast.ToastHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends BaseView> implements Presenter {

    private WeakReference<T> viewRef;
    private Context appContext;

    private boolean isViewAttached()
    {
        return viewRef != null && viewRef.get() != null;
    }

    public void attachView(T view)
    {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() throws IOException {
        if (viewRef != null)
        {
            viewRef.clear();
            viewRef = null;
        }

    }

    public T getView()
    {
        if (isViewAttached())
        {
            return viewRef.get();
        }
        return null;
    }

    public boolean checkNetwork() {
        if (NetworkState.isConnected()) {
            return true;
        } else if (getView() != null) {
            ToastHelper.showToastRes(R.string.error_no_network);
            getView().hideLoad();
        }
        return false;
    }
    public void setContext(Context appContext)
    {
        this.appContext = appContext;
    }
}
