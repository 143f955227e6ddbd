/*
 * Provides one cold Observable, built from an XMFetcher that receives this model, plus the static
 * bridges that let that fetcher reach the inherited getRetrofit.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.XMBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.book.remote.contract.XmModel;
import io.reactivex.Observable;

public final class XmRemoteModel extends MBaseNetModel implements XmModel {
    public XmRemoteModel(@NotNull Context context) {
        super(context);
    }

    // 供回调类调用受保护的 getRetrofit
    public static final Retrofit createRetrofit(XmRemoteModel model, String baseUrl) {
        return model.getRetrofit(baseUrl);
    }

    // The same bridge under the name XMFetcher calls.
    public static final Retrofit buildRetrofit(XmRemoteModel model, String baseUrl) {
        return createRetrofit(model, baseUrl);
    }

    @NotNull
    public Observable<XMBean> fetchXmBooks() {
        // Observable.create runs the fetcher on each subscription, so subscribing twice repeats
        // its work.
        Observable<XMBean> observable = Observable.create(new XMFetcher(this));
        return observable;
    }
}
