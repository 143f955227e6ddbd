/*
 * Fetches tag books for BookCategoryRemoteModel.getTagBooks. The integer parameter map goes
 * straight to a blocking CategoryApi.getTagBooks call, and the subscriber gets the response body
 * on success and a placeholder otherwise.
 */
package app.book.remote;

import com.pelritec.readbook.bean.TagBooksBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import app.readbook.net.api.CategoryApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TagBooksOnSubscribe<T> implements ObservableOnSubscribe<TagBooksBean> {
    public final BookCategoryRemoteModel model;

    public final Map<String, Integer> params;

    public TagBooksOnSubscribe(BookCategoryRemoteModel model, Map<String, Integer> params) {
        this.model = model;
        this.params = params;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<TagBooksBean> emitter) {
        try {
            Response<TagBooksBean> response = BookCategoryRemoteModel.createRetrofit(this.model, "https://api.reader.example/").create(CategoryApi.class).getTagBooks(this.params).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
                // The early return keeps the success path from falling through to the placeholder.
                return;
            }

            TagBooksBean error = new TagBooksBean();
            // This bean's code is a string, so the value 2 is set as "2"; the catch block builds
            // the same placeholder after a thrown exception.
            error.setCode(String.valueOf(2));
            emitter.onNext(error);
        } catch (Exception networkException) {
            TagBooksBean error = new TagBooksBean();
            error.setCode(String.valueOf(2));
            emitter.onNext(error);
            Logger.logError(networkException);
        }
    }
}
