/*
 * Adds the three playback stages to the five ad-lifecycle callbacks it inherits.
 */
package ad.listener;

/**
 * Callbacks of a video ad: those of any ad, plus ready, started and completed.
 */
public interface VideoEventListener extends AdEventListener {
    void onVideoReady();

    void onVideoStart();

    void onVideoComplete();
}
