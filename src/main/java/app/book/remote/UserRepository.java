/*
 * Handles login and account data as deferred Observables, each built from a fetcher or
 * local-source object that receives this repository and does its work when subscribed. Fetchers
 * reach the inherited Retrofit factory and the two writers, saveCookies and saveUserInfo, through
 * static bridges. saveCookies keeps the session cookie. saveUserInfo copies the server's user data
 * into a UserInfoBean, records the account creation time, sets the shared enkey and stores the
 * user; when that key is non-empty, it also saves the session and broadcasts a login-success
 * intent. Both writers log exceptions instead of throwing them.
 */
package app.book.remote;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.MultiUserBean;
import com.pelritec.readbook.bean.QQLoginBean;
import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.bean.UserInfoServerBean;
import com.pelritec.readbook.bean.YanZhengMaBean;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.config2.AdConfig;
import app.local.UserInfoStore;
import app.book.remote.contract.UserContract;
import app.logging.AppConstants;
import app.logging.CommonUtils;
import app.logging.Logger;
import app.logging.ReadBookPrefs;
import app.logging.SessionStore;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import retrofit2.Retrofit;

/**
 * User data repository
 */
public final class UserRepository extends MBaseNetModel implements UserContract {

    /**
     * getContext(), which the code below uses for prefs, stores and the broadcast, comes from the
     * superclass set up here.
     */
    public UserRepository(@NotNull Context context) {
        super(context);
    }

    // Lets the subscriber classes reach the protected Retrofit factory.
    public static final Retrofit access$createRetrofit(UserRepository repository, String baseUrl) {
        return repository.createRetrofit(baseUrl);
    }

    public static final void access$saveUserInfo(UserRepository repository, Context context, UserInfoServerBean serverBean, UserInfoBean user) {
        repository.saveUserInfo(context, serverBean, user);
    }

    /**
     * The raw List goes to saveCookies unchecked; a non-String element fails when it is read
     * there, and that method's handler catches and logs it.
     */
    public static final void access$saveCookies(UserRepository repository, List cookie) {
        repository.saveCookies(cookie);
    }

    // The bridges above under the names the fetchers call: createRetrofit (LogoutFetcher,
    // UserInfoFetcher, VerifyCodeFetcher), getRetrofit and saveUserInfo (UserInfoOnSubscribe),
    // saveCookiesDelegate and saveUserInfoDelegate (UserInfoFetcher, VerifyCodeFetcher).
    public static final Retrofit createRetrofit(UserRepository repository, String baseUrl) {
        return access$createRetrofit(repository, baseUrl);
    }

    public static final Retrofit getRetrofit(UserRepository repository, String baseUrl) {
        return access$createRetrofit(repository, baseUrl);
    }

    public static final void saveUserInfo(UserRepository repository, Context context, UserInfoServerBean serverBean, UserInfoBean user) {
        access$saveUserInfo(repository, context, serverBean, user);
    }

    public static final void saveUserInfoDelegate(UserRepository repository, Context context, UserInfoServerBean serverBean, UserInfoBean user) {
        access$saveUserInfo(repository, context, serverBean, user);
    }

    public static final void saveCookiesDelegate(UserRepository repository, List cookie) {
        access$saveCookies(repository, cookie);
    }

    // Keeps the PHP session id from the response cookies.
    public final void saveCookies(List<String> cookie) {
        // Exceptions inside, including a malformed cookie list, are logged and not passed to the
        // caller.
        try {
            // A null or empty list only logs "not cookie"; the stored session id keeps its
            // previous value.
            if (cookie != null && !cookie.isEmpty()) {
                HashSet cookies = new HashSet();
                Logger.Companion.logDebug("size:" + cookie.size());
                int size = cookie.size();
                // Every cookie is scanned; if several start with PHPSESSID, the last one wins
                // because each match overwrites the stored value.
                for (int i = 0; i < size; i++) {
                    String ck = cookie.get(i);
                    cookies.add(ck);
                    // The prefix test is case-sensitive (ignoreCase false), so a lower-case
                    // phpsessid cookie is skipped.
                    if (StringsKt.startsWith(ck, "PHPSESSID", false)) {
                        // Only the part before the first semicolon is kept, e.g. "PHPSESSID=ab12;
                        // path=/" stores "PHPSESSID=ab12".
                        List<String> parts = StringsKt.split(ck, new String[]{";"}, false, 0);
                        // This sets the cookie held on MBaseNetModel.Companion, which is shared
                        // state rather than a field of this instance.
                        MBaseNetModel.Companion.setCookie(parts.get(0));
                        // This is stored under share_phpssid, the key saveUserInfo reads back to
                        // save the session and fill the broadcast; UserInfoSubscriber clears the
                        // same key on code -10.
                        ReadBookPrefs.Companion.putString(getContext(), "share_phpssid", parts.get(0));
                    }
                }
            } else {
                Logger.Companion.logDebug("not cookie");
            }
        } catch (Exception ex) {
            Logger.Companion.logError((Throwable) ex);
        }
    }

