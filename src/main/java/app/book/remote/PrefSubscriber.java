/*
 * Reads the user preference record through UserPrefApi once per subscription and emits its body
 * only when the HTTP status is successful.
 */
package app.book.remote;

import com.pelritec.readbook.bean.PrefBean;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.UserPrefApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class PrefSubscriber<T> implements ObservableOnSubscribe<PrefBean> {
    public final ConfigNetModel repository;

    public PrefSubscriber(ConfigNetModel configNetModel) {
        this.repository = configNetModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<PrefBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            // This is a blocking call: the subscribing thread waits for the reply, so subscribeOn
            // decides where the network work happens.
            Response<PrefBean> response = ConfigNetModel.access$createRetrofit(this.repository, "https://api.bookapp.example/").create(UserPrefApi.class).getUserPref().execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    emitter.onNext((PrefBean) response.body());
                }
            }
        } catch (Exception ex2) {
            // Exceptions end here after logging, and the stream then carries neither an item nor
            // an error.
            Logger.Companion.logError((Throwable) ex2);
        }
    }
}
