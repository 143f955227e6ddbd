/*
 * Requests the list of rank channels and emits the body when the response is successful. A
 * non-successful response returns without emitting. An exception, such as an I/O error from
 * execute, emits a new bean with code 2 after logging. Only thrown failures therefore reach the
 * subscriber as a failure value.
 */
package app.book.remote;

import app.readbook.net.api.RankApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.RankChannelBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class RankChannelLoader<T> implements io.reactivex.ObservableOnSubscribe<RankChannelBean> {

    public final RankNetModel rankModel;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<RankChannelBean> emitter) {
        try {
            Retrofit retrofit = RankNetModel.createRetrofit(rankModel, "https://api.reader.example/");
            RankApi rankApi = retrofit.create(RankApi.class);
            Response<RankChannelBean> response = rankApi.getRankChannels().execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                return;
            }
        } catch (Exception e) {
            // Code 2 marks the failure for the subscriber; the exception itself is not passed on.
            RankChannelBean rankChannelBean = new RankChannelBean();
            rankChannelBean.setCode(2);
            emitter.onNext(rankChannelBean);
            Logger.logError(e);
        }
    }

    public RankChannelLoader(RankNetModel rankModel) {
        this.rankModel = rankModel;
    }
}
