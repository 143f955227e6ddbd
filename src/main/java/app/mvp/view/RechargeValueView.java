/*
 * Top-up options screen: receives the list of recharge amounts, or is told to show its empty
 * state.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.RechargeValueBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RechargeValueView extends BaseView {

    void showRechargeValues(@NotNull List<RechargeValueBean.DataBean> rechargeValueList);

    void showRechargeEmpty();
}
