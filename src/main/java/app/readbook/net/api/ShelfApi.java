/*
 * Retrofit service for the bookshelf: a paged GET of shelf books and three form POSTs that add one
 * book, remove one, or remove several. Listing and adding share the "api/shelf" path and differ
 * only by HTTP method.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.BookSelfServerBean;
import com.pelritec.readbook.bean.ServerStatus;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *  @describe 书架接口
 */
public interface ShelfApi {


    /**
     * Page and page size go as the "page" and "pagesize" query parameters.
     */
    @NotNull
    @GET("api/shelf")
    Call<BookSelfServerBean> getShelfBooks(@Query("page") int page,
                                           @Query("pagesize") int pagesize);

    @NotNull
    @FormUrlEncoded
    @POST("api/shelf")
    Call<ServerStatus> addShelfBook(@Field("book_id") int bookId);


    @NotNull
    @FormUrlEncoded
    @POST("api/shelf/rm")
    Call<ServerStatus> removeShelfBook(@Field("book_id") int bookId);


    /**
     * Unlike removeShelfBook, all the ids arrive in one string field, "book_ids", formatted by the
     * caller.
     */
    @NotNull
    @FormUrlEncoded
    @POST("api/shelfbatch")
    Call<ServerStatus> removeShelfBooks(@Field("book_ids") @NotNull String book_ids);
}
