/*
 * Retrofit service that submits an invite code as the "code" form field in a POST and returns the
 * server's reply bean.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.InviteCodeBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *  @describe 邀请码
 */
public interface InviteCodeApi {

    @NotNull
    @FormUrlEncoded
    @POST("api/inviteCode")
    Call<InviteCodeBean> submitInviteCode(@NotNull @Field("code") String code);
}
