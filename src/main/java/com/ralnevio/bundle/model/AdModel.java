/*
 * Does the config and log requests with Retrofit wrapped in RxJava. Each interface method returns
 * a cold Observable that makes a blocking Retrofit call when it is subscribed. Each listener
 * overload subscribes on the io scheduler, delivers on the Android main thread and adapts the
 * result to NetListener. A config body is stored under "share_config_data" before the listener
 * hears of it. A log result only signals success, and log errors are only logged.
 */
package com.ralnevio.bundle.model;

import android.text.TextUtils;

import com.ralnevio.bundle.bean.LogBean;
import com.ralnevio.bundle.listener.NetListener;
import com.ralnevio.bundle.model.api.IAdApi;
import com.ralnevio.bundle.model.inter.IAdModel;
import com.ralnevio.bundle.net.MBaseNet;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.bundle.util.ShareBundleData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Response;

public class AdModel extends MBaseNet implements IAdModel {

    /**
     * 配置接口
     */
    @Override
    public Observable<String> loadConfig(final Map<String, Object> map) {
        // Only a successful response emits a value. A non-2xx response ends the Observable with
        // an error instead.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String BASE = "https://config.adnetwork.example/";
                // getRetrofitObject builds a new Retrofit and OkHttpClient on every subscription.
                // execute() blocks the subscribing thread. An IOException it throws leaves
                // subscribe, and Observable.create turns that into onError.
                Response<String> response = getRetrofitObject(BASE).create(IAdApi.class).loadConfig(map).execute();
                if (response != null && response.isSuccessful()) {
                    // The String body comes from the scalars converter that MBaseNet registers
                    // before Gson.
                    emitter.onNext(response.body());
                } else {
                    emitter.onError(new Exception(response == null ? "empty response" : "HTTP " + response.code()));
                }
            }
        });
        return observable;
    }

    public void loadConfig(final Map<String, Object> map, final NetListener netListener) {
        Observable<String> observable = loadConfig(map);
        Consumer<String> consumer = new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                // A null or empty body is neither stored nor reported, so the listener gets no
                // callback.
                if (!TextUtils.isEmpty(data)){
                    // Stored before onSuccess, so code run from onSuccess can already read the new
                    // value.
                    ShareBundleData.putString("share_config_data",data);
                    if (netListener != null) {
                        netListener.onSuccess(data);
                    }
                }
            }
        };
        // Nothing is sent until this subscribe. Calling loadConfig(map) on its own only builds the
        // Observable.
        // A failed request (no network, no answer) goes to the listener as a network error.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (netListener != null) {
                    // 2001 is the same failure code the other network helpers pass to onFail.
                    netListener.onFail(2001, e.getMessage());
                }
            }
        });
    }

    /**
     * 日志上报
     */
    @Override
    public Observable<LogBean> sendLog(final Map<String, Object> map) {
        Observable<LogBean> observable = Observable.create(new ObservableOnSubscribe<LogBean>() {
            @Override
            public void subscribe(ObservableEmitter<LogBean> emitter) throws Exception {
                String BASE = "https://service.adnetwork.example/";
                // Unlike loadConfig, a non-2xx response emits nothing here. Only an exception
                // thrown by execute() reaches onError.
                Response<LogBean> response = getRetrofitObject(BASE).create(IAdApi.class).sendLogApi(map).execute();
                if (response != null && response.isSuccessful()) {
                    emitter.onNext(response.body());
                }
            }
        });
        return observable;
    }

    public void sendLog(final Map<String, Object> map, final NetListener netListener) {
        Observable<LogBean> observable = sendLog(map);
        Consumer<LogBean> consumer = new Consumer<LogBean>() {
            @Override
            public void accept(LogBean logBean) throws Exception {
                if (netListener != null) {
                    // The LogBean content is ignored, and the listener only gets an empty string.
                    netListener.onSuccess("");
                }
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors are only logged, so the listener never hears of a failed log call.
                BundleLog.e(e);
            }
        });
    }
}
