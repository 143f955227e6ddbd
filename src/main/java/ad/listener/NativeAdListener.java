/*
 * Receives a native request's outcome from AdLoader: wrapped ads, an error code and text, or a
 * click.
 */
package ad.listener;

import ad.model.AdItem;

import java.util.List;

/**
 * Callbacks of a native ad request.
 */
public interface NativeAdListener {
    void onAdsLoaded(List<AdItem> ads);

    void onFailedToReceiveAd(int errorCode, String msg);

    void onClick();
}
