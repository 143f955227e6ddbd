/*
 * Adds user-info loading and analytics reporting to the LoginPresenter2 base. clearCache fetches
 * user info on the io scheduler and delivers it on the main thread to UserInfoConsumer. showNotice
 * and updateState send analytics events keyed by the caller's string. The fetch subscriptions are
 * kept in userInfoDisposables, which destroy disposes.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.analytics.umeng.UmengAnalytics;
import app.core.R;
import app.logging.Logger;
import app.reader.view.PermissionView;
import app.book.remote.UserRepository;
import app.mvp.view.UserInfoView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * User info presenter on the QQ/WeChat binding base LoginPresenter2
 */

public final class UserInfoPresenter extends LoginPresenter2<UserInfoView> implements PermissionView {
    /**
     * Holds the clearCache subscriptions. destroy disposes this set without calling super.destroy.
     */
    public CompositeDisposable userInfoDisposables;

    @Override
    public void showNotice(@NotNull String type) {
        // The type string is the analytics event id and is sent with no attributes.
        Intrinsics.checkParameterIsNotNull(type, "type");

        UmengAnalytics.Companion companion = UmengAnalytics.Companion;
        Context context = mView.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
        companion.getInstance(context).trackEvent(type);
    }

    @Override
    public void clearCache() {
        try {
            // Each call builds a new repository from the view's application context, so each call
            // starts its own request.
            UserRepository repository = new UserRepository(mView.getAppContext());
            Observable<UserInfoBean> observable = repository.getUserInfo();
            Consumer<UserInfoBean> consumer = new UserInfoConsumer(this);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Logger.INSTANCE.logError(new Exception(throwable));
                        }
                    });

            userInfoDisposables.add(disposable);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    @Override
    public void updateState(@NotNull String logType, boolean successful) {
        Intrinsics.checkParameterIsNotNull(logType, "logType");

        try {
            String name = mView.getAppContext().getString(R.string.success);
            Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.success)");
            if (!successful) {
                name = mView.getAppContext().getString(R.string.fail);
                Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.fail)");
            }

            Map<String, Object> map = new HashMap<>();
            map.put("name", name);

            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            Context context = mView.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).trackEventWithMap(logType, map);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    @Override public void destroy() {
        userInfoDisposables.dispose();
    }

    public UserInfoPresenter() {
        userInfoDisposables = new CompositeDisposable();
    }

    /**
     * Static accessor that UserInfoConsumer uses to reach mView.
     */
    public static final UserInfoView getView(UserInfoPresenter presenter) {
        return presenter.mView;
    }
}
