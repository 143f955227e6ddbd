/*
 * Receives a list of last-page entries to show, or is told to hide the last-page area.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.LastPageBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LastPageView extends BaseView {

	void showLastPages(@NotNull List<LastPageBean.DataBean> result);

	void hideLastPage();
}
