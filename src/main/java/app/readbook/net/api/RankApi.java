package app.readbook.net.api;

import com.pelritec.readbook.bean.RankBook;
import com.pelritec.readbook.bean.RankChannelBean;
import com.pelritec.readbook.bean.RankName;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 *  @describe 排行榜接口
 */
public interface RankApi {

    /**
     * 获取书城榜单频道名称
     */
    @NotNull
    @GET("api/rank/channel")
    Call<RankChannelBean> getRankChannels();

    /**
     * 获取榜单名称
     */
    @NotNull
    @GET("api/rank/{id}")
    Call<RankName> getRankName(@Path("id")int id);

    /**
     * 获取榜单书籍
     */
    @NotNull
    @GET("api/rankBook/{id}")
    Call<RankBook> getRankBooks(@Path("id")int id);
}
