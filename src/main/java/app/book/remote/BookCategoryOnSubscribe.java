/*
 * Fetches the book category list for BookCategoryRemoteModel.getBookCategories. On each
 * subscription it gets a Retrofit client through the model's static bridge, calls
 * CategoryApi.getCategories synchronously and pushes the outcome to the emitter.
 */
package app.book.remote;

import com.pelritec.readbook.bean.BookCategoryInfo;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import app.readbook.net.api.CategoryApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BookCategoryOnSubscribe<T> implements ObservableOnSubscribe<BookCategoryInfo> {
    public final BookCategoryRemoteModel model;

    public BookCategoryOnSubscribe(BookCategoryRemoteModel model) {
        this.model = model;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<BookCategoryInfo> emitter) {
        try {
            // execute() blocks, so the request runs on whichever thread subscribes.
            Response<BookCategoryInfo> response = BookCategoryRemoteModel.createRetrofit(this.model, "https://api.reader.example/").create(CategoryApi.class).getCategories().execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
        } catch (Exception ex) {
            // A thrown exception yields a placeholder bean with code 2 instead of an error signal;
            // a non-successful status code emits nothing.
            BookCategoryInfo errorInfo = new BookCategoryInfo();
            errorInfo.setCode(2);
            emitter.onNext(errorInfo);
            Logger.logDebug("getBookCategory Net Error");
        }
    }
}
