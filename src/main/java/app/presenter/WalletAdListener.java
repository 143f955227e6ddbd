package app.presenter;

import app.mvp.view.TreasureView;
import app.reader.callback.AdListener2;
import com.pelritec.readbook.bean.AdBean;

import org.jetbrains.annotations.NotNull;

public final class WalletAdListener implements AdListener2 {
    public final WalletPresenter2 presenter;

    public WalletAdListener(WalletPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdError(int code) {
        try {
            TreasureView view = WalletPresenter2.getView(presenter);
            view.showTreasureLoading();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onAdLoaded(@NotNull final AdBean adBean) {
    }
}
