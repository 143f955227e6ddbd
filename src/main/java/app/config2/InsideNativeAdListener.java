/*
 * Handles the in-reader native ad request for an AdManager. Loaded ads clear the owner's loading
 * flag, are stored as its inside ads and are tracked as a fill. A failure clears the flag, is
 * logged, and is tracked as an error with its code. A click is reported with the inside ad type.
 * Tracking is skipped when the owner has no reporter, and exceptions in the load and failure
 * callbacks are printed rather than thrown.
 */
package app.config2;

import ad.listener.NativeAdListener;

import ad.model.AdItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class InsideNativeAdListener implements NativeAdListener {
    public final AdManager owner;

    @Override
    public void onClick() {
        this.owner.reportClick(AdManager.Companion.getInsideType());
    }

    public InsideNativeAdListener(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void onAdsLoaded(@NotNull List<AdItem> nativeList) {
        Intrinsics.checkParameterIsNotNull(nativeList, "nativeList");
        try {
            // Cleared first so the flag is reset even if storing or tracking below throws into the
            // catch.
            AdManager.setLoading(owner, false);
            AdManager.setInsideAds(owner, nativeList);
            if (AdManager.getReporter(owner) == null) {
                return;
            }
            EventTracker reporter = AdManager.getReporter(owner);
            if (reporter != null) {
                reporter.trackEvent("ad_fill_reader_inside_info");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedToReceiveAd(int errorCode, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        try {
            AdManager.setLoading(owner, false);
            Logger.logDebug("get Native Ad fail " + errorCode + msg);
            if (AdManager.getReporter(owner) == null) {
                return;
            }
            EventTracker reporter = AdManager.getReporter(owner);
            if (reporter != null) {
                reporter.trackEventWithCode("ad_error_reader_inside_info", errorCode);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
