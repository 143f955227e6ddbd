/*
 * Retrofit service with two calls, a config GET and an ad POST; each returned Call sends nothing
 * until it is executed or enqueued.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.AdBean;
import com.pelritec.readbook.bean.AdPositionBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 *  @describe 配置接口
 */
public interface AdApi {

    /**
     * 获取配置
     */
    @NotNull
    @GET("api/config")
    Call<AdPositionBean> getAdConfig();


    /**
     * The argument goes in the form body under the key "type", not "api".
     */
    @NotNull
    @FormUrlEncoded
    @POST("api/ad")
    Call<AdBean> postAdRequest(@NotNull @Field("type") String api);

}
