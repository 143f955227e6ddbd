/*
 * Routes a cash result from an RxJava stream to the wallet view. Code 1 shows the treasure empty
 * state, and any other code passes the bean to showCash.
 */
package app.presenter;

import com.pelritec.readbook.bean.CashBean;
import io.reactivex.functions.Consumer;

public final class CashConsumer<T> implements Consumer<CashBean> {

	public final WalletPresenter2 presenter;

	@Override
	public final void accept(CashBean it) {
		if (it.getCode() == 1) {
			WalletPresenter2.getView(presenter).showTreasureEmpty();
		} else {
			WalletPresenter2.getView(presenter).showCash(it);
		}

	}

	public CashConsumer(WalletPresenter2 presenter) {
		this.presenter = presenter;
	}
}
