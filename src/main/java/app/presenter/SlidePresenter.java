/*
 * startSync fetches the "user" slide set and routes it through SlideDataConsumer2 back to the
 * view. syncBook and syncBookStatus record analytics events. Subscriptions are kept in a
 * CompositeDisposable that destroy disposes. setSyncEnabled ignores its flag and calls
 * onShelfLoaded from the parent class, and stopSync does nothing.
 */
package app.presenter;

import app.analytics.umeng.UmengAnalytics;
import app.book.remote.SlideModel;
import app.logging.Logger;
import app.mvp.view.SlideView;
import app.reader.view.SyncView;
import app.res.StringRes;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class SlidePresenter extends UserPresenter<SlideView> implements SyncView {
    public CompositeDisposable disposables = new CompositeDisposable();

    public static final SlideView getView(SlidePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void syncBook(@NotNull String type) {
        UmengAnalytics.Companion.getInstance(view.getAppContext()).trackEvent(type);
    }

    @Override
    public void startSync() {
        try {
            // Without a network connection it returns quietly, so the view keeps its existing
            // slides.
            if (!isNetworkConnected(view.getAppContext())) {
                return;
            }

            disposables.add((new SlideModel(view.getAppContext()))
                            .loadSlideData("user")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SlideDataConsumer2<Object>(this)));
        } catch (Exception exception) {
        }
    }

    @Override
    public void setSyncEnabled(boolean status) {
        try {
            // The status argument is not used. Any exception thrown by onShelfLoaded is swallowed.
            onShelfLoaded();
        } catch (Exception exception) {
        }
    }

    @Override
    public void destroy() {
        try {
            // An exception thrown during dispose is logged rather than passed to the caller.
            disposables.dispose();
        } catch (Exception exception) {
            Logger.logError(exception);
        }
    }

    @Override
    public void syncBookStatus(@NotNull String logType, boolean status) {
        try {
            // Login state is sent as type 1 (not logged in) or type 2 (logged in), with the
            // matching localized name. For example, status true sends type 2 with the yi_login
            // string.
            int loginName = 1;

            String name = view.getAppContext().getString(StringRes.not_login);

            if (status) {
                loginName = 2;
                String loginString = view.getAppContext().getString(StringRes.yi_login);
                name = loginString;
            }

            Map<String, Object> params = new HashMap();
            params.put("type", loginName);
            params.put("name", name);

            // The map goes out under the caller's logType event name.
            UmengAnalytics.Companion.getInstance(view.getAppContext()).trackEventWithMap(logType, params);
        } catch (Exception exception) {
            Logger.logError(exception);
        }
    }

    @Override
    public void stopSync() {
    }
}
