package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.SubscribeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Subscription screen: shows subscribed entries, toggles auto-scroll, and receives the boolean
 * outcome of a subscription change.
 */
public interface SubscribeView extends BaseView {

    void setSubscribeResult(boolean result);

    void showSubscribes(@NotNull List<SubscribeBean.DataBeanX.DataBean> result);

    void setAutoScroll(boolean isAutoScroll);

	/** The answer to cancelling an auto-subscription. */
	default void setServerEnabled(boolean success) {
		// Cancel outcomes share setSubscribeResult, so true means the cancel succeeded.
		setSubscribeResult(success);
	}
}
