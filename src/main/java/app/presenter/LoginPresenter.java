/*
 * Drives the phone-number login screen in two steps. removeSource checks the number and, if it
 * passes, shows a loading state and calls sendVerifyCode to request a code; addSource then sends
 * the number with the entered code as a login. Replies are handled on the main thread by
 * VerifyCodeConsumer and LoginResultConsumer, which reach the view through getView. Requests are
 * held in disposables and cancelled by destroy, and exceptions thrown while starting them are
 * swallowed.
 */
package app.presenter;

import android.text.TextUtils;

import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.bean.YanZhengMaBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import base.mvp.impl.BasePresenter;
import app.book.remote.UserRepository;
import app.reader.view.BookSourceView;
import app.mvp.view.CommonView;
import app.res.StringRes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * 登录Presenter
 */
public final class LoginPresenter extends BasePresenter<CommonView> implements BookSourceView {

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Static accessor the consumer classes use to reach this presenter's view.
     */
    public static final CommonView getView(LoginPresenter loginPresenter) {
        return loginPresenter.mView;
    }

    @Override
    public void removeSource(@NotNull String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        try {

            // An empty number and any length other than 11 each show their own toast and stop
            // before the loading state is shown.
            if (TextUtils.isEmpty(number)) {
                mView.showToast(mView.getAppContext().getString(StringRes.phone_null));
                return;
            }
            if (number.length() != 11) {
                mView.showToast(mView.getAppContext().getString(StringRes.phone_11));
                return;
            }
            mView.showLoading();
            sendVerifyCode(number);
        } catch (Exception ignored) {

        }
    }

    public void sendVerifyCode(@NotNull String phoneNumber) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        try {
            Observable<YanZhengMaBean> sendLoginCode = new UserRepository(mView.getAppContext())
                    .getSmsCode(phoneNumber);
            Disposable disposable = sendLoginCode
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VerifyCodeConsumer(this), throwable -> mView.showEmpty());
            disposables.add(disposable);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void addSource(@NotNull String phoneNumber, @NotNull String yanzhengma) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(yanzhengma, "yanzhengma");
        try {
            // The server receives the number under "phone", the code under "proving" and the fixed
            // login source "phone" under "from".
            Map<String, String> params = new HashMap<>();
            params.put("phone", phoneNumber);
            params.put("proving", yanzhengma);
            params.put("from", "phone");

            Observable<UserInfoBean> loginSmsCode = new UserRepository(mView.getAppContext())
                    .loginWithParams(params);
            Disposable disposable = loginSmsCode
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginResultConsumer(this));

            disposables.add(disposable);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }
}
