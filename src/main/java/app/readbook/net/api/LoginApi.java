/*
 * Retrofit service for the account session: a GET logout, a GET that sends a phone number as the
 * "phone" query parameter, and two form POSTs, login and binding, that both return the user info
 * bean.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.UserInfoServerBean;
import com.pelritec.readbook.bean.YanZhengMaBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *  @describe 登录相关
 */
public interface LoginApi {

    @GET("api/logout")
    @NotNull
    Call<ServerStatus> logout();

    @GET("api/provingNum")
    @NotNull
    Call<YanZhengMaBean> getVerificationCode(@NotNull @Query("phone") String phone);

    /**
     * Each map entry is encoded as a separate form field, and the caller builds the whole set.
     */
    @NotNull
    @POST("api/login")
    @FormUrlEncoded
    Call<UserInfoServerBean> login(@FieldMap @NotNull Map<String, String> params);

    @FormUrlEncoded
    @POST("api/binding")
    @NotNull
    Call<UserInfoServerBean> bindAccount(@FieldMap @NotNull Map<String, String> params);
}
