/*
 * Retrofit service for browsing the catalogue: a category list, books by tag and books by
 * category, the last two built from maps the caller fills in.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.BookCategoryInfo;
import com.pelritec.readbook.bean.BookCategoryResultBean;
import com.pelritec.readbook.bean.TagBooksBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 *  @describe 书库接口
 */
public interface CategoryApi {

    @NotNull
    @GET("api/category")
    Call<BookCategoryInfo> getCategories();

    /**
     * Each map entry becomes its own query parameter on the GET, so the keys must match the
     * server's parameter names.
     */
    @NotNull
    @GET("api/tag/books")
    Call<TagBooksBean> getTagBooks(@QueryMap @NotNull Map<String, Integer> params);

    /**
     * A map of the same kind, with String values, goes here as form fields in the POST body rather
     * than in the query string.
     */
    @NotNull
    @POST("api/catBooks")
    @FormUrlEncoded
    Call<BookCategoryResultBean> getCategoryBooks(@FieldMap @NotNull Map<String, String> params);

}
