/*
 * Drives the treasure screen. Treasure data, wallet slides and cash detail are each fetched on the
 * io scheduler and delivered on the main thread to their own consumer classes, which update the
 * view through the static getView accessor. openDetail creates a reward video ad controller, and
 * hideKeyboard later releases or reloads it, while WalletAdListener reports load errors to the
 * view. All subscriptions share disposables4, which destroy disposes.
 */
package app.presenter;

import android.app.Activity;

import app.analytics.umeng.UmengAnalytics;
import app.book.remote.CashRemoteModel;
import app.book.remote.SlideModel;
import app.config2.VideoAdController;
import app.mvp.view.TreasureView;
import app.reader.view.DownloadView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class WalletPresenter2 extends LoginPresenter2<TreasureView> implements DownloadView {
    public CompositeDisposable disposables4 = new CompositeDisposable();
    /**
     * One listener instance is built with the presenter and attached to every controller that
     * openDetail creates.
     */
    public WalletAdListener adCallback = new WalletAdListener(this);

    /**
     * Stays null until openDetail runs with a network connection; hideKeyboard does nothing while
     * it is null.
     */
    public VideoAdController rewardVideoAd;

    public static final TreasureView getView(WalletPresenter2 presenter) {
        return presenter.view;
    }

    @Override
    public void dismissDialog() {
        try {
            // With no network, the view's destroy is called and no treasure request is made.
            if (!isNetworkConnected(view.getAppContext())) {
                view.destroy();
                return;
            }

            disposables4.add((new CashRemoteModel(view.getAppContext())).getTreasure()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new WalletTreasureConsumer<Object>(this)));
        } catch (Exception exception) {
        }
    }

    @Override
    public void openDetail(@NotNull Activity activity) {
        try {
            if (!isNetworkConnected(view.getAppContext())) {
                return;
            }

            // Each call builds a new controller and stores it, so hideKeyboard always acts on the
            // latest one.
            rewardVideoAd = new VideoAdController(activity);

            VideoAdController videoAdController = rewardVideoAd;
            videoAdController.setAdListener(adCallback);

            VideoAdController videoAdController1 = rewardVideoAd;
            // The first load passes false as the last argument. hideKeyboard reloads the same
            // placement with true.
            videoAdController1.loadVideoAd("pointsWithdrawVideo", "YOUR_AD_UNIT_ID", false);
        } catch (Exception exception) {
        }
    }

    @Override
    public void refresh() {
        try {
            if (!isNetworkConnected(view.getAppContext())) {
                return;
            }

            // Requests the "wallet" slide set, where SlidePresenter uses "user", and delivers the
            // result to SlideDataConsumer.
            disposables4.add((new SlideModel(view.getAppContext()))
                            .loadSlideData("wallet")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SlideDataConsumer<Object>(this)));
        } catch (Exception exception) {
        }
    }

    @Override
    public void removeTag(@NotNull String cashId) {
        try {
            // There is no network check here. The cashId goes straight to getCashDetail, and its
            // result is handled by CashConsumer.
            disposables4.add((new CashRemoteModel(view.getAppContext()))
                            .getCashDetail(cashId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CashConsumer<Object>(this)));
        } catch (Exception exception) {
        }
    }

    @Override
    public void addTag(@NotNull String logType) {
        UmengAnalytics.Companion.getInstance(view.getAppContext()).trackEvent(logType);
    }

    @Override
    public void addTagWithColor(@NotNull String logType, int count) {
        // The count is boxed under the key "count", so addTagWithColor("x", 3) sends {"count": 3}
        // as event "x".
        Map<String, Object> params = new HashMap();
        params.put("count", count);

        UmengAnalytics.Companion.getInstance(view.getAppContext()).trackEventWithMap(logType, params);
    }

    @Override
    public void destroy() {
        // After dispose, any later request added to disposables4 is disposed at once.
        disposables4.dispose();
    }

    @Override
    public void hideKeyboard() {
        try {
            if (rewardVideoAd == null) {
                return;
            }

            // Use the loaded ad if ready, otherwise load it again
            VideoAdController videoAdController = rewardVideoAd;
            // A ready ad is released and the method returns. An ad that is not ready is loaded
            // again with true as the last argument.
            if (videoAdController.isReady()) {
                VideoAdController videoAdController1 = rewardVideoAd;
                videoAdController1.release();
                return;
            }

            VideoAdController myAdController = rewardVideoAd;
            myAdController.loadVideoAd("pointsWithdrawVideo", "YOUR_AD_UNIT_ID", true);
        } catch (Exception exception) {
        }
    }

}
