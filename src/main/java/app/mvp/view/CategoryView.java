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
}
