/*
 * Sends an asynchronous GET with OkHttp for AdOkHttpModel. Each call builds a new client with
 * 5-second timeouts and the pass-through interceptor, then enqueues the request. The outcome
 * reaches the listener from OkHttp's callback thread.
 */
package com.ralnevio.bundle.net;

import com.ralnevio.bundle.listener.NetListener;
import com.ralnevio.bundle.util.BundleLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MBaseOKHttpNet {

    public Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder.connectTimeout(5L, TimeUnit.SECONDS);
            builder.writeTimeout(5L, TimeUnit.SECONDS);
            builder.readTimeout(5L, TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);
        } catch (Exception e) {
            BundleLog.e(e);
        }
        return builder;
    }

    public void createOkHttp(String url, final NetListener netListener) {
        Request request = new Request.Builder().url(url).build();
        Call call = createClientBuilder().build().newCall(request);
        // enqueue returns at once. The callbacks below run later on OkHttp's dispatcher threads.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors, timeouts and cancellation. The same 2001 code is used
                // as in MBaseHttpNet.
                if (netListener != null) {
                    netListener.onFail(2001, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (netListener != null) {
                    // onResponse fires for every HTTP status, so a 404 or 500 body also arrives
                    // through onSuccess. string() reads the whole body into memory.
                    netListener.onSuccess(response.body().string());
                }
            }
        });
    }


}
