/*
 * Exposes the rank requests as Observables, each wrapping a loader that receives this model. Each
 * loader builds its own Retrofit client through the static bridges here. Creating an Observable
 * runs nothing. The loader's request runs on subscription, and again for every further subscriber.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.RankBook;
import com.pelritec.readbook.bean.RankChannelBean;
import com.pelritec.readbook.bean.RankName;

import app.readbook.net.service.ReaderFlagF;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public final class RankNetModel extends MBaseNetModel implements ReaderFlagF {

    /**
     * Static entry point through which the loaders reach the createRetrofit(String) inherited from
     * MBaseNetModel.
     */
    public static final Retrofit createRetrofit(RankNetModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    // The same bridge under the name RankNameSource calls.
    public static final Retrofit retrofitOf(RankNetModel model, String baseUrl) {
        return createRetrofit(model, baseUrl);
    }

    public Observable<RankBook> getRankBooks(int channelId) {
        // channelId is handed to the loader and sent as the request parameter when subscribed.
        Observable<RankBook> rankBook = Observable.create(new RankBookLoader<RankBook>(this, channelId));
        return rankBook;
    }

    public Observable<RankName> getRankNames(int type) {
        // RankNameSource is wired like the other two loaders, taking this model and the type.
        Observable<RankName> rankName = Observable.create(new RankNameSource<RankName>(this, type));
        return rankName;
    }

    public Observable<RankChannelBean> getRankChannels() {
        Observable<RankChannelBean> rankChannel = Observable.create(new RankChannelLoader<RankChannelBean>(this));
        return rankChannel;
    }

    public RankNetModel(@NotNull Context context) {
        super(context);
    }
}
