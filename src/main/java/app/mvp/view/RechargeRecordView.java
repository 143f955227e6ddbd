/*
 * Recharge history screen: receives record lists through showRechargeRecords and a boolean through
 * setNightMode, which the two defaults below feed.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.RechargeRecordBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RechargeRecordView extends BaseView {

	void setNightMode(boolean isNightMode);

	void showRechargeRecords(@NotNull List<RechargeRecordBean.DataBeanX.DataBean> result);

	/**
	 * Alias for showRechargeRecords.
	 */
	default void showRecords(@NotNull List<RechargeRecordBean.DataBeanX.DataBean> result) {
		showRechargeRecords(result);
	}

	/** Whether another page can load; the screen keeps it in setNightMode. */
	default void setRecordsLoading(boolean hasMore) {
		// Passes hasMore unchanged to setNightMode; for example, setRecordsLoading(false) calls
		// setNightMode(false).
		setNightMode(hasMore);
	}
}
