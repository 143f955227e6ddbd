/*
 * Retrofit service with two GETs that take no parameters, one on the withdraw path and one on the
 * points withdraw path, each with its own bean.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.HDTiXianJiLuBean;
import com.pelritec.readbook.bean.TiXianJuLuBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;

public interface WithdrawApi {

    @NotNull
    @GET("api/withdraw")
    Call<TiXianJuLuBean> getWithdrawRecords();

    @NotNull
    @GET("api/points/withdraw")
    Call<HDTiXianJiLuBean> getPointsWithdrawRecords();
}
