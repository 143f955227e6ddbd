package app.config2;

import ad.listener.VideoEventListener;

import com.pelritec.readbook.bean.AdBean;

import app.logging.Logger;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a video ad's events into the controller's hooks: received is a fill, presented an
 * impression, a click a click, completion the reward, dismissal the end of the ad, and a failure
 * an error (LOAD before the video started, PLAY after). The controller subclasses it and
 * overrides the hooks.
 */
public class VideoAdEventListener implements VideoEventListener {
    /**
     * Why a video ad failed: it could not be loaded, or could not be played.
     */
    public enum VideoAdError {
        LOAD,
        PLAY
    }

    public final VideoAdController owner;
    /**
     * The ad the events are about; the video SDKs give no server ad, so it stays empty.
     */
    public final AdBean ad = new AdBean();
    public boolean started;

    public void onFill(@NotNull AdBean ad) {
    }

    public void onError(@NotNull VideoAdError errorType) {
    }

    public void onClicked(@NotNull AdBean ad) {
    }

    public void onReward() {
    }

    public void onDestroy() {
    }

    public void onAdImpression(@NotNull AdBean ad) {
    }

    @Override
    public void onClickAd() {
        onClicked(ad);
    }

    @Override
    public void onDismissScreen() {
        started = false;
        onDestroy();
    }

    @Override
    public void onFailedToReceiveAd(int errorCode, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Logger.logDebug("video ad failed " + errorCode + " " + msg);
        onError(started ? VideoAdError.PLAY : VideoAdError.LOAD);
    }

    @Override
    public void onPresentScreen() {
        onAdImpression(ad);
    }

    @Override
    public void onReceiveAd() {
        started = false;
        onFill(ad);
    }

    @Override
    public void onVideoComplete() {
        Logger.logDebug("video complete");
        onReward();
    }

    @Override
    public void onVideoReady() {
        Logger.logDebug("video Ready");
    }

    @Override
    public void onVideoStart() {
        started = true;
    }

    public VideoAdEventListener() {
        this(null);
    }

    public VideoAdEventListener(VideoAdController videoAdController) {
        this.owner = videoAdController;
    }
}
