/*
 * Retrofit service with two read-only GETs, for gains and treasure data, and one form POST that
 * submits an amount.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.CashMingXiBean;
import com.pelritec.readbook.bean.TreasureBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CashApi {

    @GET("api/gain")
    @NotNull
    Call<CashMingXiBean> getCashGains();

    @GET("api/treasure")
    @NotNull
    Call<TreasureBean> getTreasure();

    /**
     * The amount is sent as a string form field, so the caller decides how the number is
     * formatted.
     */
    @FormUrlEncoded
    @POST("api/cash")
    @NotNull
    Call<CashBean> requestCash(@NotNull @Field("amount") String amount);
}
