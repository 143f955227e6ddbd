/*
 * Receives a list of slide banner items, plus UserView's user callbacks.
 */
package app.mvp.view;

import com.pelritec.readbook.bean.SlideDataBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SlideView extends UserView {

	void showSlides(@NotNull List<SlideDataBean.DataBean> slides);
}
