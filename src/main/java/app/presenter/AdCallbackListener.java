/*
 * Forwards banner ad SDK events to the view of the AdPresenter that owns this listener. Dismissal
 * and load failure both become onAdFailed, while presenting and receiving an ad both become
 * onReceiveAd. AdPresenter creates it in a field initializer and hands it to each new
 * BannerAdLoader.
 */
package app.presenter;

import ad.listener.AdEventListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AdCallbackListener implements AdEventListener {
    @Override // ad.listener.AdEventListener
    public void onClickAd() {
    }

    /**
     * A dismissed ad is reported to the view the same way as a failed one.
     */
    @Override // ad.listener.AdEventListener
    public void onDismissScreen() {
        AdPresenter.getView(this.adPresenter).onAdFailed();
    }

    @Override // ad.listener.AdEventListener
    public void onFailedToReceiveAd(int code, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        AdPresenter.getView(this.adPresenter).onAdFailed();
    }

    @Override // ad.listener.AdEventListener
    public void onPresentScreen() {
        AdPresenter.getView(this.adPresenter).onReceiveAd();
    }

    @Override // ad.listener.AdEventListener
    public void onReceiveAd() {
        AdPresenter.getView(this.adPresenter).onReceiveAd();
    }

    public AdCallbackListener(AdPresenter adPresenter) {
        this.adPresenter = adPresenter;
    }

    public final AdPresenter adPresenter;
}
