/*
 * Category requests: the category list, results for a string parameter map, and tag books for an
 * integer-valued map. The org.jetbrains @NotNull marks make every parameter and result a non-null
 * type for Kotlin callers.
 */
package app.book.remote.contract;

import com.pelritec.readbook.bean.BookCategoryInfo;
import com.pelritec.readbook.bean.BookCategoryResultBean;
import com.pelritec.readbook.bean.TagBooksBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.BookCategoryRemoteModel, each returning a cold Observable.
 */
public interface BookCategoryModel {
    @NotNull
    Observable<BookCategoryInfo> getBookCategories();

    @NotNull
    Observable<BookCategoryResultBean> getBookCategoryResults(@NotNull Map<String, String> paramsMap);

    @NotNull
    Observable<TagBooksBean> getTagBooks(@NotNull Map<String, Integer> map);
}
