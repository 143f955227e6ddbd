/*
 * Retrofit service for the user profile: a GET and a form POST on the same "api/user" path, both
 * returning the user bean, plus a GET for the user picture.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.PictureBean;
import com.pelritec.readbook.bean.UserBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserProfileApi {

    @NotNull
    @GET("api/user")
    Call<UserBean> getUserInfo();


    /**
     * Only the entries the caller puts in the map are sent as form fields.
     */
    @NotNull
    @FormUrlEncoded
    @POST("api/user")
    Call<UserBean> updateUser(@NotNull @FieldMap Map<String, String> params);

    @NotNull
    @GET("api/user/picture")
    Call<PictureBean> getUserPicture();

}
