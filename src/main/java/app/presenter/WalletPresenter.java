/*
 * Drives the wallet screen. It loads the wallet, its slide data and cash requests, fetching each
 * on the io scheduler and handing it on the main thread to its own consumer class. It also loads
 * and replays a reward video ad whose events go to adListener. Network subscriptions share
 * disposables2, which destroy disposes, while the ad controller is kept separately in rewardVideo;
 * the remaining overrides only send analytics events.
 */
package app.presenter;

import android.app.Activity;

import app.analytics.umeng.UmengAnalytics;
import app.logging.Logger;
import app.config2.VideoAdController;
import app.book.remote.SlideModel;
import app.book.remote.WalletNetModel;
import app.reader.view.DownloadManagerView;
import app.mvp.view.WalletView;

import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.SlideDataBean;
import com.pelritec.readbook.bean.WalletBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class WalletPresenter extends LoginPresenter2<WalletView> implements DownloadManagerView {

    /**
     * Holds every network subscription started here so that destroy can cancel them together.
     */
    public CompositeDisposable disposables2 = new CompositeDisposable();

    /**
     * 广告监听
     */
    public RankAdListener adListener = new RankAdListener(this);

    public static final WalletView getView(WalletPresenter walletPresenter) {
        return walletPresenter.mView;
    }

    @Override
    public void openManagerDetail(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
            try {
                // Without a network no ad is loaded, and rewardVideo keeps its previous value.
                if (!isNetworkConnected(mView.getAppContext())) return;
                rewardVideo = new VideoAdController(activity);
                rewardVideo.setAdListener(adListener);
                // The last argument is false on this first load; hideManagerKeyboard loads the
                // same position again with true.
                rewardVideo.loadVideoAd("pointsWithdrawVideo", "YOUR_AD_CODE_ID", false);
            } catch (Exception e) {
                Logger.logError(e);
            }
    }
    /**
     * Stays null until openManagerDetail runs with a network, and is replaced on each such call.
     */
    public VideoAdController rewardVideo;


    @Override
    public void refreshManager() {
        try {
            // Without a network the slide request is skipped quietly, whereas showEmptyState tears
            // the view down instead.
            if (!isNetworkConnected(mView.getAppContext())) return;
            Observable<SlideDataBean> listObservable = new SlideModel(mView.getAppContext())
                    .loadSlideData("wallet");
            Disposable disposable = listObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SlideDataConsumer3(this));
            disposables2.add(disposable);
        } catch (Exception ignored) {

        }
    }


    @Override
    public void showEmptyState() {
        try {
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
                return;
            }
            Observable<WalletBean> observable3 = new WalletNetModel(mView.getAppContext())
                    .fetchWallet();
            Disposable disposable = observable3
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WalletSubscriber(this));
            disposables2.add(disposable);
        } catch (Exception ignored) {

        }
    }


    @Override
    public void removeManagedTag(@NotNull String cash) {
        Intrinsics.checkParameterIsNotNull(cash, "cash");
        try {
            // The cash string is passed through as given; a failure to start the request is
            // logged.
            Observable<CashBean> listObservable = new WalletNetModel(mView.getAppContext())
                    .fetchCash(cash);
            Disposable disposable = listObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CashSubscriber(this));
            disposables2.add(disposable);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }


    @Override
    public void addManagedTag(@NotNull String logType) {
        Intrinsics.checkParameterIsNotNull(logType, "logType");
        UmengAnalytics.Companion.getInstance(mView.getAppContext()).trackEvent(logType);
    }

    @Override
    public void addManagedTagWithColor(@NotNull String logType, int count) {
        Intrinsics.checkParameterIsNotNull(logType, "logType");
        // The count is sent as an attribute named "count" under the given event name.
        Map<String, Integer> map = new HashMap<>();
        map.put("count", count);
        UmengAnalytics.Companion.getInstance(mView.getAppContext()).trackEventWithMap(logType, map);
    }

    @Override
    public void destroy() {
        disposables2.dispose();
    }


    @Override
    public void hideManagerKeyboard() {
        try {
            // Before openManagerDetail has created a controller nothing happens; after that, a
            // ready ad is released and one that is not ready is loaded again.
            if (rewardVideo == null) return;
            if (rewardVideo.isReady()) {
                rewardVideo.release();
            } else {
                rewardVideo.loadVideoAd("pointsWithdrawVideo", "YOUR_AD_CODE_ID", true);
            }
        } catch (Exception ignored) {
        }
    }

}
