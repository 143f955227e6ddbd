/*
 * Retrofit service for payments and spending. It lists recharge packages, requests an Alipay or wx
 * recharge for a package id, and then asks for that payment's result by trade number. Chapter
 * purchase, batch sale info, subscription and purchase histories, subscription cancellation and
 * device activation are on the same interface. Every call is a GET except purchaseChapter, which
 * posts form fields.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.AlipayRechargeBean;
import com.pelritec.readbook.bean.BatchBuyChapterBean;
import com.pelritec.readbook.bean.BuyRecordBean;
import com.pelritec.readbook.bean.ChapterPurchaseBean;
import com.pelritec.readbook.bean.RechargeRecordBean;
import com.pelritec.readbook.bean.RechargeValueBean;
import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.SubscribeBean;
import com.pelritec.readbook.bean.WXRechargeBean;
import com.pelritec.readbook.bean.WXRechargeResultBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RechargeApi {
    @NotNull
    @GET("api/recharge/list")
    Call<RechargeValueBean> getRechargeList();

    /**
     * 支付宝
     * @param packageId 套餐包ID
     * @param devinfo 客户端信息
     */
    @NotNull
    @GET("api/recharge/alipay")
    Call<AlipayRechargeBean> getAlipayRecharge(@Query("id") int packageId, @NotNull @Query("devinfo") String devinfo);

    /**
     * Takes the same query parameters as the Alipay call, a package id and a client info string,
     * but hits the wx endpoint and returns its own bean.
     */
    @NotNull
    @GET("api/recharge/wx")
    Call<WXRechargeBean> getWxRecharge(@Query("id") int packageId, @NotNull @Query("devinfo") String devinfo);

    /**
     * The trade number goes as the "trade_num" query parameter, and the Alipay result call below
     * returns this same bean type.
     */
    @NotNull
    @GET("api/recharge/result/wx")
    Call<WXRechargeResultBean> getWxRechargeResult(@NotNull @Query("trade_num") String trade_num);

    @NotNull
    @GET("api/recharge/result/alipay")
    Call<WXRechargeResultBean> getAlipayRechargeResult(@NotNull @Query("trade_num") String trade_num);


    /**
     * Each map entry is appended as an integer query parameter; the subscribe and purchase history
     * calls take maps of the same type.
     */
    @NotNull
    @GET("api/recharge/history")
    Call<RechargeRecordBean> getRechargeHistory(@QueryMap @NotNull Map<String,Integer> params);

    /**
     * The chapter id, count and auto-buy value go as integer form fields in the POST body, and
     * nothing here checks their values.
     */
    @FormUrlEncoded
    @POST("api/chapter/purchase")
    @NotNull
    Call<ChapterPurchaseBean> purchaseChapter(@Field("chapter") int chapterId,
                                              @Field("num") int num,
                                              @Field("auto_buy") int isAutoBuy);

    /**
     * Sends the chapter id as the "chapter" query parameter, the same field name that the purchase
     * POST uses.
     */
    @GET("api/chapter/sellInfo")
    @NotNull
    Call<BatchBuyChapterBean> getBatchBuyInfo(@Query("chapter") int chapterId);

    @GET("api/subscribe/history")
    @NotNull
    Call<SubscribeBean> getSubscribeHistory(@QueryMap @NotNull Map<String, Integer> params);

    /**
     * A GET that sends the book id as "book_id" and returns only the shared status bean.
     */
    @GET("api/subscribe/cancel")
    @NotNull
    Call<ServerStatus> cancelSubscribe(@Query("book_id") int bookId);

    @GET("api/purchase/history")
    @NotNull
    Call<BuyRecordBean> getPurchaseHistory(@QueryMap @NotNull Map<String, Integer> params);

    /**
     * The device identifier string goes as the "imei" query parameter.
     */
    @GET("api/activate")
    @NotNull
    Call<ServerStatus> activateDevice(@NotNull @Query("imei") String imei);

}
