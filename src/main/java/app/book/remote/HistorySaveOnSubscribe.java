/*
 * Saves one reading-history entry into the local ReadHistoryCache for
 * ReadHistoryRemoteModel.saveHistory. It first trims the cache when it already holds 99 or more
 * entries, then emits 1 once the save returns.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.local.ReadHistoryCache;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HistorySaveOnSubscribe<T> implements ObservableOnSubscribe<Integer> {
    public final ReadHistoryRemoteModel model;

    public final ReadHistoryBean historyBean;

    public HistorySaveOnSubscribe(ReadHistoryRemoteModel model, ReadHistoryBean historyBean) {
        this.model = model;
        this.historyBean = historyBean;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Integer> emitter) {
        try {
            ReadHistoryCache cache = ReadHistoryCache.Companion.getInstance(this.model.getContext());
            List<ReadHistoryBean> data = cache.getAllHistory();
            // 记录满 99 条时，按阅读时间排序后删除第一条
            if (data != null && data.size() >= 99) {
                // Sorting goes through the model with HistoryDateComparator. The entry placed at
                // index 0 is deleted by its noteUrl, so with 99 stored, one is removed before the
                // new save.
                ReadHistoryRemoteModel.sortHistory(this.model, data);
                ReadHistoryBean first = data.get(0);
                String urlKey = first.getNoteUrl();
                cache.deleteHistory(urlKey);
            }
            cache.saveHistory(this.historyBean);
            emitter.onNext(1);
        } catch (Exception exception) {
            // A failure while reading, trimming or saving is only logged and nothing is emitted,
            // so subscribers get no result.
            Logger.logError(exception);
        }
    }
}
