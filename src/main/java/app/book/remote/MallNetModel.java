/*
 * Network model for the book mall. Each fetch method packs its arguments into a new source object
 * and returns it through Observable.create, so the request runs only when the Observable is
 * subscribed to, and runs again for each subscription. The sources build their Retrofit client
 * through retrofitOf, which exposes this model's protected factory, and each source chooses its
 * own base URL.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.TalveTixInfo;
import com.pelritec.readbook.bean.MallBookBean;
import com.pelritec.readbook.bean.MallPullListBean;
import com.pelritec.readbook.bean.SlideDataBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.book.remote.service.MallNetContract;
import io.reactivex.Observable;
import retrofit2.Retrofit;

public final class MallNetModel extends MBaseNetModel implements MallNetContract {

    public MallNetModel(@NotNull Context context) {
        super(context);
    }

    // Gives the subscriber classes access to the protected Retrofit factory.
    public static final Retrofit retrofitOf(MallNetModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    // The same bridge under the name TalveTixSubscriber calls.
    public static final Retrofit access$createRetrofit(MallNetModel model, String baseUrl) {
        return retrofitOf(model, baseUrl);
    }

    @NotNull
    public Observable<MallPullListBean> fetchMallPullList(@NotNull Map<String, Integer> map) {
        Observable<MallPullListBean> observable =
                Observable.create(new MallPullListSource(this, map));
        return observable;
    }

    @NotNull
    public Observable<SlideDataBean> fetchSlideData(@NotNull String position) {
        Observable<SlideDataBean> observable =
                Observable.create(new MallSlideSource(this, position));
        return observable;
    }

    @NotNull
    public Observable<MallBookBean> fetchMallBooks(@NotNull Map<String, Integer> map) {
        Observable<MallBookBean> observable =
                Observable.create(new MallBookSource(this, map));
        return observable;
    }

    @NotNull
    public Observable<TalveTixInfo> fetchTalveTixInfo(int index) {
        // The index is passed unchanged to TalveTixSubscriber.
        Observable<TalveTixInfo> observable =
                Observable.create(new TalveTixSubscriber<>(this, index));
        return observable;
    }

}
