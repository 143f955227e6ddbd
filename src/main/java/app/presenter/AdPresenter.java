/*
 * Places a banner ad in a container given by the caller and refreshes it when a page is shown.
 * attachAd must run first: it builds a fresh BannerAdLoader, wires the shared AdCallbackListener
 * to it and starts loading. onPageShown does nothing until that loader exists. Errors in either
 * step are logged rather than thrown.
 */
package app.presenter;

import android.app.Activity;
import android.view.ViewGroup;

import app.reader.ad.banner.BannerAdLoader;
import base.mvp.impl.BasePresenter;
import app.reader.view.AdContainerView;
import app.mvp.view.AdView2;
import app.logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AdPresenter extends BasePresenter<AdView2> implements AdContainerView {
    /**
     * Null until attachAd runs, and replaced rather than reused on each attachAd call.
     */
    public BannerAdLoader adLoader;
    public AdCallbackListener adListener = new AdCallbackListener(this);

    /**
     * Static accessor so AdCallbackListener can reach this presenter's view.
     */
    public static final AdView2 getView(AdPresenter adPresenter) {
        return (AdView2) adPresenter.view;
    }

    @Override // app.reader.view.AdContainerView
    public void attachAd(@NotNull Activity activity, @NotNull ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        try {
            // The listener is attached before loadAd, so load events raised from then on reach the
            // view.
            this.adLoader = new BannerAdLoader();
            BannerAdLoader bannerAdLoader = this.adLoader;
            if (bannerAdLoader != null) {
                bannerAdLoader.setAdListener(this.adListener);
                BannerAdLoader bannerAdLoader2 = this.adLoader;
                if (bannerAdLoader2 != null) {
                    bannerAdLoader2.loadAd(activity, viewGroup);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override // base.mvp.impl.BasePresenter
    public void destroy() {
    }

    @Override // app.reader.view.AdContainerView
    public void onPageShown() {
        try {
            // Before any attachAd the loader is null, so the page-shown signal is ignored.
            if (this.adLoader != null) {
                BannerAdLoader bannerAdLoader = this.adLoader;
                if (bannerAdLoader != null) {
                    bannerAdLoader.refresh();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
