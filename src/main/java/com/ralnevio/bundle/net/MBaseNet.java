/*
 * Creates the Retrofit instances AdModel uses. Each getRetrofitObject call builds a new
 * OkHttpClient with 5-second timeouts and the pass-through interceptor. It then registers the
 * scalars converter and the Gson converter.
 */
package com.ralnevio.bundle.net;

import com.ralnevio.bundle.util.BundleLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MBaseNet {

    /**
     * Rebuilds the request unchanged and forwards it, so it currently alters nothing.
     */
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

    /**
     * 请求总接口
     */
    public Retrofit getRetrofitObject(String requestUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        try {
            // Retrofit requires a base URL ending in "/". If this throws, the error is logged, but
            // build() then fails because no base URL is set.
            builder.baseUrl(requestUrl);
            // Order matters: Retrofit tries converters in the order they were added, so String
            // bodies use scalars and types such as LogBean fall through to Gson.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(createClientBuilder().build());
        } catch (Exception e) {
            BundleLog.e(e);
        }
        return builder.build();

    }

}
