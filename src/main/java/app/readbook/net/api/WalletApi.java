/*
 * Retrofit service that loads wallet data and posts a points request by id.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.WalletBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface WalletApi {

    @NotNull
    @GET("api/wallet")
    Call<WalletBean> getWallet();

    /**
     * This POST uses the "api/points" path that PointsApi reads by GET, and it returns the same
     * bean type as CashApi.requestCash.
     */
    @NotNull
    @POST("api/points")
    @FormUrlEncoded
    Call<CashBean> requestPoints(@NotNull @Field("id") String id);

}
