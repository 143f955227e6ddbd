/*
 * Submits an invite code to a remote repository and reports the outcome through the view and an
 * analytics event. submitInviteCode runs the request on the io scheduler and delivers the reply on
 * the main thread to InviteCodeCallback, which in turn calls showInviteResult. All subscriptions
 * are collected in one CompositeDisposable that destroy disposes.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelritec.readbook.bean.InviteCodeBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.analytics.umeng.UmengAnalytics;
import app.core.R;
import app.logging.Logger;
import base.mvp.impl.BasePresenter;
import app.reader.view.HeaderView;
import app.book.remote.InviteCodeRepository;
import app.mvp.view.InviteView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Invite presenter extends BasePresenter
 */

public final class InvitePresenter extends BasePresenter<InviteView> implements HeaderView {
    /**
     * Holds every subscription made by submitInviteCode. Once destroy has disposed it, RxJava
     * disposes any further additions at once.
     */
    public CompositeDisposable disposables;

    /**
     * Sends an invitecode_packet_click event with a type and a localized name. A successful result
     * sends type 1 with the success string; otherwise it sends type 2 with the fail string.
     */
    public void showInviteResult(boolean successful) {
        try {
            int type = 1;
            String name = mView.getAppContext().getString(R.string.success);
            Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.success)");
            if (!successful) {
                type = 2;
                name = mView.getAppContext().getString(R.string.fail);
                Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.fail)");
            }

            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("name", name);

            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            Context context = mView.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).trackEventWithMap("invitecode_packet_click", map);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    public void submitInviteCode(@NotNull String onlyId) {
        Intrinsics.checkParameterIsNotNull(onlyId, "onlyId");

        try {
            // An empty id shows the onlyid_null message and sends no request.
            if (TextUtils.isEmpty(onlyId)) {
                mView.showInviteMessage(mView.getAppContext().getString(R.string.onlyid_null));
                return;
            }

            InviteCodeRepository repository = new InviteCodeRepository(mView.getAppContext());
            Observable<InviteCodeBean> observable = repository.getInviteCode(onlyId);
            // The callback keeps this presenter so it can reach the view and call
            // showInviteResult.
            Consumer<InviteCodeBean> consumer = new InviteCodeCallback(this);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.showInviteMessage(mView.getAppContext().getString(R.string.fail));
                        }
                    });

            disposables.add(disposable);
        } catch (Exception e) {
        }
    }

    @Override public void destroy() {
        disposables.dispose();
    }

    public InvitePresenter() {
        this.disposables = new CompositeDisposable();
    }

    public static final InviteView getView(InvitePresenter presenter) {
        return presenter.mView;
    }
}
