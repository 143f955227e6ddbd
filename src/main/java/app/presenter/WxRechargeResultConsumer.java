/*
 * Checks the result of a recharge. Only code 1 with a data status of 3 counts as done. That case
 * shows a fixed toast, clears the recharge view and reports the selected value's cash with 2, 2.
 * Every other case logs and reports 2, 3, 0, the same values AlipayPayCallback.onStart uses.
 */
package app.presenter;

import com.pelritec.readbook.bean.RechargeValueBean;
import com.pelritec.readbook.bean.WXRechargeResultBean;

import app.ui.util.ToastUtil;
import app.logging.Logger;
import base.mvp.BaseView;
import io.reactivex.functions.Consumer;

public final class WxRechargeResultConsumer<T> implements Consumer<WXRechargeResultBean> {
	public final RechargePresenter presenter;

	@Override
	public final void accept(WXRechargeResultBean wXRechargeResultBean) {
		if (wXRechargeResultBean.getCode() == 1) {
			WXRechargeResultBean.DataBean data = wXRechargeResultBean.getData();
			// Status 3 is the only value checked, so any other status, for example 1, takes the
			// failure report.
			if (data.getStatus() == 3) {
				BaseView mView = RechargePresenter.getRechargeView(this.presenter);
				ToastUtil.show(mView.getAppContext(), "\u652f\u4ed8\u5b9d\u5145\u503c\u6210\u529f", 0);
				RechargePresenter.getRechargeView(this.presenter).showRechargeEmpty();
				RechargePresenter presenter = this.presenter;
				// The cash comes from the value the presenter has selected when the reply arrives,
				// so changing the selection before then changes the reported amount.
				RechargeValueBean.DataBean cash = RechargePresenter.getSelectedValue(presenter);
				RechargePresenter.reportRecharge(presenter, 2, 2, cash.getCash());
			}
			else {
				Logger.logDebug("alipay recharge fail");
				RechargePresenter.reportRecharge(this.presenter, 2, 3, 0);
			}
		}
		else {
			Logger.logDebug("alipay recharge fail");
			RechargePresenter.reportRecharge(this.presenter, 2, 3, 0);
		}
	}

	public WxRechargeResultConsumer(RechargePresenter presenter) {
		this.presenter = presenter;
	}
}
