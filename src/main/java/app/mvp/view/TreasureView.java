/*
 * Earnings screen built on RewardView: shows loading, a numeric balance, cash data, withdraw
 * entries or an empty state, and slide banners for the cash page.
 */
package app.mvp.view;

import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.SlideDataBean;
import com.pelritec.readbook.bean.TreasureBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TreasureView extends RewardView {

    void showTreasureLoading();

    void showBalance(double balance);

    void showCash(@NotNull CashBean cash);

    void showTreasureWithdraws(@NotNull List<TreasureBean.DataBean.WithdrawBean> withdraw);

    void showTreasureEmpty();

    void showCashSlides(@NotNull List<SlideDataBean.DataBean> slideData);
}
