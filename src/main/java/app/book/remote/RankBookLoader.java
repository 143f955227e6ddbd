/*
 * Requests the ranked books of one channel through a rank API client built from RankNetModel,
 * synchronously on the subscribing thread. Only a successful body is emitted. A non-successful
 * response returns without emitting, and an exception is just logged, so on failure the subscriber
 * receives no value.
 */
package app.book.remote;

import app.readbook.net.api.RankApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.RankBook;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class RankBookLoader<T> implements io.reactivex.ObservableOnSubscribe<RankBook> {

    public final RankNetModel rankModel;

    public final int channelId;

    @Override
    public final void subscribe(@NotNull final ObservableEmitter<RankBook> emitter) {
        try {
            Retrofit retrofit = RankNetModel.createRetrofit(rankModel, "https://api.reader.example/");
            RankApi rankApi = retrofit.create(RankApi.class);
            Response<RankBook> response = rankApi.getRankBooks(channelId).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                // No code 2 bean is sent on this path, unlike in RankChannelLoader's catch.
                return;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public RankBookLoader(RankNetModel rankModel, int channelId) {
        this.rankModel = rankModel;
        this.channelId = channelId;
    }
}
