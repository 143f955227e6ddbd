/*
 * Serves as the network model for the reader: each fetch method wraps one request source of this
 * package in Observable.create, so nothing runs until a subscriber arrives, and each subscription
 * runs its source again. The sources reach Retrofit through the static bridges, which all end in
 * the one builder call for a given base URL. A second set of final methods forwards to the fetches
 * under other names and adds no behavior.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.BookContentBean;
import com.pelritec.readbook.bean.BookContentServerBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.MultiUserBean;
import com.pelritec.readbook.bean.ReadTaskBean;
import com.pelritec.readbook.bean.ReadTimeBean;
import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.UnLoginReadBean;
import com.pelritec.readbook.bean.chapterPointsGetBean;
import com.pelritec.readbook.bean.chapterPointsPostBean;

import java.util.List;
import java.util.Map;

import app.readbook.net.service.ReaderFlagQ;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public final class ReadApiModel extends MBaseNetModel implements ReaderFlagQ {
    @NotNull
    public Observable<ReadTimeBean> fetchReadTime(@NotNull Map<String, String> map) {
        Observable observable = Observable.create(new ReadTimeUploader<>(this, map));
        return observable;
    }

    @NotNull
    public Observable<chapterPointsGetBean> fetchChapterPointsGet() {
        Observable observable = Observable.create(new ChapterPointsGetSource<>(this));
        return observable;
    }

    @NotNull
    public Observable<MultiUserBean> fetchMultiUser() {
        Observable observable = Observable.create(new MultiUserReadTimeLoader<>(this));
        return observable;
    }

    @NotNull
    public Observable<ServerStatus> fetchServerStatus() {
        Observable observable = Observable.create(new ReadBatchUploader<>(this));
        return observable;
    }

    @NotNull
    public Observable<ReadTaskBean> fetchReadTask() {
        Observable observable = Observable.create(new ReadTaskLoader<>(this));
        return observable;
    }

    @NotNull
    public Observable<chapterPointsPostBean> postChapterPoints(@NotNull Map<String, String> map) {
        Observable observable = Observable.create(new ChapterPointsPostSource<>(this, map));
        return observable;
    }

    @NotNull
    public Observable<Integer> postUnLoginRead(@NotNull UnLoginReadBean unLoginRead) {
        // UnLoginReadTimeSaver emits an Integer rather than a server bean, so callers get no
        // server status from this path.
        Observable observable = Observable.create(new UnLoginReadTimeSaver<>(this, unLoginRead));
        return observable;
    }

    public ReadApiModel(@NotNull Context context) {
        super(context);
    }

    // gives the request sources of this package access to the inherited Retrofit builder
    public static final Retrofit getRetrofit(ReadApiModel model, String baseUrl) {
        return model.buildRetrofit(baseUrl);
    }

    // The Retrofit builder under the name getRetrofit calls.
    private Retrofit buildRetrofit(String baseUrl) {
        // This resolves to a one-argument createRetrofit that is not declared in this class. It is
        // a different method from the static two-argument createRetrofit below.
        return createRetrofit(baseUrl);
    }

    // The same bridge under the names the request sources call: retrofitOf (BookContentSource,
    // ChapterListSource, ChapterPoints*Source), createRetrofit (ReadBatchUploader, ReadTaskLoader,
    // ReadTimeUploader).
    public static final Retrofit retrofitOf(ReadApiModel model, String baseUrl) {
        // Nothing is cached in this class, so every bridge call goes on to the builder with the
        // base URL it was given.
        return getRetrofit(model, baseUrl);
    }

    public static final Retrofit createRetrofit(ReadApiModel model, String baseUrl) {
        return getRetrofit(model, baseUrl);
    }

    // The fetches above under the names the reader presenter calls.
    @NotNull
    public final Observable<ReadTimeBean> postReadTime(@NotNull Map<String, String> map) {
        return fetchReadTime(map);
    }

    @NotNull
    public final Observable<ReadTaskBean> getReadTasks() {
        return fetchReadTask();
    }

    @NotNull
    public final Observable<MultiUserBean> getMultiUser() {
        return fetchMultiUser();
    }

    @NotNull
    public final Observable<List<ChapterListBean>> getChapterList(int bookId) {
        // Both names give the same observable backed by ChapterListSource.
        return fetchChapterList(bookId);
    }

    @NotNull
    public Observable<Map<Integer, BookContentBean>> fetchBookContent(@NotNull Context mContext, @NotNull String chapterId, int chapterIndex) {
        // BookContentLoader gets the caller's context instead of this model, so unlike the other
        // sources it holds no reference to this model.
        Observable observable = Observable.create(new BookContentLoader<>(mContext, chapterId, chapterIndex));
        return observable;
    }

    @NotNull
    public Observable<Map<Integer, BookContentServerBean>> fetchBookContentServer(int index, int chapterIdInt, int bookId) {
        // The arguments are reordered for BookContentSource: chapterIdInt and bookId come first
        // and index comes last. Keep this mapping in step if either signature changes.
        Observable observable = Observable.create(new BookContentSource<>(this, chapterIdInt, bookId, index));
        return observable;
    }

    @NotNull
    public Observable<List<ChapterListBean>> fetchChapterList(int bookId) {
        Observable observable = Observable.create(new ChapterListSource<>(this, bookId));
        return observable;
    }
}
