/*
 * Retrofit service that loads the points mall listing and exchanges points for a ticket, sending
 * the ticket's integer id as the "ticket_id" query parameter.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.ExchangeHaiDouBean;
import com.pelritec.readbook.bean.HaiDouMallBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PointsMallApi {

    @NotNull
    @GET("api/points/mall")
    Call<HaiDouMallBean> getPointsMall();

    @NotNull
    @GET("api/exchange")
    Call<ExchangeHaiDouBean> exchangePoints(@Query("ticket_id") int ticketId);
}
