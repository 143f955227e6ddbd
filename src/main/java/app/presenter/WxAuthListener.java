/*
 * Receives a WeChat token for a LoginPresenter2. It logs the authorization, shows the view's
 * progress indicator, and then passes the token through dispatchWxLogin to submitWxLogin. Any
 * exception in these steps is swallowed without logging.
 */
package app.presenter;

import app.logging.Logger;
import app.weixin.callback.TokenCallback;
import com.game.thirdsdk.weixin.bean.TokenBean;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class WxAuthListener implements TokenCallback {
    @Override // app.weixin.callback.TokenCallback
    public void onToken(@NotNull TokenBean tokenBean) {
        Intrinsics.checkParameterIsNotNull(tokenBean, "tokenBean");
        try {
            Logger.logDebug("微信授权成功");
            LoginPresenter2.getView(this.presenter).showProgress();
            LoginPresenter2.dispatchWxLogin(this.presenter, tokenBean);
        } catch (Exception e) {
        }
    }

    public WxAuthListener(LoginPresenter2 loginPresenter2) {
        this.presenter = loginPresenter2;
    }

    public final LoginPresenter2 presenter;
}
