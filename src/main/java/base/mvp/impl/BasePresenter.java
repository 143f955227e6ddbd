/*
 * Holds the screen's view between attach and detach, and offers a connectivity check.
 */
package base.mvp.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import base.mvp.BaseView;

/**
 * A presenter bound to its screen's view. The screen (BaseActivity / BaseFragment) attaches itself
 * right after createPresenter(); presenters read it as view or mView.
 */
public class BasePresenter<V extends BaseView> {
    /**
     * attach and detach always set view and mView together, so either name reads the same
     * reference.
     */
    public V view;
    public V mView;

    public void attach(V view) {
        this.view = view;
        this.mView = view;
    }

    public void detach() {
        this.view = null;
        this.mView = null;
    }

    public void destroy() {
    }

    public boolean isNetworkConnected(Context context) {
        // Any missing piece (a null context, no ConnectivityManager or no active network) reads as
        // not connected.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
