/*
 * Logs the user out on the server and emits the returned status. When the code is 1 it then clears
 * the local session: the stored user info flag, preference keys, GlobalCache entries, the saved
 * cookie and the cookie and key on MBaseNetModel. Last, it broadcasts the logout action. A thrown
 * exception reaches the observer through onError.
 */
package app.book.remote;

import android.content.Intent;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.UserInfoBean;

import app.config2.AdConfig;
import app.config2.GlobalCache;
import app.local.UserInfoStore;
import app.readbook.net.api.LoginApi;
import app.logging.AppConstants;
import app.logging.Logger;
import app.logging.ReadBookPrefs;
import app.logging.SessionStore;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class LogoutFetcher<T> implements ObservableOnSubscribe<ServerStatus> {

    public final UserRepository model;

    public LogoutFetcher(UserRepository userRepository) {
        this.model = userRepository;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            Response<ServerStatus> response = UserRepository.createRetrofit(this.model, "https://api.example/").create(LoginApi.class).logout().execute();
            if (response != null && response.isSuccessful()) {
                // The body is emitted before the cleanup below, so an observer reacting at once
                // may run before local state is cleared.
                emitter.onNext(response.body());
                Object body = response.body();
                // Only code 1 triggers the cleanup; any other code leaves every local login value
                // as it was.
                if (((ServerStatus) body).getCode() == 1) {
                    UserInfoBean userInfo = UserInfoStore.companion.getInstance(this.model.getContext()).getUserInfo();
                    userInfo.setIsExiteLogin(true);
                    UserInfoStore.companion.getInstance(this.model.getContext()).saveUserInfo(userInfo);
                    ReadBookPrefs.INSTANCE.putString(this.model.getContext(), "share_phpssid", "");
                    GlobalCache.Companion.getInstance().remove("userKey");
                    ReadBookPrefs.INSTANCE.putString(this.model.getContext(), AppConstants.INSTANCE.getShareEnkeyKey(), "");
                    GlobalCache.Companion.getInstance().put("needRefreshSelf", Boolean.valueOf(true));
                    // Account creation time is reset to 0 both in preferences and in AdConfig, and
                    // the ad-free end time in preferences.
                    ReadBookPrefs.INSTANCE.putLong(this.model.getContext(), "share_create_account_time", 0);
                    AdConfig.companion.getInstance().setAccountCreateTime(0);
                    ReadBookPrefs.INSTANCE.putLong(this.model.getContext(), "share_ad_free_end", 0);
                    SessionStore.companion.getInstance(this.model.getContext()).saveCookie("", "");
                    // Clears the cookie and key kept on MBaseNetModel's companion, which the net
                    // models in this package extend.
                    MBaseNetModel.companion.setCookie("");
                    MBaseNetModel.companion.setEnKey("");
                    this.model.getContext().sendBroadcast(new Intent(AppConstants.INSTANCE.getLogoutAction()));
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
            // The isDisposed check keeps onError from being called on an observer that has already
            // been disposed.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
