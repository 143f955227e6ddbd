/*
 * Turns splash-ad events for ComeActivity into screen changes and tracking calls. The receive,
 * present and failure events first remove the pending ad-timeout message from ComeActivity's
 * static handler, so that message is not delivered once the ad has answered. Each event that finds
 * an EventTracker records a named event on it. A failure also calls handleResume, and a dismissal
 * clears and hides the fl_splash_ad container before moving on. Most work sits in try blocks:
 * failures are logged, except in onFailedToReceiveAd, where they are dropped.
 */
package app.readbook.listener;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelritec.readbook.view.activity.ComeActivity;

import org.jetbrains.annotations.NotNull;

import ad.listener.AdEventListener;
import app.config2.EventTracker;
import app.logging.Logger;
import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class ComeAdCallback implements AdEventListener {
    /**
     * Every event reads and changes state through static accessors on this activity.
     */
    public final ComeActivity activity;

    @Override
    public void onClickAd() {
        try {
            Logger.logDebug("onClickAd");
            // With no tracker there is nothing to record, so the click is only written to the
            // debug log.
            if (ComeActivity.getAdTracker(activity) == null) return;
            EventTracker adTracker = ComeActivity.getAdTracker(activity);
            // The tracker is read a second time; if that read is null, throwNpe raises
            // NullPointerException, which the catch logs.
            if (adTracker != null) {
                adTracker.trackEvent("ad_click_open_screen");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onDismissScreen() {
        try {
            Logger.logDebug("onDismissScreen");
            ((FrameLayout) activity.findCachedView(ResId.fl_splash_ad)).removeAllViews();
            // The container was emptied on the line above; GONE also takes it out of the layout,
            // so it no longer holds space.
            FrameLayout flSplashAd = (FrameLayout) activity.findCachedView(ResId.fl_splash_ad);
            Intrinsics.checkExpressionValueIsNotNull(flSplashAd, "fl_splash_ad");
            flSplashAd.setVisibility(View.GONE);
            // With privacy agreed the app goes straight to launchMain; otherwise
            // onSplashDelayElapsed is called instead.
            if (ComeActivity.isPrivacyAgreed(activity)) {
                ComeActivity.launchMain(activity);
            } else {
                ComeActivity.onSplashDelayElapsed(activity);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFailedToReceiveAd(int i, @NotNull String msg) {
        // This check runs before the try block, so a null msg throws to the caller and is not
        // logged.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // Exceptions raised inside this try are discarded without being logged.
        try {
            // The handler is static on ComeActivity and may be absent; only when it is present is
            // the timeout message removed.
            if (ComeActivity.getSplashHandler() != null) {
                Handler splashHandler = ComeActivity.getSplashHandler();
                if (splashHandler != null) {
                    splashHandler.removeMessages(ComeActivity.getAdTimeoutWhat());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // The code and the message are joined with no separator: code 40 with "no fill" logs
            // as "40no fill".
            Logger.logDebug(i + msg);
            // handleResume runs whether or not a tracker exists; when one exists, the error event
            // is recorded with code i first.
            if (ComeActivity.getAdTracker(activity) == null) {
                ComeActivity.handleResume(activity);
                return;
            }
            EventTracker adTracker = ComeActivity.getAdTracker(activity);
            if (adTracker != null) {
                adTracker.trackEventWithCode("ad_error_open_screen", i);
                ComeActivity.handleResume(activity);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPresentScreen() {
        try {
            if (ComeActivity.getSplashHandler() != null) {
                Handler splashHandler = ComeActivity.getSplashHandler();
                if (splashHandler != null) {
                    splashHandler.removeMessages(ComeActivity.getAdTimeoutWhat());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            Logger.logDebug("onPresentScreen");
            // Only after the privacy agreement are the xieyi container (when present) and the
            // ll_come_img view hidden.
            if (ComeActivity.isPrivacyAgreed(activity)) {
                if (ComeActivity.getXieyiContainer(activity) != null) {
                    LinearLayout xieyiContainer = ComeActivity.getXieyiContainer(activity);
                    if (xieyiContainer != null) {
                        xieyiContainer.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                FrameLayout llComeImg = (FrameLayout) activity.findCachedView(ResId.ll_come_img);
                Intrinsics.checkExpressionValueIsNotNull(llComeImg, "ll_come_img");
                llComeImg.setVisibility(View.GONE);
            }
            // The impression is tracked whatever the privacy state, but only when a tracker
            // exists.
            if (ComeActivity.getAdTracker(activity) == null) {
                return;
            }
            EventTracker adTracker = ComeActivity.getAdTracker(activity);
            if (adTracker != null) {
                adTracker.trackEvent("ad_impression_open_screen");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onReceiveAd() {
        try {
            if (ComeActivity.getSplashHandler() != null) {
                Handler splashHandler = ComeActivity.getSplashHandler();
                if (splashHandler != null) {
                    splashHandler.removeMessages(ComeActivity.getAdTimeoutWhat());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // A received ad only cancels the timeout and records ad_fill_open_screen; no view
            // changes here.
            if (ComeActivity.getAdTracker(activity) == null) {
                return;
            }
            EventTracker adTracker = ComeActivity.getAdTracker(activity);
            if (adTracker != null) {
                adTracker.trackEvent("ad_fill_open_screen");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public ComeAdCallback(ComeActivity activity) {
        this.activity = activity;
    }
}
