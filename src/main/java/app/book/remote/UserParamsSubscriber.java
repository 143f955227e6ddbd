/*
 * Sends a map of user fields to UserProfileApi.updateUser when subscribed and emits the returned
 * UserBean. Unlike the other subscribers here, it reports failures through onError. A non-success
 * HTTP status becomes an exception naming the code, and thrown exceptions are logged and then
 * forwarded.
 */
package app.book.remote;

import com.pelritec.readbook.bean.UserBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.UserProfileApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class UserParamsSubscriber<T> implements ObservableOnSubscribe<UserBean> {
    public final UserNetModel repository;
    /**
     * This map is passed to updateUser as given; the keys and values the server expects are not
     * checked here.
     */
    public final Map $params;

    public UserParamsSubscriber(UserNetModel userNetModel, Map params) {
        this.repository = userNetModel;
        this.$params = params;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<UserBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            Response<UserBean> response = UserNetModel.access$createRetrofit(this.repository, "https://api.bookapp.example/").create(UserProfileApi.class).updateUser(this.$params).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    emitter.onNext((UserBean) response.body());
                    // The body is stored via access$saveUserBean only after it has been emitted,
                    // so subscribers see the reply before the save.
                    UserNetModel.access$saveUserBean(this.repository, (UserBean) response.body());
                } else {
                    emitter.onError(new Exception("HTTP " + response.code()));
                }
            }
        } catch (Exception ex) {
            Logger.Companion.logError((Throwable) ex);
            emitter.onError(ex);
        }
    }
}
