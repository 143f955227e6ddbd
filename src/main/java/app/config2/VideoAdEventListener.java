package app.config2;

import ad.listener.AdEventListener;
import ad.listener.VideoEventListener;
import app.reader.ad.loader.VideoAd;

import app.logging.Logger;

import app.reader.callback.AdRequestListener;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Relays video ad events to the controller's optional ad listener first, then updates the
 * controller's own playback, reporting and cleanup state.
 */
public final class VideoAdEventListener implements VideoEventListener {
    public final VideoAdController owner;

    /**
     * A click reaches the outer listener first, then ends playback and is recorded.
     */
    @Override
    public void onClickAd() {
        if (VideoAdController.access$getAdListener$p(this.owner) != null) {
            AdEventListener adListener = VideoAdController.access$getAdListener$p(this.owner);
            if (adListener != null) {
                adListener.onClickAd();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        VideoAdController.access$finishPlayback(owner);
        VideoAdController.access$recordClick(this.owner);
    }

    @Override
    public void onDismissScreen() {
        // The outer listener sees the dismissal before the video ad is destroyed.
        if (VideoAdController.access$getAdListener$p(this.owner) != null) {
            AdEventListener adListener = VideoAdController.access$getAdListener$p(this.owner);
            if (adListener != null) {
                adListener.onDismissScreen();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // The video ad is destroyed only when the controller still holds one.
        if (VideoAdController.access$getVideoAd$p(this.owner) != null) {
            VideoAd videoAd = VideoAdController.access$getVideoAd$p(this.owner);
            if (videoAd != null) {
                videoAd.destroyAd();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * A failure is passed to both the ad listener and the shelf-top listener, each only if set,
     * and is then reported with its code.
     */
    @Override
    public void onFailedToReceiveAd(int errorCode, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (VideoAdController.access$getAdListener$p(this.owner) != null) {
            AdEventListener adListener = VideoAdController.access$getAdListener$p(this.owner);
            if (adListener != null) {
                adListener.onFailedToReceiveAd(errorCode, msg);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        if (VideoAdController.access$getShelfTopListener$p(this.owner) != null) {
            AdRequestListener shelfTopListener = VideoAdController.access$getShelfTopListener$p(this.owner);
            if (shelfTopListener != null) {
                // The shelf-top listener gets only the code, not the message.
                shelfTopListener.onAdError(errorCode);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        VideoAdController.access$reportFailure(this.owner, errorCode);
    }

    /**
     * The controller records the present only after the outer listener has been told.
     */
    @Override
    public void onPresentScreen() {
        if (VideoAdController.access$getAdListener$p(this.owner) != null) {
            AdEventListener adListener = VideoAdController.access$getAdListener$p(this.owner);
            if (adListener != null) {
                adListener.onPresentScreen();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        VideoAdController.access$recordPresent(this.owner);
    }

    /**
     * The ad is marked as shown after the outer listener is told it was received.
     */
    @Override
    public void onReceiveAd() {
        if (VideoAdController.access$getAdListener$p(this.owner) != null) {
            AdEventListener adListener = VideoAdController.access$getAdListener$p(this.owner);
            if (adListener != null) {
                adListener.onReceiveAd();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        VideoAdController.access$markAdShown(this.owner);
    }

    /**
     * Completion also finishes playback, after the outer listener has been told.
     */
    @Override
    public void onVideoComplete() {
        Logger.logDebug("video complete");
        if (VideoAdController.access$getAdListener$p(this.owner) != null) {
            VideoEventListener adListener = VideoAdController.access$getAdListener$p(this.owner);
            if (adListener != null) {
                adListener.onVideoComplete();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        VideoAdController.access$finishPlayback(this.owner);
    }

    /**
     * The outer listener hears that the video is ready whether or not the ad is then shown.
     */
    @Override
    public void onVideoReady() {
        Logger.logDebug("video Ready");
        if (VideoAdController.access$getAdListener$p(this.owner) != null) {
            VideoEventListener adListener = VideoAdController.access$getAdListener$p(this.owner);
            if (adListener != null) {
                adListener.onVideoReady();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // showAd runs only while the playing flag is set. The flag is cleared first, so a second
        // ready event cannot show the ad again.
        if (VideoAdController.access$isPlaying$p(this.owner)) {
            VideoAdController.access$setPlaying$p(this.owner, false);
            VideoAd videoAd = VideoAdController.access$getVideoAd$p(this.owner);
            if (videoAd != null) {
                videoAd.showAd();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Only forwarded; the controller keeps no state of its own for the start event.
     */
    @Override
    public void onVideoStart() {
        if (VideoAdController.access$getAdListener$p(this.owner) != null) {
            VideoEventListener adListener = VideoAdController.access$getAdListener$p(this.owner);
            if (adListener != null) {
                adListener.onVideoStart();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public VideoAdEventListener(VideoAdController videoAdController) {
        this.owner = videoAdController;
    }
}
