/*
 * Friend list screen; the load-error and destroy callbacks from BaseView both default to
 * showRetry, so implementing showRetry handles both.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.FriendBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FriendView extends BaseView {

	void showFriends(@NotNull List<FriendBean.DataBean> friends);

	/** The screen's network-error state. */
	void showRetry();

	@Override
	default void showLoadError() {
		showRetry();
	}

	@Override
	default void destroy() {
		showRetry();
	}
}
