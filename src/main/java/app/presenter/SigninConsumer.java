/*
 * Handles a sign-in reply. Code 1 stores the bean in the presenter before showing it. Any other
 * code logs the message and ends in showAlreadySignedIn, with a task error shown first unless the
 * message contains the localized already-signed-in string. Exceptions are logged and swallowed.
 */
package app.presenter;

import com.pelritec.readbook.bean.SigninBean;

import app.logging.Logger;
import base.mvp.BaseView;
import app.res.StringRes;
import io.reactivex.functions.Consumer;
import kotlin.text.StringsKt;

public final class SigninConsumer<T> implements Consumer<SigninBean> {
	public final SigninPresenter presenter;

	@Override
	public final void accept(SigninBean signinBean) {
		try {
			if (signinBean.getCode() == 1) {
				// The bean is stored before the view sees it, so the presenter already holds the
				// latest reply.
				SigninPresenter.setSigninBean(this.presenter, signinBean);
				Logger.logDebug("signin success");
				SigninPresenter.getSigninView(this.presenter).showSignin(signinBean);
			}
			else {
				Logger.logDebug("signin fail " + signinBean.getMsg());
				String msg = signinBean.getMsg();
				BaseView mView = SigninPresenter.getSigninView(this.presenter);
				String alreadySignedIn = mView.getAppContext().getString(StringRes.yiqiandao);
				// A refusal stops the sign-in; one that does not say the user already signed in
				// also shows the server's message.
				if (!StringsKt.contains(msg, alreadySignedIn, false)) {
					SigninPresenter.getSigninView(this.presenter).showTaskError(msg);
				}
				SigninPresenter.getSigninView(this.presenter).showAlreadySignedIn();
			}
		}
		catch (Exception e) {
			Logger.logError(e);
		}
	}

	public SigninConsumer(SigninPresenter presenter) {
		this.presenter = presenter;
	}
}
