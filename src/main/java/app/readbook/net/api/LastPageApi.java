/*
 * Retrofit service that requests last-page data for a book, passing its id as the "book_id" query
 * parameter.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.LastPageBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LastPageApi {

    @NotNull
    @GET("api/lastpage")
    Call<LastPageBean> getLastPage(@Query("book_id") int bookId);
}
