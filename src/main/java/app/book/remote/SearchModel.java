/*
 * Network model behind search. It builds one Observable per operation: clearing and reading the
 * local search history, and fetching hot words, search results and recommended books from the
 * server. Each Observable wraps a dedicated emitter holding this model, which supplies the context
 * for the history store and the Retrofit for server calls. Nothing runs until subscription, and
 * each subscription repeats the work.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.SearchBean;
import com.pelritec.readbook.bean.SearchHotBean;
import com.pelritec.readbook.bean.SearchRecommend;
import com.pelritec.readbook.bean.SearchResultBean;

import io.reactivex.Observable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.readbook.net.service.ISearchModel;

public final class SearchModel extends MBaseNetModel implements ISearchModel {
    public SearchModel(@NotNull Context context) {
        super(context);
    }

    // 供发射器访问父类的 Retrofit 创建方法
    public static final Retrofit getRetrofit(SearchModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    /**
     * 清除搜索历史
     */
    @NotNull
    public Observable<Integer> clearSearchHistory() {
        // Emits 1 after the store is cleared; a failure emits nothing.
        Observable<Integer> create = Observable.create(new ClearSearchHistoryOnSubscribe<>(this));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }

    /**
     * 查询搜索热词
     */
    @NotNull
    public Observable<SearchHotBean> loadSearchHot() {
        // The only stream here that can end with onError. Failures in the others are logged or
        // turned into placeholder beans.
        Observable<SearchHotBean> create = Observable.create(new SearchHotOnSubscribe<>(this));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }

    /**
     * 查询搜索历史记录
     */
    @NotNull
    public Observable<List<SearchBean>> loadSearchHistory() {
        // Reads local storage only and makes no network call.
        Observable<List<SearchBean>> create = Observable.create(new SearchHistoryOnSubscribe<>(this));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }

    /**
     * 查询搜索结果
     */
    @NotNull
    public Observable<SearchResultBean> searchResults(@NotNull String key, int page, int pageSize) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // Subscribing also adds key to the search history before the request, so each
        // resubscription or retry calls addSearch again.
        Observable<SearchResultBean> create = Observable.create(new SearchResultOnSubscribe<>(this, key, page, pageSize));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }

    /**
     * 推荐书籍
     */
    @NotNull
    public Observable<SearchRecommend> loadSearchRecommend(int offset, int limit) {
        // A failed request emits a SearchRecommend with code 2 instead of an error.
        Observable<SearchRecommend> create = Observable.create(new SearchRecommendOnSubscribe<>(this, offset, limit));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }
}
