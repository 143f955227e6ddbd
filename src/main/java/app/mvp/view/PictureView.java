/*
 * Picture screen that receives a list of picture items, plus UserView's user callbacks.
 */
package app.mvp.view;

import com.pelritec.readbook.bean.PictureBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PictureView extends UserView {

	void showPictures(@NotNull List<PictureBean.DataBean> pictures);
}
