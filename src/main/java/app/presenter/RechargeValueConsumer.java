/*
 * Fills the recharge view with the recharge values from a code-1 reply, and any other code shows
 * the load error instead. The data list is passed on as is, so a null or empty list reaches
 * showRechargeValues unchanged.
 */
package app.presenter;

import com.pelritec.readbook.bean.RechargeValueBean;

import java.util.List;

import app.mvp.view.RechargeValueView;
import io.reactivex.functions.Consumer;

public final class RechargeValueConsumer<T> implements Consumer<RechargeValueBean> {
	public final RechargePresenter presenter;

	@Override
	public final void accept(RechargeValueBean rechargeValueBean) {
		if (rechargeValueBean.getCode() == 1) {
			RechargeValueView mView = RechargePresenter.getRechargeView(this.presenter);
			List<RechargeValueBean.DataBean> data = rechargeValueBean.getData();
			mView.showRechargeValues(data);
		}
		else {
			RechargePresenter.getRechargeView(this.presenter).showLoadError();
		}
	}

	public RechargeValueConsumer(RechargePresenter presenter) {
		this.presenter = presenter;
	}
}
