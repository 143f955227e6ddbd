/*
 * Requests the current user's picture record through UserProfileApi when subscribed and passes the
 * body on only for a successful HTTP status. Failures of any kind are logged and produce neither
 * an emission nor an error.
 */
package app.book.remote;

import com.pelritec.readbook.bean.PictureBean;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.UserProfileApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class PictureSubscriber<T> implements ObservableOnSubscribe<PictureBean> {
    public final UserNetModel repository;

    public PictureSubscriber(UserNetModel userNetModel) {
        this.repository = userNetModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<PictureBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            // The request is synchronous on the subscribing thread, and each new subscription
            // sends a new request.
            Response<PictureBean> response = UserNetModel.access$createRetrofit(this.repository, "https://api.bookapp.example/").create(UserProfileApi.class).getUserPicture().execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    emitter.onNext((PictureBean) response.body());
                }
            }
        } catch (Exception ex2) {
            Logger.Companion.logError((Throwable) ex2);
        }
    }
}
