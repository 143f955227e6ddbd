/*
 * Fills the shared shelf ad cache from a native ad load. The cached list is replaced by the new
 * ads, and the first two ads are mapped to shelf positions 0 and 4. Click and failure callbacks do
 * nothing.
 */
package app.presenter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ad.listener.NativeAdListener;
import ad.model.AdItem;
import app.logging.Logger;

public final class ShelfNativeAdListener implements NativeAdListener {
    @Override
    public void onClick() {

    }

    @Override
    public void onFailedToReceiveAd(int code, @NotNull String msg) {

    }

    @Override
    public void onAdsLoaded(@NotNull List<AdItem> mList) {
        try {
            if (mList.size() > 0) {
                // Positions are cleared together with the list so that repeated loads don't keep
                // appending 0 and 4. The map is not cleared, but its two keys are overwritten.
                if (ShelfAdCache.getAdList().size() > 0) {
                    ShelfAdCache.getAdList().clear();
                    ShelfAdCache.getAdPositions().clear();
                }
                ShelfAdCache.getAdList().addAll(mList);
                ShelfAdCache.getAdMap().put(0, ShelfAdCache.getAdList().get(0));
                if (ShelfAdCache.getAdList().size() > 1) {
                    ShelfAdCache.getAdMap().put(4, ShelfAdCache.getAdList().get(1));
                } else {
                    //广告只有一个所以只能放到指定位置了
                    ShelfAdCache.getAdMap().put(4, ShelfAdCache.getAdList().get(0));
                }
                ShelfAdCache.getAdPositions().add(Integer.valueOf(0));
                ShelfAdCache.getAdPositions().add(Integer.valueOf(4));
            }
            Logger.logDebug("get shelf native ad success");
        } catch (Exception e) {

        }
    }
}
