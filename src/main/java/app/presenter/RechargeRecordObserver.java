/*
 * Applies one page of recharge records to RechargeRecordPresenter. On code 1 it stores the
 * server's current and last page, then either replaces the record list (fresh load) or appends to
 * it (paging). It shows the full list and keeps the loading indicator on only while pages remain.
 * Any other code tells the view to destroy itself.
 */
package app.presenter;

import com.pelritec.readbook.bean.RechargeRecordBean;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class RechargeRecordObserver<T> implements Consumer<RechargeRecordBean> {
    /**
     * True for a load-more response; false clears the existing records before the page is added.
     */
    public final boolean cancelable;
    public final RechargeRecordPresenter presenter;

    @Override
    public final void accept(RechargeRecordBean it) {
        boolean z = true;
        if (it.getCode() == 1) {
            RechargeRecordPresenter rechargeRecordPresenter = this.presenter;
            RechargeRecordBean.DataBeanX dataBeanX = it.getData();
            RechargeRecordPresenter.setPage(rechargeRecordPresenter, dataBeanX.getCurrent_page());
            RechargeRecordPresenter rechargeRecordPresenter2 = this.presenter;
            RechargeRecordBean.DataBeanX dataBeanX2 = it.getData();
            RechargeRecordPresenter.setTotalPages(rechargeRecordPresenter2, dataBeanX2.getLast_page());
            RechargeRecordBean.DataBeanX dataBeanX3 = it.getData();
            List<RechargeRecordBean.DataBeanX.DataBean> tempData = dataBeanX3.getData();
            // Example: with 20 records shown, a fresh page 1 of 20 entries leaves 20, while a
            // load-more page of 20 brings the total to 40.
            if (!this.cancelable && RechargeRecordPresenter.getRecords(this.presenter).size() > 0) {
                RechargeRecordPresenter.getRecords(this.presenter).clear();
            }
            List records = RechargeRecordPresenter.getRecords(this.presenter);
            records.addAll(tempData);
            RechargeRecordPresenter.getView(this.presenter).showRecords(RechargeRecordPresenter.getRecords(this.presenter));
            // Example: page 1 of 4 keeps loading on; page 4 of 4 goes to the path below and turns
            // it off.
            if (RechargeRecordPresenter.getPage(this.presenter) < RechargeRecordPresenter.getTotalPages(this.presenter)) {
                if (RechargeRecordPresenter.getPage(this.presenter) >= RechargeRecordPresenter.getTotalPages(this.presenter)) {
                    z = false;
                }
                RechargeRecordPresenter.getView(this.presenter).setRecordsLoading(z);
                return;
            }
            RechargeRecordPresenter.getView(this.presenter).setRecordsLoading(false);
            return;
        }
        RechargeRecordPresenter.getView(this.presenter).destroy();
    }

    public RechargeRecordObserver(RechargeRecordPresenter rechargeRecordPresenter, boolean z) {
        this.presenter = rechargeRecordPresenter;
        this.cancelable = z;
    }
}
