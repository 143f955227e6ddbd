/*
 * Applies one page of a HaiDou detail response to HaiDouListPresenter. On code 1 it copies the
 * server's current and last page numbers into the presenter. It then either replaces the
 * presenter's item list (fresh load) or extends it (paging), and pushes both the whole response
 * and the accumulated list to the view. The loading indicator stays on only while more pages
 * remain. Any other code makes the view destroy itself.
 */
package app.presenter;

import com.pelritec.readbook.bean.HaiDouBean;

import java.util.List;

import app.mvp.view.HaiDouView;
import io.reactivex.functions.Consumer;

public final class HaiDouDetailObserver<T> implements Consumer<HaiDouBean> {
    /**
     * True when this response answers a load-more request; false means a fresh load whose items
     * replace the list.
     */
    public final boolean cancelable;
    public final HaiDouListPresenter presenter;

    @Override
    public final void accept(HaiDouBean it) {
        boolean z = true;
        if (it.getCode() == 1) {
            HaiDouListPresenter haiDouListPresenter = this.presenter;
            HaiDouBean.DataBeanX dataBeanX = it.getData();
            HaiDouBean.DataBeanX.DetailBean detailBean = dataBeanX.getDetail();
            HaiDouListPresenter.setCurrentPage(haiDouListPresenter, detailBean.getCurrent_page());
            HaiDouListPresenter haiDouListPresenter2 = this.presenter;
            HaiDouBean.DataBeanX dataBeanX2 = it.getData();
            HaiDouBean.DataBeanX.DetailBean detailBean2 = dataBeanX2.getDetail();
            HaiDouListPresenter.setLastPage(haiDouListPresenter2, detailBean2.getLast_page());
            HaiDouBean.DataBeanX dataBeanX3 = it.getData();
            HaiDouBean.DataBeanX.DetailBean detailBean3 = dataBeanX3.getDetail();
            List<HaiDouBean.DataBeanX.DetailBean.DataBean> tempData = detailBean3.getData();
            // A fresh load drops the old items first. For example, 5 cached items plus a 20-item
            // page 1 leaves 20 items, not 25.
            if (!this.cancelable && HaiDouListPresenter.getItems(this.presenter).size() > 0) {
                HaiDouListPresenter.getItems(this.presenter).clear();
            }
            List items = HaiDouListPresenter.getItems(this.presenter);
            items.addAll(tempData);
            HaiDouListPresenter.getView(this.presenter).showHaiDou(it);
            HaiDouListPresenter.getView(this.presenter).showHaiDouDetails(HaiDouListPresenter.getItems(this.presenter));
            // Example: current page 2 of last page 3 turns loading on; current page 3 of 3 takes
            // the path below and turns it off.
            if (HaiDouListPresenter.getCurrentPage(this.presenter) < HaiDouListPresenter.getLastPage(this.presenter)) {
                HaiDouView view = HaiDouListPresenter.getView(this.presenter);
                if (HaiDouListPresenter.getCurrentPage(this.presenter) >= HaiDouListPresenter.getLastPage(this.presenter)) {
                    z = false;
                }
                view.setHaiDouLoading(z);
                return;
            }
            HaiDouListPresenter.getView(this.presenter).setHaiDouLoading(false);
            return;
        }
        HaiDouListPresenter.getView(this.presenter).destroy();
    }

    public HaiDouDetailObserver(HaiDouListPresenter haiDouListPresenter, boolean z) {
        this.presenter = haiDouListPresenter;
        this.cancelable = z;
    }
}
