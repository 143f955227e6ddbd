/*
 * Exposes three category queries as cold Observables: each query method only wraps a per-request
 * ObservableOnSubscribe built with this model, and no request is sent until subscription. The
 * subscribers reach the inherited getRetrofit through createRetrofit, so this model supplies the
 * Retrofit client while the subscribers own the call and the error handling.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.BookCategoryInfo;
import com.pelritec.readbook.bean.BookCategoryResultBean;
import com.pelritec.readbook.bean.TagBooksBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.book.remote.contract.BookCategoryModel;
import io.reactivex.Observable;

public final class BookCategoryRemoteModel extends MBaseNetModel implements BookCategoryModel {
    public BookCategoryRemoteModel(@NotNull Context context) {
        super(context);
    }

    // 供回调类调用受保护的 getRetrofit
    public static final Retrofit createRetrofit(BookCategoryRemoteModel model, String baseUrl) {
        return model.getRetrofit(baseUrl);
    }

    @NotNull
    public Observable<BookCategoryInfo> getBookCategories() {
        // Observable.create runs the subscriber's subscribe on every subscription, so subscribing
        // twice sends two requests.
        Observable<BookCategoryInfo> observable = Observable.create(new BookCategoryOnSubscribe<>(this));
        return observable;
    }

    @NotNull
    public Observable<BookCategoryResultBean> getBookCategoryResults(@NotNull Map<String, String> paramsMap) {
        // The params map is stored by reference in the subscriber, so changes made to it before a
        // later subscription reach that request.
        Observable<BookCategoryResultBean> create = Observable.create(new BookCategoryResultOnSubscribe<>(this, paramsMap));
        return create;
    }

    @NotNull
    public Observable<TagBooksBean> getTagBooks(@NotNull Map<String, Integer> map) {
        Observable<TagBooksBean> observable = Observable.create(new TagBooksOnSubscribe<>(this, map));
        return observable;
    }
}
