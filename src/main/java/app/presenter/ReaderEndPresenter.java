/*
 * Backs the end-of-book screen: it records analytics for the back action and for the chosen share
 * channel, and it loads the last-page list. setItemHeight checks the network, fetches the page on
 * the io scheduler and hands the reply to LastPageConsumer on the main thread. All these
 * subscriptions share one CompositeDisposable that destroy disposes.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.LastPageBean;

import java.util.HashMap;
import java.util.Map;

import app.analytics.umeng.UmengAnalytics;
import app.core.R;
import app.logging.Logger;
import base.mvp.impl.BasePresenter;
import app.reader.view.SeekView;
import app.book.remote.LastPageModel;
import app.mvp.view.LastPageView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reader end presenter extends BasePresenter
 */

public final class ReaderEndPresenter extends BasePresenter<LastPageView> implements SeekView {
    /**
     * Collects the last-page subscriptions so that destroy can cancel any request still running.
     */
    public CompositeDisposable disposables;

    /**
     * Sends a reader_end_back_click event carrying bookId, converted to a string, under the key
     * bookid.
     */
    @Override
    public void setPageCount(int bookId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bookid", String.valueOf(bookId));

        UmengAnalytics.Companion companion = UmengAnalytics.Companion;
        Context context = mView.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
        companion.getInstance(context).trackEventWithMap("reader_end_back_click", map);
    }

    @Override
    public void scrollToPosition(int bookId, int scrollTo) {
        // Maps the share type to a display name: 2 gives friend_quan, 3 gives qq and 4 gives
        // qq_kong. Every other value, including 1, keeps the wechat default. For example, scrollTo
        // 3 with bookId 42 sends type 3, the qq string and bookid "42" in a reader_end_share_way
        // event.
        try {
            String name = mView.getAppContext().getString(R.string.wechat);
            Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.wechat)");
            if (scrollTo != 2) {
                if (scrollTo != 3) {
                    if (scrollTo == 4) {
                        name = mView.getAppContext().getString(R.string.qq_kong);
                        Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.qq_kong)");
                    }
                } else {
                    name = mView.getAppContext().getString(R.string.qq);
                    Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.qq)");
                }
            } else {
                name = mView.getAppContext().getString(R.string.friend_quan);
                Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.friend_quan)");
            }

            Map<String, Object> map = new HashMap<>();
            map.put("type", scrollTo);
            map.put("name", name);
            map.put("bookid", String.valueOf(bookId));

            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            Context context = mView.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).trackEventWithMap("reader_end_share_way", map);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    @Override
    public void setItemHeight(int scrollToTop) {
        try {
            // Without a network connection the view's destroy is called and no request is made.
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
                return;
            }

            LastPageModel pageModel = new LastPageModel(mView.getAppContext());
            // scrollToTop is passed unchanged to loadLastPage as its only argument.
            Observable<LastPageBean> observable = pageModel.loadLastPage(scrollToTop);
            Consumer<LastPageBean> consumer = new LastPageConsumer(this);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Logger.INSTANCE.logError(new Exception(throwable));
                        }
                    });

            disposables.add(disposable);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    public ReaderEndPresenter() {
        disposables = new CompositeDisposable();
    }

    /**
     * Static accessor that LastPageConsumer uses to reach mView.
     */
    public static final LastPageView getView(ReaderEndPresenter presenter) {
        return presenter.mView;
    }
}
