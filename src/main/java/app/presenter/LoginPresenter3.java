/*
 * Drives the login screen: phone login with an SMS code, QQ login, WeChat login, server-status
 * checks and login analytics. Each request is built from a repository, subscribed on the io
 * scheduler and observed on the main thread, and its result goes to a consumer object that holds
 * this presenter. Those consumers call back through the static forwarders, which come in two sets
 * that reach the same instance methods. Every disposable is gathered in compositeDisposable2,
 * which destroy disposes. The three login requests send one parameter map to UserRepository.login
 * and are told apart by the "from" key, and addPushRegId adds an optional registration id to each.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.game.thirdsdk.weixin.bean.TokenBean;
import com.pelritec.readbook.bean.QQLoginBean;
import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.bean.YanZhengMaBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.analytics.umeng.UmengAnalytics;
import app.book.remote.BookShelfRepository;
import app.book.remote.ReadApiModel;
import app.book.remote.UserRepository;
import app.logging.ReadBookPrefs;
import app.logging.Logger;
import app.mvp.view.BindView;
import app.pay.wechat.WxApi;
import app.reader.view.ExportView;
import app.res.StringRes;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class LoginPresenter3 extends UserPresenter<BindView> implements
        ExportView {

    /**
     * Holds every request this class starts. Once destroy has disposed it, RxJava's
     * CompositeDisposable disposes anything added later at once.
     */
    public CompositeDisposable compositeDisposable2 = new CompositeDisposable();

    /**
     * Static forwarders that let the consumer classes reach the view, the callback and the login
     * steps of a given presenter.
     */
    public static final BindView getView(LoginPresenter3 presenter) {
        return presenter.mView;
    }

    public static final PlatformLoginListener getLoginCallback(LoginPresenter3 presenter) {
        return presenter.loginCallback;
    }

    public static final void loadServerStatus(LoginPresenter3 presenter) {
        presenter.loadServerStatus();
    }

    public static final void loadQqServerStatus(LoginPresenter3 presenter) {
        presenter.loadQqServerStatus();
    }

    public static final void handleQqLogin(LoginPresenter3 presenter, QQLoginBean qqLoginBean) {
        presenter.handleQqLogin(qqLoginBean);
    }

    public static final void handleWechatLogin(LoginPresenter3 presenter, TokenBean tokenBean) {
        presenter.handleWechatLogin(tokenBean);
    }

    public static final void reportLoginResult(LoginPresenter3 presenter, int interaction, boolean result) {
        presenter.reportLoginResult(interaction, result);
    }

    /**
     * The names the login consumers call these forwarders by.
     */
    public static final void checkServerStatus(LoginPresenter3 presenter) {
        presenter.loadServerStatus();
    }

    public static final void checkQqServerStatus(LoginPresenter3 presenter) {
        presenter.loadQqServerStatus();
    }

    public static final void onLoginResult(LoginPresenter3 presenter, int interaction, boolean result) {
        presenter.reportLoginResult(interaction, result);
    }

    public static final void onQqLogin(LoginPresenter3 presenter, QQLoginBean qqLoginBean) {
        presenter.handleQqLogin(qqLoginBean);
    }

    public static final void onWechatLogin(LoginPresenter3 presenter, TokenBean tokenBean) {
        presenter.handleWechatLogin(tokenBean);
    }

    /** Check server availability. */
    public final void loadServerStatus() {
        // Checks the server through ReadApiModel and passes the result to the shared
        // BatchReadTimeSubscriber instance. An exception thrown while building the request is
        // swallowed, and no request is then kept.
        try {
            Observable<ServerStatus> observable =
                    new ReadApiModel(mView.getAppContext()).fetchServerStatus();
            Disposable disposable =
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(BatchReadTimeSubscriber.INSTANCE);
            compositeDisposable2.add(disposable);
        } catch (Exception e) {
        }
    }

    public final void loadQqServerStatus() {
        // Same flow as loadServerStatus, but it reads BookShelfRepository.syncStatus and logs
        // stream errors instead of leaving them unhandled.
        try {
            Observable<ServerStatus> observable =
                    new BookShelfRepository(mView.getAppContext()).syncStatus();
            Disposable disposable =
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(BatchAddResultConsumer.INSTANCE, throwable -> Logger.logError(throwable));
            compositeDisposable2.add(disposable);
        } catch (Exception e) {
        }
    }

    /**
     * Created once with this presenter and handed out through getLoginCallback.
     */
    public PlatformLoginListener loginCallback = new PlatformLoginListener(this);

    /**
     * A login answered. The screen's result callbacks hide its progress themselves, and the
     * presenter keeps no loading state of its own, so nothing is left to undo here.
     */
    public final void hideLoading() {
    }

    /**
     * Example: interaction 3 with result false sends "login_fail" with type "3" and the qq string
     * as name. Any code other than 2 or 3 is named phone.
     */
    public final void reportLoginResult(int interaction, boolean result) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(interaction));
            String title;
            switch (interaction) {
                case 2:
                    title = mView.getAppContext().getString(StringRes.wechat);
                    break;
                case 3:
                    title = mView.getAppContext().getString(StringRes.qq);
                    break;
                default:
                    title = mView.getAppContext().getString(StringRes.phone);
                    break;
            }
            map.put("name", title);
            String eventId = !result ? "login_fail" : "login_success";
            UmengAnalytics.Companion.getInstance(mView.getAppContext()).trackEventWithMap(eventId, map);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void setExportQuality(int exportFormat) {
        try {
            String title;
            switch (exportFormat) {
                case 4:
                    title = mView.getAppContext().getString(StringRes.qq);
                    break;
                case 3:
                    title = mView.getAppContext().getString(StringRes.wechat);
                    break;
                case 5:
                    title = mView.getAppContext().getString(StringRes.yonghu_xieyi);
                    break;
                case 6:
                    title = mView.getAppContext().getString(StringRes.privacy);
                    break;
                case 2:
                    title = mView.getAppContext().getString(StringRes.phone);
                    break;
                default:
                    title = mView.getAppContext().getString(StringRes.get_yanzhengma);
                    break;
            }
            Map<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(exportFormat));
            map.put("name", title);
            UmengAnalytics.Companion.getInstance(mView.getAppContext()).trackEventWithMap("login_click", map);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void showExportPath(@NotNull String phoneNumber) {
        // region 校验手机号输入
        try {
            if (TextUtils.isEmpty(phoneNumber)) {
                ((BindView)mView).showBindMessage(mView.getAppContext().getString(StringRes.phone_null));
                return;
            }

            // Only the character count is tested, so a 10-character entry shows the phone_11
            // message and no code is requested.
            if (phoneNumber.length() != 11) {
                ((BindView)mView).showBindMessage(mView.getAppContext().getString(StringRes.phone_11));
                return;
            }

            // 获取验证码
            Observable<YanZhengMaBean> observable = new UserRepository(mView.getAppContext()).getSmsCode(phoneNumber);
            // BindCodeConsumer receives the code response; stream errors are only logged.
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BindCodeConsumer<>(LoginPresenter3.this), throwable -> Logger.logError(throwable));
            compositeDisposable2.add(disposable);
        } catch (Exception e) {
        }
        // endregion
    }

    /**
     * Set on the WxApi singleton each time a WeChat login starts.
     */
    public WeChatLoginCallback authListener = new WeChatLoginCallback(this);

    // 微信登录
    @Override
    public void cancelExport() {
        // Starts WeChat login. The callback is set before login() so the answer reaches
        // authListener.
        try {
            WxApi wxApi = WxApi.Companion.getInstance(mView.getAppContext());
            wxApi.setCallback(authListener);
            wxApi.login();
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        // Disposes only compositeDisposable2.
        compositeDisposable2.dispose();
    }

    @Override
    public void startExport(@NotNull Activity activity) {
        // 发送 QQ 登录请求
        try {
            // Fetches QQ login data and gives QqLoginAltConsumer the activity that started the
            // login. No error consumer is passed here.
            Observable<QQLoginBean> observable = new UserRepository(mView.getAppContext()).getQqLogin();
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new QqLoginAltConsumer(LoginPresenter3.this, activity));
            compositeDisposable2.add(disposable);
        } catch (Exception e) {
        }
    }

    @Override
    public void exportToFile(@NotNull String phoneNumber, @NotNull String yanzhengma){
        // region 校验手机号和校验码
        try {
            // The checks run in this order and stop at the first failure. Example: phone "123"
            // with an empty code shows yanzhengma_null, not phone_11, because the empty code is
            // tested before the length.
            if (TextUtils.isEmpty(phoneNumber)) {
                ((BindView) mView).showBindMessage(mView.getAppContext().getString(StringRes.phone_null));
                return;
            }
            if (TextUtils.isEmpty(yanzhengma)) {
                ((BindView) mView).showBindMessage(mView.getAppContext().getString(StringRes.yanzhengma_null));
                return;
            }
            if (phoneNumber.length() != 11) {
                ((BindView) mView).showBindMessage(mView.getAppContext().getString(StringRes.phone_11));
                return;
            }

            // 发送手机号登录请求
            Map<String, String> map = new HashMap<>();
            // The code is sent under the key "proving", and "from" marks this as the phone path of
            // the shared login call.
            map.put("phone", phoneNumber);
            map.put("proving", yanzhengma);
            map.put("from", "phone");
            // Added last so the optional registration id joins the finished parameter set.
            addPushRegId(map);
            Observable<UserInfoBean> observable = new UserRepository(mView.getAppContext()).login(map);

            // PhoneLoginSubscriber gets the phone number along with the login result.
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new PhoneLoginSubscriber<>(LoginPresenter3.this, phoneNumber));
            compositeDisposable2.add(disposable);
        } catch (Exception e) {
        }
        // endregion
    }

    /**
     * Builds the QQ variant of the shared login call from the token and openid in qqLoginBean,
     * then hands the result and the bean to QqLoginConsumer.
     */
    public final void handleQqLogin(QQLoginBean qqLoginBean) {
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("qq_access_token", qqLoginBean.getAccess_token());
            paramMap.put("openid", qqLoginBean.getOpenid());
            paramMap.put("from", "qq");
            addPushRegId(paramMap);
            Observable<UserInfoBean> observable = new UserRepository(mView.getAppContext()).login(paramMap);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new QqLoginConsumer<>(LoginPresenter3.this, qqLoginBean));
            compositeDisposable2.add(disposable);
        } catch (Exception e) {
        }
    }

    /**
     * An empty info string ends the call with no request. Otherwise loginWithQq's answer goes to
     * QQLoginConsumer, a different class from the QqLoginConsumer used by handleQqLogin.
     */
    public void requestQqLogin(@NotNull String info) {
        try {
            if (TextUtils.isEmpty(info)) {
                return;
            }

            Observable<QQLoginBean> observable = new UserRepository(mView.getAppContext()).loginWithQq(info);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new QQLoginConsumer<>(LoginPresenter3.this));
            compositeDisposable2.add(disposable);
        } catch (Exception e) {
        }
    }

    /**
     * Changes the caller's map in place. The "share_jg_reg_id" preference, read with an empty
     * default, is added as jgRegId only when non-empty. On a failure the map stays as it was and
     * the error is logged.
     */
    public final void addPushRegId(Map<String, String> paramMap) {
        try {
            String regId = ReadBookPrefs.INSTANCE.getString3(mView.getAppContext(), "share_jg_reg_id", "");
            if (TextUtils.isEmpty(regId)) {
                return;
            }
            paramMap.put("jgRegId", regId);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The refresh token goes in first, but a null openid ends the method with no request, and the
     * partly filled map is dropped.
     */
    public final void handleWechatLogin(TokenBean tokenBean) {
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("refresh_token", tokenBean.getRefresh_token());
            String openid = tokenBean.getOpenid();
            if (openid == null) {
                return;
            }
            paramMap.put("openid", openid);
            paramMap.put("from", "wx");
            addPushRegId(paramMap);

            Observable<UserInfoBean> observable = new UserRepository(mView.getAppContext()).login(paramMap);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new WxLoginSubscriber<>(LoginPresenter3.this, tokenBean));
            compositeDisposable2.add(disposable);
        } catch (Exception e) {
        }
    }
}
