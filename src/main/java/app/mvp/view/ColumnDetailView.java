/*
 * Column detail screen: receives a column's info with its id and a selected flag, the column's
 * value items keyed by the same id, and slide banners.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BrowseColumnBean;
import com.pelritec.readbook.bean.SlideDataBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ColumnDetailView extends BaseView {

	void showColumnInfo(@NotNull String id, boolean isSelect, @NotNull BrowseColumnBean bookBean);

	void showColumnValues(@NotNull String id, @NotNull List<BrowseColumnBean.ValuesBean> bookBeans);

	void showColumnSlides(@NotNull List<SlideDataBean.DataBean> slides);

	/** The audio banners, as slides. */
	default void showSlides(@NotNull List<SlideDataBean.DataBean> slides) {
		// showSlides forwards to showColumnSlides, so implementers only write the latter.
		showColumnSlides(slides);
	}
}
