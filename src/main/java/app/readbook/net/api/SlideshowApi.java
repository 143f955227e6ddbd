/*
 * Retrofit service that GETs slideshow data for a position name placed in the path, the same
 * request that MallApi.getSlideshow makes.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.SlideDataBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SlideshowApi {

    @NotNull
    @GET("api/slideshow/{position}")
    Call<SlideDataBean> getSlides(@Path("position") @NotNull String position);
}