    /**
     * Each Observable returned here is cold: Observable.create runs the wrapped object's subscribe
     * again for every subscriber.
     */
    @NotNull
    public Observable<UserInfoBean> login(@NotNull Map<String, String> loginMap) {
        Intrinsics.checkParameterIsNotNull(loginMap, "loginMap");
        Observable<UserInfoBean> subscribe = Observable.create(new UserInfoFetcher<>(this, loginMap));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<UserInfoBean> loginWithParams(@NotNull Map<String, String> loginMap) {
        Intrinsics.checkParameterIsNotNull(loginMap, "loginMap");
        Observable<UserInfoBean> subscribe = Observable.create(new UserInfoOnSubscribe<>(this, loginMap));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<UserInfoBean> getUserInfo() {
        Observable<UserInfoBean> subscribe = Observable.create(new LocalUserInfoSource<>(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<MultiUserBean> getMultiUsers() {
        Observable<MultiUserBean> subscribe = Observable.create(new LocalMultiUserSource<>(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<ServerStatus> getServerStatus() {
        Observable<ServerStatus> subscribe = Observable.create(new LogoutFetcher<>(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<YanZhengMaBean> getSmsCode(@NotNull String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Observable<YanZhengMaBean> subscribe = Observable.create(new VerifyCodeFetcher<>(this, phone));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<QQLoginBean> loginWithQq(@NotNull String qqInfo) {
        Intrinsics.checkParameterIsNotNull(qqInfo, "qqInfo");
        Observable<QQLoginBean> subscribe = Observable.create(new QQLoginParser<>(this, qqInfo));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<QQLoginBean> getQqLogin() {
        Observable<QQLoginBean> subscribe = Observable.create(new LocalQQLoginSource<>(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    /**
     * Copies account data from serverBean into user, then publishes the login. The copy step runs
     * only for a non-null user and reads serverBean.getData() again for each field. A null data or
     * binding object makes the null check throw; the outer catch logs it, and the fields already
     * set stay in place.
     */
    public final void saveUserInfo(Context context, UserInfoServerBean serverBean, UserInfoBean user) {
        try {
            if (user != null) {
                UserInfoServerBean.DataBean dataBean = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean, "userInfoServerBean.data");
                user.setAccountID(String.valueOf(dataBean.getUser_id()));
                UserInfoServerBean.DataBean dataBean2 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean2, "userInfoServerBean.data");
                user.setAccountName(dataBean2.getAccount());
                UserInfoServerBean.DataBean dataBean3 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean3, "userInfoServerBean.data");
                user.setPhoneNumbe(dataBean3.getPhone());
                UserInfoServerBean.DataBean dataBean4 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean4, "userInfoServerBean.data");
                user.setYaoQingID(dataBean4.getOnly_id());
                UserInfoServerBean.DataBean dataBean5 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean5, "userInfoServerBean.data");
                UserInfoServerBean.DataBean.BindingBean bindingBean = dataBean5.getBinding();
                Intrinsics.checkExpressionValueIsNotNull(bindingBean, "userInfoServerBean.data.binding");
                user.setBindPhone(bindingBean.isPhone());
                UserInfoServerBean.DataBean dataBean6 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean6, "userInfoServerBean.data");
                UserInfoServerBean.DataBean.BindingBean bindingBean2 = dataBean6.getBinding();
                Intrinsics.checkExpressionValueIsNotNull(bindingBean2, "userInfoServerBean.data.binding");
                user.setBindWeChat(bindingBean2.isWx());
                UserInfoServerBean.DataBean dataBean7 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean7, "userInfoServerBean.data");
                UserInfoServerBean.DataBean.BindingBean bindingBean3 = dataBean7.getBinding();
                Intrinsics.checkExpressionValueIsNotNull(bindingBean3, "userInfoServerBean.data.binding");
                user.setBindqq(bindingBean3.isQq());
                // finalDate is stamped with the current epoch milliseconds at the moment of the
                // copy.
                user.setFinalDate(System.currentTimeMillis());
                UserInfoServerBean.DataBean dataBean8 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean8, "userInfoServerBean.data");
                user.setPicture(dataBean8.getPicture());
                UserInfoServerBean.DataBean dataBean9 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean9, "userInfoServerBean.data");
                user.setCreateTime(dataBean9.getCreatetime());
                UserInfoServerBean.DataBean dataBean10 = serverBean.getData();
                Intrinsics.checkExpressionValueIsNotNull(dataBean10, "userInfoServerBean.data");
                // The sex field is compared with one fixed string: a match gives 0, and any other
                // value, including null, gives 1.
                if (Intrinsics.areEqual((Object)dataBean10.getSex(), (Object)"\u7537\u751f")) {
                    user.setSex(0);
                } else {
                    user.setSex(1);
                }
                // The creation time string is parsed by CommonUtils, and the result goes both to
                // prefs under share_create_account_time and to the shared AdConfig instance, so
                // both hold the same value.
                long accountCreateTime = CommonUtils.instance.parseDateTime(user.getCreateTime());
                ReadBookPrefs.Companion.putLong(getContext(), "share_create_account_time", accountCreateTime);
                AdConfig.Companion.getInstance().setAccountCreateTime(accountCreateTime);
            }
            // A null or empty account id stops here, so the enkey is not touched and nothing is
            // saved or broadcast.
            if (TextUtils.isEmpty((CharSequence) user.getAccountID())) {
                return;
            }
            MBaseNetModel.Companion companion = MBaseNetModel.Companion;
            UserInfoServerBean.DataBean dataBean = serverBean.getData();
            Intrinsics.checkExpressionValueIsNotNull(dataBean, "userInfoServerBean.data");
            String enkey = dataBean.getEnkey();
            Intrinsics.checkExpressionValueIsNotNull(enkey, "userInfoServerBean.data.enkey");
            // setEnKey updates the key shared through MBaseNetModel.Companion, which the check
            // below reads back.
            companion.setEnKey(enkey);
            // An empty enkey still stores the user, but skips the prefs write, the session store
            // and the broadcast.
            if (TextUtils.isEmpty((CharSequence) MBaseNetModel.Companion.getEnKey())) {
                UserInfoStore userInfoStore = UserInfoStore.Companion.getInstance(context);
                userInfoStore.saveUserInfo(user);
            } else {
                ReadBookPrefs.Companion.putString(getContext(), AppConstants.INSTANCE.getShareEnkeyKey(), MBaseNetModel.Companion.getEnKey());
                String shareCookie = ReadBookPrefs.Companion.getString(getContext(), "share_phpssid", "");
                // The cookie saveCookies stored is paired with the new enkey, first in
                // SessionStore and then in the broadcast extras.
                SessionStore sessionStore = SessionStore.Companion.getInstance(getContext());
                if (shareCookie != null) {
                    sessionStore.saveCookie(shareCookie, MBaseNetModel.Companion.getEnKey());
                } else {
                    // throwNpe raises a NullPointerException that the outer catch logs, so a null
                    // cookie ends the method before the broadcast and before the user is stored.
                    Intrinsics.throwNpe();
                }
                Intent intent = new Intent(AppConstants.INSTANCE.getLoginSuccessAction());
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(getContext().getPackageName());
                intent.putExtra(AppConstants.INSTANCE.getCookieKey(), shareCookie);
                intent.putExtra(AppConstants.INSTANCE.getEnKey(), MBaseNetModel.Companion.getEnKey());
                // The order is session saved, broadcast sent, then user stored; a failure in the
                // broadcast step means the user is not stored.
                getContext().sendBroadcast(intent);
                UserInfoStore userInfoStore2 = UserInfoStore.Companion.getInstance(context);
                userInfoStore2.saveUserInfo(user);
            }
        } catch (Exception ex) {
            // Any exception above, from a null field to a storage failure, is logged here and not
            // rethrown to the caller.
            Logger.Companion.logError((Throwable) ex);
        }
    }
}
