/*
 * Wallet screen built on RewardView: receives the wallet summary, withdraw entries, slide banners,
 * cash info and a second cash bean for withdrawal, and ends its loading.
 */
package app.mvp.view;

import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.SlideDataBean;
import com.pelritec.readbook.bean.WalletBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface WalletView extends RewardView {

    void showWallet(@NotNull WalletBean wallet);

    void showWalletWithdraws(@NotNull List<WalletBean.DataBean.WithdrawBean> withdraws);

    void showWalletSlides(@NotNull List<SlideDataBean.DataBean> slides);

    void showCashInfo(@NotNull CashBean cash);

    void showCashWithdraw(@NotNull CashBean cashWithdraw);

    void hideWalletLoading();
}
