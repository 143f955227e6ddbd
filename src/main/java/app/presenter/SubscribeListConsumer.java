/*
 * Applies one page of subscription records to the presenter. It stores the page numbers, merges
 * the records into the presenter's list, shows the list, and tells the view whether more pages
 * remain. A code other than 1 tears the view down.
 */
package app.presenter;

import com.pelritec.readbook.bean.SubscribeBean;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SubscribeListConsumer<T> implements Consumer<SubscribeBean> {
    public final SubscribePresenter presenter;
    public final boolean refresh;

    @Override
    public final void accept(SubscribeBean it) {
        if (it.getCode() == 1) {
            SubscribePresenter.setCurrentPage(presenter, it.getData().getCurrent_page());
            SubscribePresenter.setLastPage(presenter, it.getData().getLast_page());
            List<SubscribeBean.DataBeanX.DataBean> tempData = it.getData().getData();
            // A false refresh flag (a page 1 reload) replaces the list, while true appends the new
            // page; for example, two pages of 20 leave 40 entries.
            if (!refresh && SubscribePresenter.getDataList(presenter).size() > 0) {
                //说明是下拉刷新请求数据
                SubscribePresenter.getDataList(presenter).clear();
            }
            SubscribePresenter.getDataList(presenter).addAll(tempData);
            SubscribePresenter.getView(presenter).showSubscribes(SubscribePresenter.getDataList(presenter));
            //判断是否到达最后一页数据了
            if (SubscribePresenter.getCurrentPage(presenter) < SubscribePresenter.getLastPage(presenter)) {
                //可以往下拉数据
                SubscribePresenter.getView(presenter).setAutoScroll(SubscribePresenter.getCurrentPage(presenter) < SubscribePresenter.getLastPage(presenter) ? true : false);
            } else {
                // Auto-scroll stays on only while current_page is below last_page: page 2 of 5
                // enables it, page 5 of 5 turns it off.
                SubscribePresenter.getView(presenter).setAutoScroll(false);
            }
        } else {
            SubscribePresenter.getView(presenter).destroy();
        }
    }

    public SubscribeListConsumer(SubscribePresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }
}
