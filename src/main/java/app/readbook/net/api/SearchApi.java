package app.readbook.net.api;

import com.pelritec.readbook.bean.SearchHotBean;
import com.pelritec.readbook.bean.SearchRecommend;
import com.pelritec.readbook.bean.SearchResultBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *  @describe 搜索相关接口
 */
public interface SearchApi {

    /**
     * 获取热词
     */
    @NotNull
    @GET("api/lookUp/hotWord")
    Call<SearchHotBean> getHotWords();

    /**
     * 获取推荐书籍
     */
    @NotNull
    @GET("api/lookUp/recommend")
    Call<SearchRecommend> getRecommendBooks(@Query("page") int page,
                                            @Query("pagesize") int pagesize);

    /**
     * 搜索词的相应书籍
     *
     * @param bookName 书籍关键字
     */
    @FormUrlEncoded
    @NotNull
    @POST("api/booksearch")
    Call<SearchResultBean> searchBooks(@NotNull @Field("key") String bookName,
                                       @Field("page") int page,
                                       @Field("pagesize") int pagesize);
}
