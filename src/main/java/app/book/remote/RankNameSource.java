/*
 * Looks up rank names for a rank type through the rank API when the Observable is subscribed to.
 * Only a 2xx reply emits, carrying the parsed body. A non-2xx reply emits nothing, and a thrown
 * exception is logged but is neither emitted nor passed to the subscriber as an error.
 */
package app.book.remote;

import com.pelritec.readbook.bean.RankName;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.RankApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class RankNameSource<T> implements ObservableOnSubscribe<RankName> {

    @Override
    public final void subscribe(@NotNull ObservableEmitter<RankName> observableEmitter) {
        try {
            Response<RankName> result = (RankNetModel.retrofitOf(api, "https://h5.reader.example/").create(RankApi.class)).
                    getRankName(rankType).execute();
            if (result != null && result.isSuccessful()) {
                observableEmitter.onNext(result.body());
            }
        } catch (Exception ex1) {
            Logger.logError(ex1);
        }
    }

    private final RankNetModel api;

    private final int rankType;

    public RankNameSource(RankNetModel api, int rankType) {
        this.api = api;
        this.rankType = rankType;
    }

}
