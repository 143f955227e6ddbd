package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BookCategoryResultBean;
import com.pelritec.readbook.bean.CategoryMingXiSelectBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Filter selections and results are separate lists, and loading state is a single boolean toggle.
 */
public interface CategoryView extends BaseView {

	void showCategorySelect(@NotNull List<CategoryMingXiSelectBean> selectList);

	void showCategoryResults(@NotNull List<BookCategoryResultBean.DataBeanX.DataBean> results);

	void setCategoryLoading(boolean isShowLoading);

	/** A page of books: the same list the results call shows. */
	default void showCategoryBooks(@NotNull List<BookCategoryResultBean.DataBeanX.DataBean> books) {
		showCategoryResults(books);
	}

	/** Whether another page can be loaded: the loading footer follows it. */
	default void setLoadMoreEnabled(boolean enabled) {
		setCategoryLoading(enabled);
	}
}
