/*
 * Receives banner ad lifecycle callbacks for a BookShelfPresenter. It forwards impression, click,
 * fill and error events to the presenter's event tracker. On a successful fill it also marks the
 * banner ready and asks the banner view to show it. Each callback reads the tracker through a
 * static accessor on the presenter and skips tracking when that returns null. Any Exception raised
 * inside a callback is caught and dropped, so it never reaches the ad source that called it.
 */
package app.presenter;

import org.jetbrains.annotations.NotNull;

import ad.listener.AdEventListener;
import app.logging.Logger;
import app.config2.EventTracker;

public final class BannerAdListener implements AdEventListener {
    /**
     * Owning presenter; every read and write of its state goes through its static accessors.
     */
    public final BookShelfPresenter presenter;

    @Override
    public void onPresentScreen() {
        try {
            // If the second read returns null, the NullPointerException thrown below is caught, so
            // the event is simply not recorded.
            if (BookShelfPresenter.getEventTracker(this.presenter) != null) {
                EventTracker eventTracker = BookShelfPresenter.getEventTracker(this.presenter);
                if (eventTracker != null) {
                    eventTracker.trackEvent("ad_impression_reader_banner");
                } else {
                    throw new NullPointerException();
                }
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public void onClickAd() {
        try {
            if (BookShelfPresenter.getEventTracker(this.presenter) != null) {
                EventTracker eventTracker = BookShelfPresenter.getEventTracker(this.presenter);
                if (eventTracker != null) {
                    eventTracker.trackEvent("ad_click_reader_banner");
                } else {
                    throw new NullPointerException();
                }
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public void onReceiveAd() {
        try {
            Logger.logDebug("banner ad get success");
            // The ready flag is set before the view call, so it stays true even if getBannerView
            // or showBanner throws; in that case the catch also skips the fill event.
            BookShelfPresenter.setBannerReady(this.presenter, true);
            BookShelfPresenter.getBannerView(this.presenter).showBanner();
            if (BookShelfPresenter.getEventTracker(this.presenter) != null) {
                EventTracker eventTracker = BookShelfPresenter.getEventTracker(this.presenter);
                if (eventTracker != null) {
                    eventTracker.trackEvent("ad_fill_reader_banner");
                } else {
                    throw new NullPointerException();
                }
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public void onFailedToReceiveAd(int i, @NotNull String msg) {
        try {
            Logger.logDebug("banner ad get fail " + msg);
            // Clears the ready flag, so a banner that filled earlier is no longer treated as
            // available.
            BookShelfPresenter.setBannerReady(this.presenter, false);
            if (BookShelfPresenter.getEventTracker(this.presenter) != null) {
                EventTracker eventTracker = BookShelfPresenter.getEventTracker(this.presenter);
                if (eventTracker != null) {
                    // The ad source's error code i is sent unchanged along with the event name.
                    eventTracker.trackEventWithCode("ad_error_reader_banner", i);
                } else {
                    throw new NullPointerException();
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Nothing happens on dismiss; the ready flag keeps its last value.
     */
    @Override
    public void onDismissScreen() {
    }

    public BannerAdListener(BookShelfPresenter bookShelfPresenter) {
        this.presenter = bookShelfPresenter;
    }
}
