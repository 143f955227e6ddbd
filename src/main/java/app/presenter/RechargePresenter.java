/*
 * Runs the recharge flow for a RechargeValueView. startRecharge records the chosen package, builds
 * an order number and creates a WeChat or Alipay order depending on the payment type. The WeChat
 * order consumer stores the returned order here and starts payment with the listener made in the
 * constructor. The static bridges below let callbacks and consumers reach this state and the
 * result queries. Each network step first checks connectivity; without it the view is told to
 * destroy itself. All subscriptions share one CompositeDisposable that destroy clears.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelritec.readbook.bean.AlipayRechargeBean;
import com.pelritec.readbook.bean.RechargeValueBean;
import com.pelritec.readbook.bean.WXRechargeBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.logging.Logger;
import app.logging.ReadBookPrefs;
import app.reader.view.RechargeView;
import app.config2.EventReporter;
import app.book.remote.RechargeNetModel;
import app.mvp.view.RechargeValueView;
import base.mvp.impl.BasePresenter;
import app.analytics.umeng.UmengAnalytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class RechargePresenter extends BasePresenter<RechargeValueView> implements RechargeView {
    /**
     * Alipay order returned by the server; queryAlipayResult needs it set and throws
     * NullPointerException otherwise.
     */
    public AlipayRechargeBean alipayRechargeBean;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Re-read from preferences on each startRecharge, defaulting to true.
     */
    public boolean firstPayPage = true;
    /**
     * Package chosen in startRecharge; WxRechargeResultObserver reads its cash amount when
     * reporting a success.
     */
    public RechargeValueBean.DataBean selectedRecharge;
    /**
     * Built in startRecharge and sent with both order-creation requests; empty until then.
     */
    public String orderNumber = "";
    public WXRechargeBean wxRechargeBean;
    /**
     * Created once in the constructor, so every order reuses the same listener instances.
     */
    public WechatPayCallback wxListener;
    public AlipayPayCallback alipayListener;

    public RechargePresenter() {
        this.wxListener = new WechatPayCallback(this);
        this.alipayListener = new AlipayPayCallback(this);
    }

    /**
     * These static accessors let the consumer and callback classes in this package read and change
     * presenter state through the presenter reference they hold.
     */
    public static final AlipayPayCallback getAlipayListener(RechargePresenter $this) {
        return $this.alipayListener;
    }

    public static final WechatPayCallback getWxListener(RechargePresenter $this) {
        return $this.wxListener;
    }

    public static final RechargeValueBean.DataBean getRechargeBean(RechargePresenter $this) {
        return $this.selectedRecharge;
    }

    public static final RechargeValueView getView(RechargePresenter $this) {
        return (RechargeValueView) $this.view;
    }

    public static final void queryAlipayResult(RechargePresenter $this) {
        $this.queryAlipayResult();
    }

    public static final void queryWxResult(RechargePresenter $this) {
        $this.queryWxResult();
    }

    public static final void logRecharge(RechargePresenter $this, int type, int status, int price) {
        $this.logRecharge(type, status, price);
    }

    public static final void setAlipayRechargeBean(RechargePresenter $this, AlipayRechargeBean alipayRechargeBean) {
        $this.alipayRechargeBean = alipayRechargeBean;
    }

    public static final void setWxRechargeBean(RechargePresenter $this, WXRechargeBean wxRechargeBean) {
        $this.wxRechargeBean = wxRechargeBean;
    }

    /**
     * The names the pay callbacks and result consumers call these bridges by.
     */
    public static final RechargeValueView getRechargeView(RechargePresenter $this) {
        return getView($this);
    }

    public static final AlipayPayCallback getAlipayCallback(RechargePresenter $this) {
        return $this.alipayListener;
    }

    public static final void setAlipayOrder(RechargePresenter $this, AlipayRechargeBean alipayRechargeBean) {
        $this.alipayRechargeBean = alipayRechargeBean;
    }

    public static final RechargeValueBean.DataBean getSelectedValue(RechargePresenter $this) {
        return $this.selectedRecharge;
    }

    public static final void reportRecharge(RechargePresenter $this, int type, int status, int price) {
        $this.logRecharge(type, status, price);
    }

    public static final void onAlipaySuccess(RechargePresenter $this) {
        $this.queryAlipayResult();
    }

    public static final void onWechatSuccess(RechargePresenter $this) {
        $this.queryWxResult();
    }

    public final void createAlipayOrder(Activity activity, int price) {
        // With no network the view destroys itself and no order is created.
        if (!isNetworkConnected(((RechargeValueView) this.view).getAppContext())) {
            ((RechargeValueView) this.view).destroy();
            return;
        }
        Context app_context = ((RechargeValueView) this.view).getAppContext();
        // The activity goes to AlipayOrderConsumer together with this presenter; the request
        // carries the current orderNumber.
        this.disposables.add(new RechargeNetModel(app_context).createAlipayRecharge(price, this.orderNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AlipayOrderConsumer(this, activity)));
    }

    /**
     * price receives the package id passed in by startRecharge and is sent with the current
     * orderNumber.
     */
    public final void createWxOrder(int price) {
        if (!isNetworkConnected(((RechargeValueView) this.view).getAppContext())) {
            ((RechargeValueView) this.view).destroy();
            return;
        }
        Context app_context = ((RechargeValueView) this.view).getAppContext();
        this.disposables.add(new RechargeNetModel(app_context).createWxRecharge(price, this.orderNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WxRechargeObserver(this)));
    }

    public final void queryAlipayResult() {
        if (!isNetworkConnected(((RechargeValueView) this.view).getAppContext())) {
            ((RechargeValueView) this.view).destroy();
            return;
        }
        Context app_context = ((RechargeValueView) this.view).getAppContext();
        RechargeNetModel rechargeNetModel = new RechargeNetModel(app_context);
        // A stored Alipay order is required; calling this before one is set throws
        // NullPointerException here, before any request is made.
        AlipayRechargeBean alipayRechargeBean = this.alipayRechargeBean;
        if (alipayRechargeBean == null) {
            throw new NullPointerException();
        }
        // The stored order's trade number is the key for the status query.
        String trade_num = alipayRechargeBean.getTrade_num();
        this.disposables.add(rechargeNetModel.queryWxRecharge(trade_num).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WxRechargeResultConsumer<>(this)));
    }

    public final void queryWxResult() {
        if (!isNetworkConnected(((RechargeValueView) this.view).getAppContext())) {
            ((RechargeValueView) this.view).destroy();
            return;
        }
        Context app_context = ((RechargeValueView) this.view).getAppContext();
        RechargeNetModel rechargeNetModel = new RechargeNetModel(app_context);
        // The trade number comes from the data section of the stored WeChat order, which
        // WxRechargeObserver saves before starting payment.
        WXRechargeBean wXRechargeBean = this.wxRechargeBean;
        if (wXRechargeBean == null) {
            throw new NullPointerException();
        }
        WXRechargeBean.DataBean dataBean = wXRechargeBean.getData();
        String trade_num = dataBean.getTrade_num();
        // WxRechargeResultObserver checks the returned status and reports success or failure.
        this.disposables.add(rechargeNetModel.queryRechargeTrade(trade_num).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WxRechargeResultObserver(this)));
    }

    /**
     * In this package's calls, type 1 is WeChat and 2 is Alipay, and status 1 marks an order
     * start, 2 a success and 3 a failure. count is added only for a positive price, so starts and
     * failures carry no amount. Example: a WeChat success with cash 30 sends type 1, status 2 and
     * count 30 under the recharge event.
     */
    public final void logRecharge(int type, int status, int price) {
        try {
            Map params = new HashMap<>();
            params.put("type", String.valueOf(type));
            params.put("status", String.valueOf(status));
            if (price > 0) {
                params.put("count", String.valueOf(price));
            }
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            Context context = ((RechargeValueView) this.view).getAppContext();
            companion.getInstance(context).trackEventWithMap("recharge", params);
        } catch (Exception e2) {
            // Analytics failures are only logged and do not interrupt the payment flow.
            Logger.logError(e2);
        }
    }

    /**
     * Fetches the list of recharge values and hands it to RechargeValueConsumer.
     */
    @Override // app.reader.view.RechargeView
    public void onRechargeSuccess() {
        if (!isNetworkConnected(((RechargeValueView) this.view).getAppContext())) {
            ((RechargeValueView) this.view).destroy();
            return;
        }
        Context app_context = ((RechargeValueView) this.view).getAppContext();
        this.disposables.add(new RechargeNetModel(app_context).getRechargeValues().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RechargeValueConsumer(this)));
    }

    @Override // app.reader.view.RechargeView
    public void startRecharge(@NotNull Activity activity, @NotNull String type, @NotNull RechargeValueBean.DataBean rechargeBean, int position) {
        // The preference is read again on every start, with the activity serving as the Context.
        this.firstPayPage = ReadBookPrefs.getBoolean2(activity, "share_first_pay_page", true);
        this.selectedRecharge = rechargeBean;
        EventReporter.Companion companion = EventReporter.Companion;
        Context context = ((RechargeValueView) this.view).getAppContext();
        // The order number comes from buildJsonData for the list position and replaces any earlier
        // one.
        this.orderNumber = companion.getInstance(context).buildJsonData(position);
        String str = type;
        // -1414960566 is "alipay".hashCode(), 3809 is "wx".hashCode()
        int hashCode = str.hashCode();
        // Any other type matches neither branch, so no order is created or logged, although the
        // selection and order number above were already updated.
        if (hashCode != -1414960566) {
            if (hashCode == 3809 && str.equals("wx")) {
                // getId is passed as the price argument. The start is logged with type 1 and
                // status 1 as soon as the request is queued, before any response.
                createWxOrder(rechargeBean.getId());
                logRecharge(1, 1, 0);
            }
        } else if (str.equals("alipay")) {
            createAlipayOrder(activity, rechargeBean.getId());
            logRecharge(2, 1, 0);
        }
    }

    @Override
    public void destroy() {
        // Disposes all pending order, query and value requests.
        this.disposables.dispose();
    }
}
