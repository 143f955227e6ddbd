/*
 * Shows wallet data on success: only code 1 reaches the view, first with the whole bean and then
 * with its withdraw option list, and other codes are ignored.
 */
package app.presenter;

import com.pelritec.readbook.bean.WalletBean;

import java.util.List;

import app.mvp.view.WalletView;
import io.reactivex.functions.Consumer;

public final class WalletSubscriber<T> implements Consumer<WalletBean> {
    public final WalletPresenter presenter;

    @Override
    public final void accept(WalletBean walletBean) {
        if (walletBean.getCode() == 1) {
            WalletPresenter.getView(this.presenter).showWallet(walletBean);
            WalletView view = WalletPresenter.getView(this.presenter);
            WalletBean.DataBean data = walletBean.getData();
            // A code 1 response without a data block throws here, after showWallet has already
            // run.
            List<WalletBean.DataBean.WithdrawBean> withdraw = data.getWithdraw();
            view.showWalletWithdraws(withdraw);
        }
    }

    public WalletSubscriber(WalletPresenter walletPresenter) {
        this.presenter = walletPresenter;
    }
}
