/*
 * Retrofit service that reports a log entry by GET, appending each string map entry as a query
 * parameter.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.ServerStatus;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface UlogApi {
    @NotNull
    @GET("api/ulog")
    Call<ServerStatus> sendLogApi(@NotNull @QueryMap Map<String, String> params);
}
