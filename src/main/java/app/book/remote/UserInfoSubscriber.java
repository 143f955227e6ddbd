/*
 * Supplies the current user's profile, taking different routes for logged-out and logged-in
 * states. A logged-out user gets only what UserNetModel.access$emitUser emits. A logged-in user
 * first gets the cached profile from user_.txt, then, when online, a fresh server copy that
 * replaces the cache. A reply with a code other than 1 falls back to access$emitUser, and code -10
 * also clears the stored session id, the cached userKey and the stored enkey.
 */
package app.book.remote;

import com.pelritec.readbook.bean.UserBean;

import org.jetbrains.annotations.NotNull;

import app.config2.AdFreeChecker;
import app.config2.GlobalCache;
import app.readbook.net.api.UserProfileApi;
import app.logging.AppConstants;
import app.logging.FileUtil;
import app.logging.Logger;
import app.logging.NetworkUtils;
import app.logging.ReadBookPrefs;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class UserInfoSubscriber<T> implements ObservableOnSubscribe<UserBean> {
    public final UserNetModel repository;

    public UserInfoSubscriber(UserNetModel userNetModel) {
        this.repository = userNetModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<UserBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            // The inner try covers only the login check and the cache read, so a bad cache file is
            // logged and the network fetch still follows.
            try {
                if (!AdFreeChecker.Companion.getInstance(this.repository.getContext()).isLoggedIn()) {
                    UserNetModel.access$emitUser(this.repository, emitter);
                    return;
                }
                Object obj = FileUtil.instance.loadObject(this.repository.getContext(), "user_.txt");
                if (obj != null) {
                    UserBean userBean = (UserBean) obj;
                    UserNetModel.access$saveUserBean(this.repository, userBean);
                    emitter.onNext(userBean);
                }
            } catch (Exception ex) {
                Logger.Companion.logError((Throwable) ex);
            }
            // When offline, the logged-in path ends with just the cached profile, or with nothing
            // if no cache file existed.
            if (!NetworkUtils.isConnected(this.repository.getContext())) {
                return;
            }
            Response<UserBean> response = UserNetModel.access$createRetrofit(this.repository, "https://api.bookapp.example/").create(UserProfileApi.class).getUserInfo().execute();
            if (response != null && response.isSuccessful()) {
                UserBean result = response.body();
                Intrinsics.checkExpressionValueIsNotNull(result, "result");
                // Code 1 is the only accepted result; the cache file is rewritten after emission,
                // so the next logged-in subscription starts from this copy.
                if (result.getCode() == 1) {
                    UserNetModel.access$saveUserBean(this.repository, result);
                    emitter.onNext(result);
                    FileUtil.instance.saveObject(this.repository.getContext(), "user_.txt", result);
                } else {
                    UserNetModel.access$emitUser(this.repository, emitter);
                    // The -10 case is logged as a login failure and wipes the share_phpssid pref,
                    // the userKey cache entry and the stored enkey, after the fallback emission
                    // above.
                    if (result.getCode() == -10) {
                        Logger.Companion.logDebug("login fail");
                        ReadBookPrefs.Companion.putString(this.repository.getContext(), "share_phpssid", "");
                        GlobalCache.Companion.getInstance().remove("userKey");
                        ReadBookPrefs.Companion.putString(this.repository.getContext(), AppConstants.INSTANCE.getShareEnkeyKey(), "");
                    }
                }
                return;
            }
            UserNetModel.access$emitUser(this.repository, emitter);
        } catch (Exception ex2) {
            // Any failure not caught by the inner handler, including a failed request, ends in a
            // record with code 0 instead of an error signal.
            UserBean userBean2 = new UserBean();
            userBean2.setCode(0);
            emitter.onNext(userBean2);
            Logger.Companion.logDebug("get User Data error");
        }
    }
}
