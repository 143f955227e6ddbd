/*
 * Turns reward video ad callbacks into updates for BenefitWheelPresenter. The view gets ad and
 * video status strings, the presenter gets a success or failure through sendVideoResult, and
 * events are counted through the presenter's EventTracker when one is set. A click and a completed
 * video both report success, and a failed load reports failure. The load and show callbacks only
 * update a status or count an event.
 */
package app.presenter;

import ad.listener.VideoEventListener;
import app.logging.Logger;
import app.config2.EventTracker;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 广告状态监听
 */
public final class WheelVideoAdListener implements VideoEventListener {
    public final BenefitWheelPresenter owner;

    public WheelVideoAdListener(BenefitWheelPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveAd() {

    }

    @Override
    public void onClickAd() {
        // A click counts as a success and is reported before the click is tracked; an exception
        // from the view or tracker is swallowed.
        try {
            BenefitWheelPresenter.getView(owner).updateAdStatus("success");
            BenefitWheelPresenter.sendVideoResult(owner,true);
            // Tracking is skipped when the presenter has no EventTracker.
            if (BenefitWheelPresenter.getAnalytics(owner) == null) return;
            EventTracker analytics = BenefitWheelPresenter.getAnalytics(owner);
            if (analytics == null) {
                Intrinsics.throwNpe();
            }
            analytics.trackEvent("ad_click_wheel_video");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDismissScreen() {
        //退出广告页面
        BenefitWheelPresenter.getView(owner).updateAdStatus("quite");
    }

    @Override
    public void onFailedToReceiveAd(int errorCode, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        try {
            Logger.logDebug("web video fail " + errorCode + msg);
            // A failure marks both the ad and the video status, reports false, and then tracks the
            // error code.
            BenefitWheelPresenter.getView(owner).updateAdStatus("fail");
            BenefitWheelPresenter.getView(owner).updateVideoStatus("fail");
            BenefitWheelPresenter.sendVideoResult(owner,false);
            if (BenefitWheelPresenter.getAnalytics(owner) == null) return;
            EventTracker analytics = BenefitWheelPresenter.getAnalytics(owner);
            if (analytics == null) {
                Intrinsics.throwNpe();
            }
            analytics.trackEventWithCode("ad_error_wheel_video", errorCode);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPresentScreen() {
        //展示广告
        if (BenefitWheelPresenter.getAnalytics(owner) != null) {
            EventTracker analytics = BenefitWheelPresenter.getAnalytics(owner);
            if (analytics == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            analytics.trackEvent("ad_impression_wheel_video");
        }
    }

    @Override
    public void onVideoComplete() {
        //视频播放完成
        try {
            Logger.logDebug("web video complete");
            BenefitWheelPresenter.getView(owner).updateAdStatus("success");
            BenefitWheelPresenter.sendVideoResult(owner,true);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onVideoReady() {
        try {
            Logger.logDebug("web video Ready");
            if (BenefitWheelPresenter.getAnalytics(owner) == null) {
                // The video status becomes "success" whether or not an EventTracker is set; only
                // the fill event depends on one.
                BenefitWheelPresenter.getView(owner).updateVideoStatus("success");
                return;
            }
            EventTracker analytics = BenefitWheelPresenter.getAnalytics(owner);
            if (analytics == null) {
                Intrinsics.throwNpe();
            }
            analytics.trackEvent("ad_fill_wheel_video");
            BenefitWheelPresenter.getView(owner).updateVideoStatus("success");
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onVideoStart() {
    }
}
