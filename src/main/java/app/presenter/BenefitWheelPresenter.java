/*
 * Drives a reward wheel screen: it owns a video ad, sends analytics events and starts two
 * background requests whose results go to separate consumers. openPage must run first, because it
 * creates the analytics tracker and the ad controller, registers adListener and starts a first ad
 * load; until then the ad methods return without effect. hideTipsPanel and setTopView run their
 * requests on the io scheduler, deliver on the main thread and add the subscriptions to
 * disposables. destroy disposes those subscriptions and closes the ad, and onBackPressed releases
 * the ad.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelritec.readbook.bean.XMBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.analytics.umeng.UmengAnalytics;
import app.config2.EventTracker;
import app.config2.VideoAdController;
import app.reader.view.ShareView;
import app.book.remote.ShareImageFactory;
import app.book.remote.XmRemoteModel;
import app.mvp.view.XMView;
import app.logging.Logger;
import base.mvp.BaseView;
import base.mvp.impl.BasePresenter;
import app.res.StringRes;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class BenefitWheelPresenter extends BasePresenter<XMView> implements ShareView {
    /**
     * Null until openPage creates it, and every ad method checks it before use.
     */
    public VideoAdController videoAd;
    /**
     * Set from EventTracker.getInstance in openPage; other classes read it through getAnalytics,
     * which returns null before that.
     */
    public EventTracker analytics;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built once with a reference to this presenter and attached to each controller that openPage
     * creates.
     */
    public WheelVideoAdListener adListener = new WheelVideoAdListener(this);

    @Override
    public void showTipsPanel() {
        try {
            if (this.videoAd == null) {
                return;
            }
            VideoAdController videoAdController = this.videoAd;
            if (videoAdController != null) {
                videoAdController.loadVideoAd("adVideo", "YOUR_AD_CODE_ID", true);
            } else {
                Intrinsics.throwNpe();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void hideTipsPanel() {
        // Fetches via XmRemoteModel; XmBooksConsumer receives the result on the main thread. A
        // missing view or context fails the Intrinsics check, and these set-up failures are
        // logged.
        try {
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            Context context = ((XMView) mView).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            Observable<XMBean> observable = new XmRemoteModel(context).fetchXmBooks();
            XmBooksConsumer consumer = new XmBooksConsumer<>(this);
            Disposable subscribe = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
            this.disposables.add(subscribe);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public boolean isPanelVisible() {
        if (this.videoAd != null) {
            VideoAdController videoAdController = this.videoAd;
            if (videoAdController == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return videoAdController.isReady();
        }
        return false;
    }

    /**
     * Sends "benefit_wheel_video_click" with type 1 and the success label on success, or type 2
     * and the fail label otherwise. For example, false sends type=2 with the fail label. Errors
     * are logged.
     */
    public final void trackVideoClick(boolean success) {
        int type;
        try {
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            String name = ((XMView) mView).getAppContext().getString(StringRes.success);
            Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.success)");
            // The success label is read first and replaced only on failure, so the view must be
            // attached for both lookups.
            if (!success) {
                type = 2;
                BaseView mView2 = this.view;
                Intrinsics.checkExpressionValueIsNotNull(mView2, "mView");
                name = ((XMView) mView2).getAppContext().getString(StringRes.fail);
                Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.fail)");
            } else {
                type = 1;
            }
            Map params = new HashMap();
            params.put("type", Integer.valueOf(type));
            params.put("name", name);
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            BaseView mView3 = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView3, "mView");
            Context context = ((XMView) mView3).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).trackEventWithMap("benefit_wheel_video_click", params);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Static entry point that forwards to trackVideoClick for callers holding a presenter
     * reference.
     */
    public static final void sendVideoResult(BenefitWheelPresenter presenter, boolean success) {
        presenter.trackVideoClick(success);
    }

    @Override
    public void openPage(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        try {
            EventTracker.Companion companion = EventTracker.Companion;
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            Context context = ((XMView) mView).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            this.analytics = companion.getInstance(context);
            this.videoAd = new VideoAdController(activity);
            VideoAdController videoAdController = this.videoAd;
            if (videoAdController != null) {
                videoAdController.setAdListener(this.adListener);
                VideoAdController videoAdController2 = this.videoAd;
                if (videoAdController2 != null) {
                    videoAdController2.loadVideoAd("adVideo", "YOUR_AD_CODE_ID", false);
                    EventTracker eventTracker = this.analytics;
                    if (eventTracker != null) {
                        eventTracker.trackEvent("ad_request__wheel_video");
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setTopView(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        try {
            ShareImageFactory shareImageFactory = new ShareImageFactory();
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            Context context = ((XMView) mView).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            Observable<String> createShareObservable = shareImageFactory.createShareObservable(view, context);
            SharePathConsumer consumer = new SharePathConsumer<>(this);
            Disposable subscribe = createShareObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
            this.disposables.add(subscribe);
        } catch (Exception e) {
        }
    }

    @Override
    public void showToast(@NotNull String logType) {
        Intrinsics.checkParameterIsNotNull(logType, "logType");
        UmengAnalytics.Companion companion = UmengAnalytics.Companion;
        BaseView mView = this.view;
        Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
        Context context = ((XMView) mView).getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
        companion.getInstance(context).trackEvent(logType);
    }

    @Override
    public void onBackPressed() {
        try {
            if (this.videoAd == null) {
                return;
            }
            VideoAdController videoAdController = this.videoAd;
            if (videoAdController != null) {
                videoAdController.release();
            } else {
                Intrinsics.throwNpe();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        try {
            this.disposables.dispose();
            if (this.videoAd == null) {
                return;
            }
            VideoAdController videoAdController = this.videoAd;
            if (videoAdController != null) {
                videoAdController.closeAd();
            } else {
                Intrinsics.throwNpe();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void showMessage(@NotNull String logType, int platform) {
        Intrinsics.checkParameterIsNotNull(logType, "logType");
        try {
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            String name = ((XMView) mView).getAppContext().getString(StringRes.wechat);
            Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.wechat)");
            if (platform != 2) {
                if (platform != 3) {
                    if (platform == 4) {
                        BaseView mView2 = this.view;
                        Intrinsics.checkExpressionValueIsNotNull(mView2, "mView");
                        name = ((XMView) mView2).getAppContext().getString(StringRes.qq_kong);
                        Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.qq_kong)");
                    }
                } else {
                    BaseView mView3 = this.view;
                    Intrinsics.checkExpressionValueIsNotNull(mView3, "mView");
                    name = ((XMView) mView3).getAppContext().getString(StringRes.qq);
                    Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.qq)");
                }
            } else {
                BaseView mView4 = this.view;
                Intrinsics.checkExpressionValueIsNotNull(mView4, "mView");
                name = ((XMView) mView4).getAppContext().getString(StringRes.friend_quan);
                Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.friend_quan)");
            }
            Map params = new HashMap();
            params.put("type", Integer.valueOf(platform));
            params.put("name", name);
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            BaseView mView5 = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView5, "mView");
            Context context = ((XMView) mView5).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).trackEventWithMap(logType, params);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public static final EventTracker getAnalytics(BenefitWheelPresenter presenter) {
        return presenter.analytics;
    }

    /**
     * Casts the base view field to XMView for callers outside the presenter.
     */
    public static final XMView getView(BenefitWheelPresenter presenter) {
        return (XMView) presenter.view;
    }
}
