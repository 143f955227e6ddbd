/*
 * Extends Presenter with search result callbacks; showResults takes a non-null mode string and a
 * non-null SearchBean list, and updateKeyword pairs a non-null keyword with a category flag.
 */
package app.reader.view;

import com.pelritec.readbook.bean.SearchBean;

import java.util.List;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface SearchResultView extends Presenter {
    void showResults(@NotNull String searchMode, @NotNull List<SearchBean> searchResultBeanList);

    void showEmpty();

    void showSearching();

    void hideSearching();

    void updateKeyword(@NotNull String keyword, boolean updateCategory);

    void clearResults();
}
