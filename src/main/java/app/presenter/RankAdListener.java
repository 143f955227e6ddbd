/*
 * Ad callback tied to the wallet presenter: a load error hides the wallet view's loading
 * indicator, and a successful load does nothing here.
 */
package app.presenter;

import com.pelritec.readbook.bean.AdBean;

import org.jetbrains.annotations.NotNull;

import app.reader.callback.AdListener2;

public final class RankAdListener implements AdListener2 {
    public final WalletPresenter presenter;

    public RankAdListener(WalletPresenter walletPresenter) {
        this.presenter = walletPresenter;
    }

    @Override
    public void onAdLoaded(@NotNull AdBean adBean) {
    }

    @Override
    public void onAdError(int errCode) {
        WalletPresenter.getView(this.presenter).hideWalletLoading();
    }
}
