/*
 * Retrofit service for the store page: mall info by an id in the path, slideshow data by a
 * position name, and two lists whose query strings come from integer maps.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.TalveTixInfo;
import com.pelritec.readbook.bean.MallBookBean;
import com.pelritec.readbook.bean.MallPullListBean;
import com.pelritec.readbook.bean.SlideDataBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * mall模块
 *  @describe 书城接口
 */
public interface MallApi {

    @NotNull
    @GET("api/mall/{mallid}")
    Call<TalveTixInfo> getMallInfo(@Path("mallid") int id);

    /**
     * The position string is URL-encoded into the path, and SlideshowApi.getSlides requests this
     * same path.
     */
    @NotNull
    @GET("api/slideshow/{position}")
    Call<SlideDataBean> getSlideshow(@Path("position") @NotNull String position);

    /**
     * Every map entry is appended as a query parameter with an integer value.
     */
    @NotNull
    @GET("api/pulllist")
    Call<MallPullListBean> getPullList(@QueryMap @NotNull Map<String, Integer> params);

    @NotNull
    @GET("api/mallBooks")
    Call<MallBookBean> getMallBooks(@QueryMap @NotNull Map<String, Integer> params);
}
