package app.readbook.net.api;

import com.pelritec.readbook.bean.BookContentServerBean;
import com.pelritec.readbook.bean.ChapterListServerBean;
import com.pelritec.readbook.bean.ReadTaskBean;
import com.pelritec.readbook.bean.ReadTimeBean;
import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.chapterPointsGetBean;
import com.pelritec.readbook.bean.chapterPointsPostBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *  @describe 阅读相关接口
 */
public interface ReadingApi {

    /**
     * 获取章节目录
     */
    @NotNull
    @GET("api/catalog")
    Call<ChapterListServerBean> getChapterList(@Query("book_id") int bookId);

    /**
     * 获取章节内容
     */
    @NotNull
    @GET("api/chapter")
    Call<BookContentServerBean> getChapterContent(@Query("book_id") int bookId, @Query("chapter") int chapterId);

    /**
     * 阅读章节上传
     * @param p 参数
     */
    @NotNull
    @FormUrlEncoded
    @POST("api/chapterPoints")
    Call<chapterPointsPostBean> postChapterPoints(@NotNull @FieldMap Map<String, String> p);

    /**
     * 阅读批量上传
     * @param jsonArrays 阅读记录
     */
    @NotNull
    @FormUrlEncoded
    @POST("api/readBatch")
    Call<ServerStatus> uploadReadBatch(@NotNull @Field("data") JSONArray jsonArrays);

    /**
     * 获取章节海豆
     */
    @NotNull
    @GET("api/chapterPoints")
    Call<chapterPointsGetBean> getChapterPoints();

    /**
     * 提交阅读时长
     * @param p 参数
     */
    @NotNull
    @FormUrlEncoded
    @POST("api/read")
    Call<ReadTimeBean> postReadTime(@FieldMap @NotNull Map<String, String> p);

    /**
     * 阅读任务
     */
    @NotNull
    @GET("api/readTask")
    Call<ReadTaskBean> getReadTask();


}
