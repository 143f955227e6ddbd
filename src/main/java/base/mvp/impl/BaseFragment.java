/*
 * Lifecycle glue between a fragment and its presenter: the presenter is created and attached in
 * onCreateView before the view is built, and is destroyed and then detached in onDestroy.
 */
package base.mvp.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import base.mvp.BaseView;
import base.mvp.Presenter;

/**
 * A tab or page: creates its presenter, attaches itself to it, builds its root view through
 * createView() and then runs initData().
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment implements BaseView {
    /**
     * Set together with mPresenter in onCreateView, both to the same object.
     */
    public P presenter;
    public P mPresenter;
    public View rootView;
    public View mRootView;

    protected abstract P createPresenter();

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter();
        mPresenter = presenter;
        // Attach comes before createView, so createView and initData find the presenter's view
        // already set; a presenter that does not extend BasePresenter gets no view.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<BaseView>) presenter).attach(this);
        }
        rootView = createView(inflater, container);
        mRootView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void initData() {
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public Context getAppContext() {
        // getActivity() is null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy runs before detach so the presenter's cleanup can still reach its view.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).destroy();
            ((BasePresenter<?>) presenter).detach();
        }
    }
}
