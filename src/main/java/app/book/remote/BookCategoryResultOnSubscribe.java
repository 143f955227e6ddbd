/*
 * Runs the filtered category-books request for BookCategoryRemoteModel.getBookCategoryResults.
 * Each subscription gets a client through the model bridge, sends CategoryApi.getCategoryBooks
 * with the caller's string parameters and emits the parsed BookCategoryResultBean.
 */
package app.book.remote;

import com.pelritec.readbook.bean.BookCategoryResultBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import app.readbook.net.api.CategoryApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BookCategoryResultOnSubscribe<T> implements ObservableOnSubscribe<BookCategoryResultBean> {
    public final BookCategoryRemoteModel model;

    /**
     * Query parameters from the caller, passed unchanged to getCategoryBooks.
     */
    public final Map<String, String> params;

    public BookCategoryResultOnSubscribe(BookCategoryRemoteModel model, Map<String, String> params) {
        this.model = model;
        this.params = params;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<BookCategoryResultBean> emitter) {
        try {
            Response<BookCategoryResultBean> response = BookCategoryRemoteModel.createRetrofit(this.model, "https://api.reader.example/").create(CategoryApi.class).getCategoryBooks(this.params).execute();
            if (response != null && response.isSuccessful()) {
                // A non-successful status code emits nothing; only the catch path produces a
                // placeholder.
                emitter.onNext(response.body());
            }
        } catch (Exception ex) {
            // Any exception becomes a bean with code 0, emitted before the exception is logged.
            BookCategoryResultBean result = new BookCategoryResultBean();
            result.setCode(0);
            emitter.onNext(result);
            Logger.logError(ex);
        }
    }
}
