/*
 * Retrofit service with one GET, taking no parameters, that returns the version update bean from
 * the android path.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.VersionUpdateBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionApi {

    @NotNull
    @GET("api/version/android")
    Call<VersionUpdateBean> getVersionUpdate();
}
