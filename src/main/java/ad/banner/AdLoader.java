/*
 * Wraps one native-ad view of the mediation. setAdUnit or its alias loadPlacement stores the
 * placement ids. load or its alias start creates the view on the first call; on later calls it
 * only swaps the view's ids, then asks for ads. The view reports back to this object, which turns
 * each result into AdItem wrappers, or passes a failure or click on, for whichever listener is set
 * at that moment.
 */
package ad.banner;

import ad.listener.NativeAdListener;
import ad.model.AdItem;
import android.content.Context;

import com.ralnevio.bundle.api.NativeAdView;
import com.ralnevio.bundle.listener.BundleNativeAdListener;
import com.ralnevio.bundle.listener.NativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads of one ad unit through the mediation. The unit is given by setAdUnit or
 * loadPlacement (the Chance id first, then the other vendors' ids); load or start sends the
 * request.
 */
public class AdLoader implements BundleNativeAdListener {
    public final Context context;
    /**
     * Empty until setAdUnit runs, so a load before it sends no ids.
     */
    public String[] placementIds = new String[0];
    public NativeAdListener listener;
    public NativeAdView adView;

    public AdLoader(Context context) {
        this.context = context;
    }

    public void setAdUnit(String... placementIds) {
        this.placementIds = placementIds;
    }

    public void loadPlacement(String... placementIds) {
        setAdUnit(placementIds);
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (adView == null) {
            adView = new NativeAdView(context, this, placementIds);
        } else {
            adView.setPlacementId(placementIds);
        }
        adView.loadAd();
    }

    public void start() {
        load();
    }

    @Override
    public void onNativeLoaded(List<NativeAdData> list) {
        if (listener == null) {
            return;
        }
        // A null list from the mediation is delivered as an empty list, so the listener never sees
        // null.
        List<AdItem> items = new ArrayList<AdItem>();
        if (list != null) {
            for (NativeAdData data : list) {
                items.add(new AdItem(data));
            }
        }
        listener.onAdsLoaded(items);
    }

    @Override
    public void onNativeFailed(int errcode, String errmsg) {
        if (listener != null) {
            listener.onFailedToReceiveAd(errcode, errmsg);
        }
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClick();
        }
    }
}
