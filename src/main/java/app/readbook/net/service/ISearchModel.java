/*
 * Declares the search calls as RxJava Observables: history load and clear, hot terms, keyword
 * results and recommendations. Clearing history emits an Integer, and history arrives as a List of
 * SearchBean rather than a wrapper bean.
 */
package app.readbook.net.service;

import com.pelritec.readbook.bean.SearchBean;
import com.pelritec.readbook.bean.SearchHotBean;
import com.pelritec.readbook.bean.SearchRecommend;
import com.pelritec.readbook.bean.SearchResultBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.SearchModel, each returning a cold Observable.
 */
public interface ISearchModel {
    @NotNull
    Observable<Integer> clearSearchHistory();

    @NotNull
    Observable<SearchHotBean> loadSearchHot();

    @NotNull
    Observable<List<SearchBean>> loadSearchHistory();

    /**
     * Keyword results page by page number and page size, while recommendations below page by
     * offset and limit, so the two need different arithmetic for "next page".
     */
    @NotNull
    Observable<SearchResultBean> searchResults(@NotNull String key, int page, int pageSize);

    @NotNull
    Observable<SearchRecommend> loadSearchRecommend(int offset, int limit);
}
