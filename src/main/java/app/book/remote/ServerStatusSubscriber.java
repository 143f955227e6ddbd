/*
 * Sends a preference value to the server through UserPrefApi.setUserPref and emits the
 * ServerStatus reply when the HTTP status is successful. It uses the same UserPrefApi as
 * PrefSubscriber, which reads the preference while this class writes it.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ServerStatus;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.UserPrefApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class ServerStatusSubscriber<T> implements ObservableOnSubscribe<ServerStatus> {
    public final ConfigNetModel repository;
    public final int state;

    public ServerStatusSubscriber(ConfigNetModel configNetModel, int state) {
        this.repository = configNetModel;
        this.state = state;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            // The state int goes out as given with no range check here; failures are logged and
            // emit nothing.
            Response<ServerStatus> response = ConfigNetModel.access$createRetrofit(this.repository, "https://api.bookapp.example/").create(UserPrefApi.class).setUserPref(this.state).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    emitter.onNext((ServerStatus) response.body());
                }
            }
        } catch (Exception ex2) {
            Logger.Companion.logError((Throwable) ex2);
        }
    }
}
