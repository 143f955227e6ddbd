/*
 * Declares the recharge, purchase and record calls as RxJava Observables. Creating an Alipay or WX
 * recharge order and querying a trade are separate calls, so a caller subscribes to them one after
 * another. Purchase status and server status both come back as the shared ServerStatus bean.
 */
package app.readbook.book.remote.service;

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

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.RechargeNetModel, each returning a cold Observable.
 */
public interface RechargeService {
    @NotNull
    Observable<RechargeValueBean> getRechargeValues();

    /**
     * All three ids are plain ints, so nothing in the signature stops them being passed in the
     * wrong order.
     */
    @NotNull
    Observable<ChapterPurchaseBean> getChapterPurchase(int bookIdInt, int chapterIdInt, int pageFrom);

    @NotNull
    Observable<ServerStatus> getBuyStatus(int statusId);

    /**
     * amount is an int with no unit in the signature; devinfo must be non-null text, and the WX
     * variant below takes the same pair.
     */
    @NotNull
    Observable<AlipayRechargeBean> createAlipayRecharge(int amount, @NotNull String devinfo);

    @NotNull
    Observable<WXRechargeBean> createWxRecharge(int amount, @NotNull String devinfo);

    /**
     * Both trade queries take the same trade_num string and yield the same bean type, so a caller
     * reads either result the same way.
     */
    @NotNull
    Observable<WXRechargeResultBean> queryWxRecharge(@NotNull String trade_num);

    @NotNull
    Observable<WXRechargeResultBean> queryRechargeTrade(@NotNull String trade_num);

    /**
     * These three take their parameters as a map of String keys to Integer values; which keys are
     * read is up to the implementation, so a missing or misspelt key is not caught at compile
     * time.
     */
    @NotNull
    Observable<SubscribeBean> createSubscribe(@NotNull Map<String, Integer> map);

    @NotNull
    Observable<RechargeRecordBean> getRechargeRecords(@NotNull Map<String, Integer> map);

    @NotNull
    Observable<BuyRecordBean> getBuyRecords(@NotNull Map<String, Integer> map);

    @NotNull
    Observable<BatchBuyChapterBean> batchBuyChapters(int pageFrom);

    /**
     * Shares its name and ServerStatus result with TaskModel.fetchServerStatus, but that one takes
     * a type string and this one an imei.
     */
    @NotNull
    Observable<ServerStatus> fetchServerStatus(@NotNull String imei);
}
