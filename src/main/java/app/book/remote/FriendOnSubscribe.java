/*
 * Fetches the friend list with a blocking FriendApi.getFriends call on the subscribing thread and
 * emits the body of a successful response. At most one value is emitted, and no completion
 * follows.
 */
package app.book.remote;

import com.pelritec.readbook.bean.FriendBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import app.logging.Logger;
import app.readbook.net.api.FriendApi;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class FriendOnSubscribe<T> implements ObservableOnSubscribe<FriendBean> {

    private final FriendModel model;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<FriendBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        Response<FriendBean> response;
        try {
            Retrofit retrofit = FriendModel.getRetrofit(model, "https://h5.reader.example/");
            Call<FriendBean> loadFriend = retrofit.create(FriendApi.class).getFriends();
            response = loadFriend.execute();
            // A non-successful status emits nothing and sends no terminal signal.
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a subscriber cannot tell a failed request from one
            // still in progress.
            Logger.INSTANCE.logError(e);
        }
    }

    public FriendOnSubscribe(FriendModel model) {
        this.model = model;
    }
}
