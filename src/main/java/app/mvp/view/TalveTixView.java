/*
 * Mall screen: receives slide banners, the full item list or a single item, plus refresh and
 * loading-end signals from a presenter.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.TalveTixInfo;
import com.pelritec.readbook.bean.SlideDataBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TalveTixView extends BaseView {

	void showMallSlides(@NotNull List<SlideDataBean.DataBean> gameSlides);

	void showMallList(@NotNull List<TalveTixInfo.DataBean> bookMalls);

	void showMallItem(@NotNull TalveTixInfo.DataBean talveTixBean);

	void setMallRefreshing(boolean isRefreshing);

	void hideMallLoading();
}
