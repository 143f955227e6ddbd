/*
 * Drives one mediation video ad at a time: loadAd builds a fresh view that reports to this object,
 * showAd plays it, and destroyAd releases it. The adLoaded flag is set only by a successful
 * receive. A new load, a show, a failure or a destroy clears it, so isAdLoaded tells whether an
 * unplayed ad is waiting. Every callback is passed to the listener when one is set and dropped
 * otherwise.
 */
package app.ad.video;

import android.app.Activity;

import com.ralnevio.bundle.api.VideoAdView;
import com.ralnevio.bundle.listener.BundleVideoAdListener;

import app.config2.VideoAdEventListener;

/**
 * One video ad of a placement through the mediation: loadAd fetches it, showAd plays it, and its
 * events go to the listener.
 */
public class HdVideoAdController implements BundleVideoAdListener {
    public VideoAdView videoAdView;
    public VideoAdEventListener listener;
    public boolean adLoaded;

    public void setListener(VideoAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * placeId is the Chance id; the other vendors' slots are not configured for videos.
     */
    public void loadAd(Activity activity, String placeId) {
        // Reset first so that a true left over from the previous ad cannot hold while the new one
        // is loading.
        adLoaded = false;
        videoAdView = new VideoAdView(activity, this, placeId);
        videoAdView.loadAd();
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        if (videoAdView != null) {
            // Cleared before playing so the same ad is not reported as ready again; another loadAd
            // is needed before isAdLoaded turns true.
            adLoaded = false;
            videoAdView.show();
        }
    }

    public void destroyAd() {
        adLoaded = false;
        if (videoAdView != null) {
            videoAdView.destroy();
            // Nulled so that a later showAd does nothing until loadAd builds a new view.
            videoAdView = null;
        }
    }

    @Override
    public void onFailedToReceiveAd(int errcode, String errmsg) {
        adLoaded = false;
        if (listener != null) {
            listener.onFailedToReceiveAd(errcode, errmsg);
        }
    }

    @Override
    public void onReceiveAd() {
        adLoaded = true;
        if (listener != null) {
            listener.onReceiveAd();
        }
    }

    @Override
    public void onClickAd() {
        if (listener != null) {
            listener.onClickAd();
        }
    }

    @Override
    public void onPresentScreen() {
        if (listener != null) {
            listener.onPresentScreen();
        }
    }

    @Override
    public void onDismissScreen() {
        if (listener != null) {
            listener.onDismissScreen();
        }
    }

    @Override
    public void onVideoReady() {
        if (listener != null) {
            listener.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    /**
     * Every completion is passed on; the mediation's "valid" flag is false for the other vendors'
     * videos.
     */
    @Override
    public void onVideoComplete(boolean valid) {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void getSource(String source) {
    }
}
