/*
 * A payment outcome callback for RechargePresenter, built on LoginCallback. onStart shows a fixed
 * toast and reports with 1, 3, 0, while onSuccess leaves everything to the presenter.
 */
package app.presenter;

import app.ui.util.ToastUtil;
import base.mvp.BaseView;
import app.weixin.callback.LoginCallback;

public final class WechatPayCallback implements LoginCallback {
	public final RechargePresenter presenter;

	public WechatPayCallback(RechargePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		BaseView mView = RechargePresenter.getRechargeView(this.presenter);
		ToastUtil.show(mView.getAppContext(), "\u5fae\u4fe1\u5145\u503c\u5931\u8d25", 0);
		// The first argument is 1 here and 2 in AlipayPayCallback; the other values are the same.
		RechargePresenter.reportRecharge(this.presenter, 1, 3, 0);
	}

	@Override
	public void onSuccess() {
		RechargePresenter.onWechatSuccess(this.presenter);
	}
}
