/*
 * Shows a summary bean and its detail entries, and toggles a loading indicator as the presenter
 * requests.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.HaiDouBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HaiDouView extends BaseView {

	void showHaiDou(@NotNull HaiDouBean haiDou);

	void showHaiDouDetails(@NotNull List<HaiDouBean.DataBeanX.DetailBean.DataBean> result);

	void setHaiDouLoading(boolean isShowLoading);
}
