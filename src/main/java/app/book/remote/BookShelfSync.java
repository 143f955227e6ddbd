/*
 * Removes a book from the shelf on the server through a blocking Retrofit call, then repeats the
 * removal locally: the book is deleted from the shelf store and dropped from the shelf list cached
 * in a file. On the success paths the subscriber gets one ServerStatus, and it gets an error if
 * anything throws. An unsuccessful HTTP response emits nothing.
 */
package app.book.remote;

import com.pelritec.readbook.bean.BookSelfServerBean;
import com.pelritec.readbook.bean.BookSelfServerBean.DataBeanX.DataBean;
import com.pelritec.readbook.bean.ServerStatus;

import java.util.Iterator;
import java.util.List;

import app.local.BookShelfManager;
import app.logging.FileUtil;
import app.logging.Logger;
import app.readbook.net.api.ShelfApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public final class BookShelfSync<T> implements ObservableOnSubscribe<ServerStatus> {
    public final BookShelfRepository owner;
    public final int bookId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            // The call is made through the owner's static Retrofit bridge, and execute blocks the
            // subscribing thread until the response arrives.
            Call call = BookShelfRepository.getRetrofit(this.owner, "https://h5.bookhost.example/")
                    .create(ShelfApi.class).removeShelfBook(this.bookId);
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                // The body is cast to ServerStatus and its code decides which of the two branches
                // below runs.
                if (((ServerStatus) response.body()).getCode() == 1) {
                    // Success is emitted before the local cleanup. If the delete or the cache
                    // write then fails, that failure is logged and reported as an error.
                    emitter.onNext((ServerStatus) response.body());
                    BookShelfManager.Companion.getInstance(this.owner.getContext()).deleteBook(this.bookId);
                    // The cache file holds the whole shelf as one serialized object; when
                    // loadObject returns null, the local store delete is all that happens.
                    Object object = FileUtil.instance.loadObject(this.owner.getContext(), "book_shelf_.txt");
                    if (object != null) {
                        BookSelfServerBean bookShelf = (BookSelfServerBean) object;
                        BookSelfServerBean.DataBeanX dbx = bookShelf.getData();
                        List<DataBean> dataList = dbx.getData();
                        if (dataList != null && dataList.size() > 0) {
                            Iterator<DataBean> iterator = dataList.iterator();
                            // drop only the removed book from the cached shelf
                            while (iterator.hasNext()) {
                                DataBean tempData = iterator.next();
                                if (tempData.getBook_id() == this.bookId) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        // Removing through the iterator edits the loaded bean in place, so saving
                        // bookShelf writes the shorter list. The file is rewritten even when no
                        // entry matched.
                        FileUtil.instance.saveObject(this.owner.getContext(), "book_shelf_.txt", bookShelf);
                    }
                    return;
                } else {
                    // Any other server code is still treated as a removal: a code 1 status is
                    // emitted and the local store entry deleted, but the cached shelf file is left
                    // as it was.
                    ServerStatus stauts = new ServerStatus();
                    stauts.setCode(1);
                    emitter.onNext(stauts);
                    BookShelfManager.Companion.getInstance(this.owner.getContext()).deleteBook(this.bookId);
                    return;
                }
            }
        } catch (Exception e) {
            // tryOnError does not throw when the downstream is already disposed, so a failure
            // after the success emission ends here without crashing.
            Logger.INSTANCE.logError(e);
            emitter.tryOnError(e);
        }

    }

    public BookShelfSync(BookShelfRepository owner, int bookId) {
        this.owner = owner;
        this.bookId = bookId;
    }
}
