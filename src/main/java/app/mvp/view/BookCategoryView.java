/*
 * Receives the list of book categories a presenter loaded, as non-null category data items.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BookCategoryInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BookCategoryView extends BaseView {

	void showBookCategories(@NotNull List<BookCategoryInfo.DataBean> categories);
}
