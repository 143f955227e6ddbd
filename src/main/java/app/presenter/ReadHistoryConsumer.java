/*
 * Hands a loaded list of reading history entries to the ReadHistoryPresenter's history view as it
 * is; a null list fails the Intrinsics check and throws before the view is called.
 */
package app.presenter;

import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.List;

import app.mvp.view.HistoryView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ReadHistoryConsumer<T> implements Consumer<List<ReadHistoryBean>> {
    public final ReadHistoryPresenter presenter;

    public ReadHistoryConsumer(ReadHistoryPresenter readHistoryPresenter) {
        this.presenter = readHistoryPresenter;
    }

    @Override
    public final void accept(List<ReadHistoryBean> mList) {
        HistoryView historyView = ReadHistoryPresenter.getHistoryView(this.presenter);
        Intrinsics.checkExpressionValueIsNotNull(mList, "mList");
        historyView.showHistory(mList);
    }
}
