/*
 * Routes an exchange reply to the mall view. Code 1 passes the whole bean to showExchangeResult.
 * Any other code passes the server message, which may be null, to showExchangeError. Exceptions
 * thrown by the view are logged and swallowed.
 */
package app.presenter;

import com.pelritec.readbook.bean.ExchangeHaiDouBean;

import app.mvp.view.HaiDouMallView;
import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class ExchangeHaiDouConsumer<T> implements Consumer<ExchangeHaiDouBean> {
	public final HaiDouMallPresenter presenter;

	@Override
	public final void accept(ExchangeHaiDouBean exchangeHaiDouBean) {
		try {
			if (exchangeHaiDouBean.getCode() == 1) {
				HaiDouMallPresenter.getMallView(this.presenter).showExchangeResult(exchangeHaiDouBean);
			}
			else {
				HaiDouMallView haiDouMallView = HaiDouMallPresenter.getMallView(this.presenter);
				String msg = exchangeHaiDouBean.getMsg();
				haiDouMallView.showExchangeError(msg);
			}
		}
		catch (Exception e) {
			Logger.logError(e);
		}
	}

	public ExchangeHaiDouConsumer(HaiDouMallPresenter presenter) {
		this.presenter = presenter;
	}
}
