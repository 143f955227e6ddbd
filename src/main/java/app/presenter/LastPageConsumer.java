/*
 * Delivers a last-page reply from ReaderEndPresenter's request to its view. With code 1 the data
 * list is shown; with any other code the last page is hidden.
 */
package app.presenter;

import com.pelritec.readbook.bean.LastPageBean;

import java.util.List;

import app.mvp.view.LastPageView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LastPageConsumer<T> implements Consumer<LastPageBean> {
    public final ReaderEndPresenter owner;

    @Override
    public final void accept(LastPageBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it.getCode() == 1) {
            LastPageView view = ReaderEndPresenter.getView(owner);
            List<LastPageBean.DataBean> data = it.getData();
            // A null data list with code 1 makes this check throw, so showLastPages only ever
            // receives a non-null list.
            Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
            view.showLastPages(data);
        } else {
            ReaderEndPresenter.getView(owner).hideLastPage();
        }
    }

    public LastPageConsumer(ReaderEndPresenter outer) {
        this.owner = outer;
    }
}
