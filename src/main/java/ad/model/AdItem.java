/*
 * Thin view over one mediation native ad. Each getter reads through to the wrapped data on every
 * call, and bindView hands the container, media view and click views straight to the data's
 * display hook.
 */
package ad.model;

import android.view.View;

import com.qq.e.ads.nativ.MediaView;
import com.ralnevio.bundle.listener.NativeAdData;
import com.ralnevio.bundle.view.NativeBundleContainer;

import java.util.List;

/**
 * One native ad for the app's pages: its texts and image, and bindView, which shows it in a
 * container and makes the given views its click targets.
 */
public class AdItem {
    public final NativeAdData data;

    public AdItem(NativeAdData data) {
        this.data = data;
    }

    public String getTitle() {
        return data.getTitle();
    }

    public String getDescription() {
        return data.getDesc();
    }

    public String getImageUrl() {
        return data.getImgUrl();
    }

    public void bindView(NativeBundleContainer container, MediaView mediaView, List<View> clickViews) {
        data.onDisplayed(container, mediaView, clickViews);
    }
}
