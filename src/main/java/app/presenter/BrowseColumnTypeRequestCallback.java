/*
 * Parses the raw response text of a request into a BrowseColumnTypeBean, using a new Gson instance
 * on each call. It works the same way as BrowseColumnRequestCallback, but for the column type
 * data.
 */
package app.presenter;

import com.google.gson.Gson;
import com.pelritec.readbook.bean.BrowseColumnTypeBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.BaseRequest;

import org.jetbrains.annotations.NotNull;

public final class BrowseColumnTypeRequestCallback implements BaseRequest.IRequestCallBack<BrowseColumnTypeBean> {
	@Override
	@NotNull
	public BrowseColumnTypeBean success(@NotNull String responseStr) {
		Object commonTrackTest = (new Gson()).fromJson(responseStr, BrowseColumnTypeBean.class);
		return (BrowseColumnTypeBean) commonTrackTest;
	}
}
