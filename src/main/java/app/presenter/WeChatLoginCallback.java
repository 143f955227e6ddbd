/*
 * Receives the WeChat authorization token, notifies the login view through onBindSuccess, then
 * passes the token to the login presenter's WeChat login. An exception from either step is
 * swallowed.
 */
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
            // onBindSuccess is called before the login starts, so it runs even when the login
            // later fails.
            Logger.logDebug("微信授权成功");
            // The progress is shown before login starts; the login result hides it again.
            LoginPresenter3.getView(presenter).onBindSuccess();
            //登录
            LoginPresenter3.onWechatLogin(presenter, tokenBean);
        } catch (Exception e) {}
    }
}
