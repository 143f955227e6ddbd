/*
 * Loads one page of shelf books of a given type. For type 1 it first shows a cached copy, then the
 * network result. The cached server bean is read from "book_shelf_.txt", converted by
 * BookShelfRepository.forwardApplyResponse, and emitted at once. If the device is online, it then
 * fetches the page, saves the body back to that file for type 1, and emits the converted result.
 * The localData flag stops the offline and exception paths from adding a code 2 bean once cached
 * data has been shown.
 */
package app.book.remote;

import app.readbook.net.api.ShelfApi;
import app.logging.FileUtil;
import app.logging.Logger;
import app.logging.NetworkUtils;

import com.pelritec.readbook.bean.BookSelfServerBean;
import com.pelritec.readbook.bean.BookShelfListBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class BookShelfListLoader<T> implements io.reactivex.ObservableOnSubscribe<BookShelfListBean> {

    public final BookShelfRepository shelfModel;

    public final int shelfType;

    public final int page;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<BookShelfListBean> emitter) {
        boolean localData = false;
        try {
            // This local shelfModel is the result bean and shadows the repository field, which is
            // reached as this.shelfModel throughout.
            BookShelfListBean shelfModel = new BookShelfListBean();
            if (shelfType == 1) {
                try {
                    // A missing or unreadable cache is logged and skipped, and the network request
                    // still runs.
                    Object fileObject = FileUtil.loadObject(this.shelfModel.getContext(), "book_shelf_.txt");
                    if (null != fileObject) {
                        BookSelfServerBean shelfBean = (BookSelfServerBean) fileObject;
                        BookShelfRepository.forwardApplyResponse(this.shelfModel, shelfModel, shelfType, shelfBean);
                        emitter.onNext(shelfModel);
                        localData = true;
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
            // Offline case: type 1 with a cache emits only the cached list. Any other type, or
            // type 1 without a cache, emits one bean with code 2.
            if (!NetworkUtils.isNetworkConnected(this.shelfModel.getContext())) {
                if (!localData) {
                    shelfModel = new BookShelfListBean();
                    shelfModel.setCode(2);
                    emitter.onNext(shelfModel);
                }
                return;
            }
            Retrofit retrofit = BookShelfRepository.createRetrofit(this.shelfModel, "https://api.reader.example/");
            ShelfApi shelfApi = retrofit.create(ShelfApi.class);
            Response<BookSelfServerBean> response = shelfApi.getShelfBooks(shelfType, page).execute();
            BookSelfServerBean shelfBean = response.body();
            // A null body ends the call without emitting, so a subscriber that already got the
            // cached list keeps it.
            if (null == shelfBean) {
                return;
            }
            if (response != null && response.isSuccessful()) {
                if (shelfType == 1) {
                    FileUtil.saveObject(this.shelfModel.getContext(), "book_shelf_.txt", shelfBean);
                }
                // On the online path with a cache, this refills and re-emits the same bean
                // instance that carried the cached list. The subscriber therefore receives one
                // object twice.
                BookShelfRepository.forwardApplyResponse(this.shelfModel, shelfModel, shelfType, shelfBean);
                emitter.onNext(shelfModel);
            }
        } catch (Exception e) {
            if (!localData) {
                BookShelfListBean shelfModel = new BookShelfListBean();
                shelfModel.setCode(2);
                emitter.onNext(shelfModel);
            }
            Logger.logDebug("shelf data error");
        }
    }

    public BookShelfListLoader(BookShelfRepository shelfModel, int shelfType, int page) {
        this.shelfModel = shelfModel;
        this.shelfType = shelfType;
        this.page = page;
    }
}
