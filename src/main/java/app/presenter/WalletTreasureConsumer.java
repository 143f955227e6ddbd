/*
 * Handles a treasure response for WalletPresenter2. When the code is 1, the presenter's view first
 * gets the withdraw options and then the cash value from the same data object. Any other code
 * leaves the view unchanged.
 */
package app.presenter;

import app.mvp.view.TreasureView;
import com.pelritec.readbook.bean.TreasureBean;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class WalletTreasureConsumer<T> implements Consumer<TreasureBean> {
    public final WalletPresenter2 owner;

    public WalletTreasureConsumer(WalletPresenter2 presenter) {
        this.owner = presenter;
    }

    @Override
    public final void accept(TreasureBean bean) {
        if (bean.getCode() == 1) {
            TreasureView view = WalletPresenter2.getView(owner);

            TreasureBean.DataBean data = bean.getData();
            List<TreasureBean.DataBean.WithdrawBean> withdraw = data.getWithdraw();

            view.showTreasureWithdraws(withdraw);

            // The view and data are fetched again through the same accessors, so both calls read
            // one presenter and one response.
            TreasureView view2 = WalletPresenter2.getView(owner);
            TreasureBean.DataBean data2 = bean.getData();
            view2.showCash(data2.getCash());
        }
    }
}
