/*
 * Applies one page of purchase records from the server to a BuyRecordPresenter: it copies the
 * paging numbers, either replaces or extends the presenter's list, pushes the whole list to the
 * view and switches load-more on or off.
 */
package app.presenter;

import com.pelritec.readbook.bean.BuyRecordBean;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class BuyRecordLoadConsumer<T> implements Consumer<BuyRecordBean> {
    public final BuyRecordPresenter presenter;

    public final boolean append;

    public BuyRecordLoadConsumer(BuyRecordPresenter bookStoreLibPresenter, boolean append) {
        this.presenter = bookStoreLibPresenter;
        this.append = append;
    }

    @Override
    public final void accept(BuyRecordBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // Any code other than 1 tears the view down and leaves page, totalPage and the list
        // unchanged.
        if (it.getCode() != 1) {
            BuyRecordPresenter.getView(presenter).destroy();
            return;
        }
        BuyRecordPresenter.setPage(presenter, it.getData().getCurrent_page());
        BuyRecordPresenter.setTotalPage(presenter, it.getData().getLast_page());
        List tempData = it.getData().getData();
        // A first-page load (append false) replaces the old records, while a load-more keeps them.
        if (!append && BuyRecordPresenter.getDataList(presenter).size() > 0) {
            BuyRecordPresenter.getDataList(presenter).clear();
        }
        List list = BuyRecordPresenter.getDataList(presenter);
        Intrinsics.checkExpressionValueIsNotNull(tempData, "tempData");
        list.addAll(tempData);
        BuyRecordPresenter.getView(presenter).showBuyRecords(BuyRecordPresenter.getDataList(presenter));
        // Load-more stays on only while pages remain: current page 2 of last page 3 turns it on,
        // and 3 of 3 turns it off.
        if (BuyRecordPresenter.getPage(presenter) < BuyRecordPresenter.getTotalPage(presenter)) {
            BuyRecordPresenter.getView(presenter).setBuyLoading((BuyRecordPresenter.getPage(presenter) >= BuyRecordPresenter.getTotalPage(presenter)) ? false : true);
        } else {
            BuyRecordPresenter.getView(presenter).setBuyLoading(false);
        }
    }
}
