package app.readbook.net.api;

import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.SigninBean;
import com.pelritec.readbook.bean.TaskBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *  @describe 任务相关
 */
public interface TaskApi {

    /**
     * 日常任务
     */
    @NotNull
    @GET("api/task")
    Call<TaskBean> getTasks();

    /**
     * 领取奖励
     * @param type 类型
     */
    @NotNull
    @GET("api/task/achieve")
    Call<ServerStatus> achieveTask(@NotNull @Query("type") String type);

    /**
     * 签到信息
     */
    @NotNull
    @GET("api/signin")
    Call<SigninBean> getSignin();
}
