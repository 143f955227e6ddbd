/*
 * Retrofit service that loads the reading history and clears entries from it by POST.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.ReadHistoryServerBean;
import com.pelritec.readbook.bean.ServerStatus;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 *  @describe 历史记录相关接口
 */
public interface ReadHistoryApi {


    @NotNull
    @GET("api/history")
    Call<ReadHistoryServerBean> getReadHistory();

    /**
     * All the ids go in one string form field, so the caller joins them in the format the server
     * expects.
     */
    @NotNull
    @FormUrlEncoded
    @POST("api/clear")
    Call<ServerStatus> clearReadHistory(@NotNull @Field("book_ids") String book_ids);
}
