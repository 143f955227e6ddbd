/*
 * Adds a book to the server-side shelf. The book's note URL is parsed as an integer id and sent
 * through the shelf API synchronously. A successful body is emitted. A non-successful response
 * emits nothing. Any exception, including a note URL that is not a number, emits a status with
 * code 0 and an empty message.
 */
package app.book.remote;

import app.readbook.net.api.ShelfApi;

import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.ServerStatus;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class BookNoteLoader<T> implements io.reactivex.ObservableOnSubscribe<ServerStatus> {

    public final BookShelfRepository shelfModel;

    public final BookShelfBean bookShelf;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            Retrofit retrofit = BookShelfRepository.createRetrofit(shelfModel, "https://api.reader.example/");
            ShelfApi shelfApi = retrofit.create(ShelfApi.class);
            // Integer.parseInt throws NumberFormatException for a null or non-numeric note URL;
            // the catch then answers with code 0.
            Response<ServerStatus> response = shelfApi.addShelfBook(Integer.parseInt(bookShelf.getNoteUrl())).execute();
            if (!(response != null && response.isSuccessful())) {
                return;
            }
            emitter.onNext(response.body());
        } catch (Exception e) {
            ServerStatus shelfBean = new ServerStatus();
            shelfBean.setCode(0);
            shelfBean.setMsg("");
            emitter.onNext(shelfBean);
        }
    }

    public BookNoteLoader(BookShelfRepository shelfModel, BookShelfBean bookShelf) {
        this.shelfModel = shelfModel;
        this.bookShelf = bookShelf;
    }
}
