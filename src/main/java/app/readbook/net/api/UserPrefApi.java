/*
 * Retrofit service that reads the user preference and posts a new category id as the "cat_id" form
 * field.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.PrefBean;
import com.pelritec.readbook.bean.ServerStatus;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserPrefApi {

    /**
     * The leading slash makes the path resolve from the host root, dropping any path in the base
     * URL.
     */
    @NotNull
    @GET("/api/user/pref")
    Call<PrefBean> getUserPref();

    @FormUrlEncoded
    @NotNull
    @POST("/api/user/pref")
    Call<ServerStatus> setUserPref(@Field("cat_id") int catId);

}
