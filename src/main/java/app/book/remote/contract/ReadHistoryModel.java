/*
 * Reading-history calls: a server status, one history item for an int, the server's history, and a
 * conversion of its entries into the app's history beans.
 */
package app.book.remote.contract;

import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.bean.ReadHistoryServerBean;
import com.pelritec.readbook.bean.ServerStatus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.ReadHistoryRemoteModel, each returning a cold Observable.
 */
public interface ReadHistoryModel {
    @NotNull
    Observable<ServerStatus> getServerStatus();

    @NotNull
    Observable<ReadHistoryBean> getHistoryItem(int i);

    @NotNull
    Observable<ReadHistoryServerBean> getServerHistory();

    /**
     * Its items are whole lists of ReadHistoryBean, not single beans.
     */
    @NotNull
    Observable<List<ReadHistoryBean>> convertHistory(@NotNull List<ReadHistoryServerBean.DataBean> list);
}
