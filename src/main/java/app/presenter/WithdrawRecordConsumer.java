/*
 * Shows withdrawal records for WithdrawPresenter's view, but only for a response with code 1. The
 * list sits two levels deep, in data and then data again; any other code shows nothing.
 */
package app.presenter;

import com.pelritec.readbook.bean.HDTiXianJiLuBean;

import java.util.List;

import app.mvp.view.WithdrawRecordView;
import io.reactivex.functions.Consumer;

public final class WithdrawRecordConsumer<T> implements Consumer<HDTiXianJiLuBean> {
    public final WithdrawPresenter presenter;

    @Override
    public final void accept(HDTiXianJiLuBean record) {
        if (record.getCode() == 1) {
            WithdrawRecordView view = WithdrawPresenter.getView(presenter);
            HDTiXianJiLuBean.DataBeanX searchData = record.getData();
            List<HDTiXianJiLuBean.DataBeanX.DataBean> resultList = searchData.getData();
            view.showHaiDouWithdrawRecords(resultList);
        }
    }

    public WithdrawRecordConsumer(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }
}
