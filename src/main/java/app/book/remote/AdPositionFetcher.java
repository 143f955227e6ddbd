/*
 * Loads the ad position config for an RxJava observer in two steps. It first emits any copy cached
 * in the file "ad_pos_l.txt", then fetches a fresh copy from the server, writes it back to that
 * file and emits it. An observer can therefore get two items (cached, then fresh), only one, or
 * none.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.readbook.bean.AdPositionBean;

import app.readbook.net.api.AdApi;
import app.logging.FileUtil;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class AdPositionFetcher<T> implements ObservableOnSubscribe<AdPositionBean> {
    public final AdRepository model;

    public AdPositionFetcher(AdRepository adRepository) {
        this.model = adRepository;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<AdPositionBean> emitter) {
        try {
            // The cache read has its own try, so a missing or unreadable file is logged and the
            // network fetch below still runs.
            try {
                Object cached = FileUtil.instance.loadObject(this.model.getContext(), "ad_pos_l.txt");
                if (cached != null) {
                    emitter.onNext((AdPositionBean) cached);
                }
            } catch (Exception e) {
                Logger.INSTANCE.logError(e);
            }
            Response<AdPositionBean> response = AdRepository.createRetrofit(this.model, "https://api.example/").create(AdApi.class).getAdConfig().execute();
            if (response != null && response.isSuccessful()) {
                AdPositionBean adPositionBean = response.body();
                try {
                    FileUtil fileUtil = FileUtil.instance;
                    Context context = this.model.getContext();
                    // A failed save is logged here, and the fresh config is still emitted below.
                    fileUtil.saveObject(context, "ad_pos_l.txt", adPositionBean);
                } catch (Exception e) {
                    Logger.INSTANCE.logError(e);
                }
                emitter.onNext(adPositionBean);
            }
        } catch (Exception unused) {
            Logger.INSTANCE.logDebug("get AdPosition Data error");
        }
    }
}
