/*
 * Serves book data as deferred Observables: the detail of one book fetched over the network, and a
 * preview frame taken from a video path. Each method only wraps a subscriber object in
 * Observable.create. Requests, caching and error handling live in BookDetailSubscriber and
 * VideoImageSubscriber, which reach the inherited Retrofit factory through the static bridge.
 */
package app.book.remote;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.BookDeatilInfo;

import org.jetbrains.annotations.NotNull;

import app.book.remote.contract.BookContract;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

/**
 * Book data repository
 */
public final class BookRepository extends MBaseNetModel implements BookContract {

    public BookRepository(@NotNull Context context) {
        super(context);
    }

    // Lets the subscriber classes reach the protected Retrofit factory.
    public static final Retrofit access$createRetrofit(BookRepository repository, String baseUrl) {
        return repository.createRetrofit(baseUrl);
    }

    @NotNull
    public final Observable<Bitmap> getVideoFrame(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The path may be a local file or start with http; VideoImageSubscriber picks the data
        // source from that prefix.
        Observable<Bitmap> subscribe = Observable.create(new VideoImageSubscriber<>(this, path));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<BookDeatilInfo> getBookDetail(int bookId) {
        Observable<BookDeatilInfo> subscribe = Observable.create(new BookDetailSubscriber<>(this, bookId));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }
}
