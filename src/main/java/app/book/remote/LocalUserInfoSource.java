/*
 * Emits the locally stored user info to an RxJava observer after resetting its logged-out flag
 * from the current login state.
 */
package app.book.remote;

import com.pelritec.readbook.bean.UserInfoBean;

import app.config2.AdFreeChecker;
import app.local.UserInfoStore;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class LocalUserInfoSource<T> implements ObservableOnSubscribe<UserInfoBean> {

    public final UserRepository model;

    public LocalUserInfoSource(UserRepository userRepository) {
        this.model = userRepository;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<UserInfoBean> emitter) {
        try {
            UserInfoBean userInfo = UserInfoStore.companion.getInstance(this.model.getContext()).getUserInfo();
            // The flag is overwritten each time, whatever was read from the store: isLoggedIn true
            // sets IsExiteLogin to false, and false sets it to true.
            userInfo.setIsExiteLogin(!AdFreeChecker.Companion.getInstance(this.model.getContext()).isLoggedIn());
            emitter.onNext(userInfo);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }
}
