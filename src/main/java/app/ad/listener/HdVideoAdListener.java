/*
 * Screen-side callbacks for the video ad; an error arrives as a VideoAdEventListener.VideoAdError
 * rather than as a code and message.
 */
package app.ad.listener;

import app.config2.VideoAdEventListener;

/**
 * What a screen hears of a video ad: ready to play, failed (to load or to play), or finished on
 * the given date.
 */
public interface HdVideoAdListener {
    void onHdVideoAdReady();

    void onHdVideoAdError(VideoAdEventListener.VideoAdError error);

    void onHdVideoAdFinished(String date);
}
