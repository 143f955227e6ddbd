/*
 * Loads mall data for one mall type using cache first and then the network, so a subscriber may
 * get two items: the cached copy, then the fresh reply. The cache is a stored object file per
 * type, read before the connectivity check and overwritten after each successful fetch. A record
 * with code 2 stands for no data and is emitted only when nothing came from the cache, so offline
 * or failed loads never follow a cached value with an empty one.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.readbook.bean.TalveTixInfo;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.MallApi;
import app.logging.FileUtil;
import app.logging.Logger;
import app.logging.NetworkUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class TalveTixSubscriber<T> implements ObservableOnSubscribe<TalveTixInfo> {
    public final MallNetModel repository;
    public final int mallType;

    public TalveTixSubscriber(MallNetModel mallNetModel, int mallType) {
        this.repository = mallNetModel;
        this.mallType = mallType;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<TalveTixInfo> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // This is set once the cached item is emitted; the offline and exception paths both read
        // it to decide whether a code-2 record is needed.
        boolean hasCache = false;
        try {
            // There is one file per type, used for both the read and the write; e.g. mallType 3
            // uses book_mall_3.txt.
            String cacheFileName = "book_mall_" + this.mallType + ".txt";
            try {
                Object cachedValue = FileUtil.instance.loadObject(this.repository.getContext(), cacheFileName);
                if (cachedValue != null) {
                    emitter.onNext((TalveTixInfo) cachedValue);
                    hasCache = true;
                }
            } catch (Exception ex) {
                // An unreadable cache is only logged, so the connectivity check and network fetch
                // still run.
                Logger.Companion.logError((Throwable) ex);
            }
            if (!NetworkUtils.isConnected(this.repository.getContext())) {
                if (!hasCache) {
                    TalveTixInfo talveTixInfo = new TalveTixInfo();
                    talveTixInfo.setCode(2);
                    emitter.onNext(talveTixInfo);
                }
                return;
            }
            Response<TalveTixInfo> response = MallNetModel.access$createRetrofit(this.repository, "https://api.bookapp.example/").create(MallApi.class).getMallInfo(this.mallType).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    TalveTixInfo data = (TalveTixInfo) response.body();
                    FileUtil fileUtil = FileUtil.instance;
                    Context context = this.repository.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(data, "data");
                    fileUtil.saveObject(context, cacheFileName, data);
                    emitter.onNext(data);
                }
            }
        } catch (Exception ex2) {
            if (!hasCache) {
                TalveTixInfo talveTixInfo2 = new TalveTixInfo();
                talveTixInfo2.setCode(2);
                emitter.onNext(talveTixInfo2);
            }
            Logger.Companion.logDebug("getTalveTix Net thread interrupted");
        }
    }
}
