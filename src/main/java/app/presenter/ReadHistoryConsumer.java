package app.presenter;

import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.List;

import app.mvp.view.HistoryView;

public final class ReadHistoryConsumer<T> implements d.a.d.g<List<ReadHistoryBean>> {
    public final ReadHistoryPresenter presenter;

    public ReadHistoryConsumer(ReadHistoryPresenter readHistoryPresenter) {
        this.presenter = readHistoryPresenter;
    }

    /**
     * Passes the history list to the view as received, with no code check. An empty list is shown
     * as it is.
     */
    @Override
    public final void accept(List<ReadHistoryBean> mList) {
        HistoryView historyView = ReadHistoryPresenter.getHistoryView(this.presenter);
        e.d.b.g.a(mList, "mList");
        historyView.showHistory(mList);
    }
}
