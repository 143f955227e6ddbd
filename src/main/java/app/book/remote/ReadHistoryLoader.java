package app.book.remote;

import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.local.BookShelfManager;
import app.local.ReadHistoryCache;
import app.logging.Logger;

/**
 * Loads the local read history and attaches the matching bookshelf entry to each record.
 */
public final class ReadHistoryLoader implements ObservableOnSubscribe<List<ReadHistoryBean>> {
    public final ReadHistoryRemoteModel repository;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<List<ReadHistoryBean>> emitter) {
        try {
            List<ReadHistoryBean> list = ReadHistoryCache.Companion.getInstance(repository.getContext()).getAllHistory();
            int size = list.size();
            for (int index = 0; index < size; index++) {
                ReadHistoryBean tempData = list.get(index);
                BookShelfManager shelfManager = BookShelfManager.Companion.getInstance(repository.getContext());
                // noteUrl must parse as an int. A non-numeric value throws, and then the whole
                // list is not emitted.
                BookShelfBean bookShelfBean = shelfManager.findShelfBook(Integer.parseInt(tempData.getNoteUrl()));
                // Records whose book is not on the shelf keep their bookShelfBean unchanged.
                if (bookShelfBean != null) {
                    tempData.setBookShelfBean(bookShelfBean);
                }
            }
            // Emitted once, after every record has been looked up.
            emitter.onNext(list);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public ReadHistoryLoader(ReadHistoryRemoteModel repository) {
        this.repository = repository;
    }
}
