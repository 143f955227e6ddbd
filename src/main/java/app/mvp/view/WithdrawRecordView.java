/*
 * Withdrawal history screen with two record kinds, each delivered as its own list through a
 * separate method.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.HDTiXianJiLuBean;
import com.pelritec.readbook.bean.TiXianJuLuBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface WithdrawRecordView extends BaseView {

    void showWithdrawRecords(@NotNull List<TiXianJuLuBean.DataBeanX.DataBean> result);

    void showHaiDouWithdrawRecords(@NotNull List<HDTiXianJiLuBean.DataBeanX.DataBean> result);
}
