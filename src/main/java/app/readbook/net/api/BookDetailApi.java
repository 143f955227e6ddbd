/*
 * Retrofit service that fetches one book's detail, sending the integer id as the "id" query
 * parameter.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.BookDeatilInfo;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *  @describe 书籍详情接口
 */
public interface BookDetailApi {

    @NotNull
    @GET("api/book")
    Call<BookDeatilInfo> getBookDetail(@Query("id") int bookId);
}
