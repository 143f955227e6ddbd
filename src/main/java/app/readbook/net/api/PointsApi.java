/*
 * Retrofit service that GETs points data and appends each entry of an integer map as a query
 * parameter.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.HaiDouBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PointsApi {
    @NotNull
    @GET("api/points")
    Call<HaiDouBean> getPoints(@QueryMap @NotNull Map<String, Integer> params);
}
