/*
 * Exchange mall screen: shows the ticket list and the current balance, and receives either the
 * exchange result or an error message from a presenter.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.ExchangeHaiDouBean;
import com.pelritec.readbook.bean.HaiDouMallBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HaiDouMallView extends BaseView {

	void showTickets(@NotNull List<HaiDouMallBean.DataBean.TicketsBean> tickets);

	void showExchangeError(@NotNull String message);

	void setHaiDouBalance(int balance);

	void showExchangeResult(@NotNull ExchangeHaiDouBean exchangeResult);
}
