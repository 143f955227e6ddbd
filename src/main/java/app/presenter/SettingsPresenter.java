/*
 * Connects reader page actions to two config requests. jumpToPage asks for the server status for a
 * page number and hands the reply to ServerStatusConsumer. refreshPage fetches preferences and
 * hands them to PrefConsumer. Both run the request on the io scheduler and deliver on the main
 * thread, and the consumers reach the view through getView.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.PrefBean;
import com.pelritec.readbook.bean.ServerStatus;

import app.reader.view.ReaderPageView;
import app.book.remote.ConfigNetModel;
import app.mvp.view.ProgressView;
import base.mvp.BaseView;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs server-status and preference requests and adds each subscription to disposables. destroy
 * clears them.
 */
public final class SettingsPresenter extends BasePresenter<ProgressView> implements ReaderPageView {
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void jumpToPage(int whichPage) {
        try {
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            Context context = ((ProgressView) mView).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            Observable<ServerStatus> observable = new ConfigNetModel(context).fetchServerStatus(whichPage);
            ServerStatusConsumer consumer = new ServerStatusConsumer<>(this);
            Disposable subscribe = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
            this.disposables.add(subscribe);
        } catch (Exception e) {

        }
    }

    @Override
    public void refreshPage() {
        try {
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            Context context = ((ProgressView) mView).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            Observable<PrefBean> observable = new ConfigNetModel(context).fetchPrefs();
            PrefConsumer consumer = new PrefConsumer<>(this);
            Disposable subscribe = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
            this.disposables.add(subscribe);
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        // clear cancels the running requests but, unlike dispose, leaves the container usable, so
        // requests started after destroy still run.
        this.disposables.clear();
    }

    /**
     * Static accessor through which the consumers reach this presenter's view.
     */
    public static final ProgressView getView(SettingsPresenter presenter) {
        return (ProgressView) presenter.view;
    }
}
