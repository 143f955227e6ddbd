package app.presenter;

import app.weixin.callback.TokenCallback;
import com.game.thirdsdk.weixin.bean.TokenBean;

import org.jetbrains.annotations.NotNull;

import app.logging.Logger;

public final class WeChatLoginCallback implements TokenCallback {
    public final LoginPresenter3 presenter;

    public WeChatLoginCallback(LoginPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onToken(@NotNull TokenBean tokenBean) {
        try {
            Logger.logDebug("微信授权成功");
            // The loading view is closed before login starts, so it is hidden even if
            // onWechatLogin throws; that exception is dropped.
            LoginPresenter3.getView(presenter).dismissLoading();
            //登录
            LoginPresenter3.onWechatLogin(presenter, tokenBean);
        } catch (Exception e) {}
    }
}
