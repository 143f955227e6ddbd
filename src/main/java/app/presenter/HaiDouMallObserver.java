/*
 * On a response with code 1, pushes the points balance and the list of tickets from the mall
 * response to the mall view. Any other code leaves the view unchanged.
 */
package app.presenter;

import com.pelritec.readbook.bean.HaiDouMallBean;

import java.util.List;

import app.mvp.view.HaiDouMallView;
import io.reactivex.functions.Consumer;

public final class HaiDouMallObserver<T> implements Consumer<HaiDouMallBean> {
    public final HaiDouMallPresenter presenter;

    @Override
    public final void accept(HaiDouMallBean it) {
        if (it.getCode() == 1) {
            HaiDouMallView view = HaiDouMallPresenter.getView(this.presenter);
            HaiDouMallBean.DataBean dataBean = it.getData();
            view.setHaiDouBalance(dataBean.getPoints());
            HaiDouMallView view2 = HaiDouMallPresenter.getView(this.presenter);
            HaiDouMallBean.DataBean dataBean2 = it.getData();
            List<HaiDouMallBean.DataBean.TicketsBean> tickets = dataBean2.getTickets();
            view2.showTickets(tickets);
        }
    }

    public HaiDouMallObserver(HaiDouMallPresenter haiDouMallPresenter) {
        this.presenter = haiDouMallPresenter;
    }
}
