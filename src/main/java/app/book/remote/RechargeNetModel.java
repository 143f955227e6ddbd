/*
 * Groups recharge and purchase operations behind RechargeService: price lists, chapter purchase
 * info, buy status, Alipay and WeChat recharge orders and their results, subscriptions, recharge
 * and purchase records, batch chapter buys, and a status check by IMEI. Every method returns an
 * Observable.create wrapper around a request source built with this model and its arguments, so no
 * request is made until subscription. The sources build their Retrofit clients through the static
 * bridges, which forward to the inherited createRetrofit.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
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
import retrofit2.Retrofit;

import app.readbook.book.remote.service.RechargeService;

public final class RechargeNetModel extends MBaseNetModel implements RechargeService {
    public RechargeNetModel(@NotNull Context context) {
        super(context);
    }

    // Gives the request sources of this package access to the protected retrofit builder
    public static final Retrofit buildRetrofit(RechargeNetModel model, String path) {
        return model.createRetrofit(path);
    }

    // The same bridge under the names the other sources call: retrofitOf (ActivateSource,
    // AlipayRechargeSource), getRetrofit (SubscribeHistoryRequest, WxRechargeRequest,
    // WxRechargeResultRequest).
    public static final Retrofit retrofitOf(RechargeNetModel model, String path) {
        // Delegating keeps a single place that builds the client for all three bridge names.
        return buildRetrofit(model, path);
    }

    public static final Retrofit getRetrofit(RechargeNetModel model, String path) {
        return buildRetrofit(model, path);
    }

    @NotNull
    public Observable<RechargeValueBean> getRechargeValues() {
        return Observable.create(new RechargeValueLoader(this));
    }

    @NotNull
    public Observable<ChapterPurchaseBean> getChapterPurchase(int bookIdInt, int chapterIdInt, int pageFrom) {
        return Observable.create(new ChapterPurchaseLoader(this, bookIdInt, chapterIdInt, pageFrom));
    }

    @NotNull
    public Observable<ServerStatus> getBuyStatus(int statusId) {
        return Observable.create(new ServerStatusLoader(this, statusId));
    }

    @NotNull
    public Observable<AlipayRechargeBean> createAlipayRecharge(int amount, @NotNull String devinfo) {
        return Observable.create(new AlipayRechargeSource(this, amount, devinfo));
    }

    @NotNull
    public Observable<WXRechargeBean> createWxRecharge(int amount, @NotNull String devinfo) {
        return Observable.create(
                new WxRechargeRequest(
                        this,
                        amount,
                        devinfo
                )
        );
    }

    /**
     * queryWxRecharge and queryRechargeTrade return the same result type but wrap different
     * sources, so swapping one for the other changes which request is sent.
     */
    @NotNull
    public Observable<WXRechargeResultBean> queryWxRecharge(@NotNull String trade_num) {
        return Observable.create(new WxRechargeResultLoader(this, trade_num));
    }

    @NotNull
    public Observable<WXRechargeResultBean> queryRechargeTrade(@NotNull String trade_num) {
        return Observable.create(new WxRechargeResultRequest(this, trade_num));
    }

    @NotNull
    public Observable<SubscribeBean> createSubscribe(@NotNull Map<String, Integer> map) {
        return Observable.create(new SubscribeHistoryRequest(this, map));
    }

    @NotNull
    public Observable<RechargeRecordBean> getRechargeRecords(@NotNull Map<String, Integer> map) {
        return Observable.create(new RechargeHistoryLoader(this, map));
    }

    @NotNull
    public Observable<BuyRecordBean> getBuyRecords(@NotNull Map<String, Integer> map) {
        return Observable.create(new PurchaseHistoryLoader(this, map));
    }

    @NotNull
    public Observable<BatchBuyChapterBean> batchBuyChapters(int pageFrom) {
        return Observable.create(new BatchBuyChapterLoader(this, pageFrom));
    }

    /**
     * The status check is made by ActivateSource, which receives the IMEI unchanged.
     */
    @NotNull
    public Observable<ServerStatus> fetchServerStatus(@NotNull String imei) {
        return Observable.create(new ActivateSource(this, imei));
    }
}
