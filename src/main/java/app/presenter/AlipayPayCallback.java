/*
 * Adapts the LoginCallback interface to payment outcomes for RechargePresenter. onStart shows a
 * fixed toast and reports to the presenter with 2, 3, 0, while onSuccess leaves everything to the
 * presenter.
 */
package app.presenter;

import app.ui.util.ToastUtil;
import base.mvp.BaseView;
import app.weixin.callback.LoginCallback;

public final class AlipayPayCallback implements LoginCallback {
	public final RechargePresenter presenter;

	public AlipayPayCallback(RechargePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		BaseView mView = RechargePresenter.getRechargeView(this.presenter);
		ToastUtil.show(mView.getAppContext(), "\u652f\u4ed8\u5b9d\u5145\u503c\u5931\u8d25", 0);
		// These are the same arguments WxRechargeResultConsumer passes on its non-success paths.
		RechargePresenter.reportRecharge(this.presenter, 2, 3, 0);
	}

	@Override
	public void onSuccess() {
		RechargePresenter.onAlipaySuccess(this.presenter);
	}
}
