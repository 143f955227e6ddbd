/*
 * Purchase-record list screen: receives a page of records and toggles its loading indicator.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BuyRecordBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BuyRecordView extends BaseView {

	void showBuyRecords(@NotNull List<BuyRecordBean.DataBeanX.DataBean> data);

	void setBuyLoading(boolean isShowLoading);
}
