/*
 * Routes a cash response to the wallet presenter's view: response code 1 shows the withdrawal
 * result, and every other code, including failures, shows the cash info instead.
 */
package app.presenter;

import com.pelritec.readbook.bean.CashBean;

import io.reactivex.functions.Consumer;

public final class CashSubscriber<T> implements Consumer<CashBean> {
    public final WalletPresenter presenter;

    @Override
    public final void accept(CashBean it) {
        if (it.getCode() == 1) {
            WalletPresenter.getView(this.presenter).showCashWithdraw(it);
        } else {
            WalletPresenter.getView(this.presenter).showCashInfo(it);
        }
    }

    public CashSubscriber(WalletPresenter walletPresenter) {
        this.presenter = walletPresenter;
    }
}
