/*
 * Parses the raw response text of a browse column request into a BrowseColumnBean, using a new
 * Gson instance on each call. setProgress passes it to CommonRequest together with
 * BrowseColumnCallback.
 */
package app.presenter;

import com.google.gson.Gson;
import com.pelritec.readbook.bean.BrowseColumnBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.BaseRequest;

import org.jetbrains.annotations.NotNull;

public final class BrowseColumnRequestCallback implements BaseRequest.IRequestCallBack<BrowseColumnBean> {
	@Override
	@NotNull
	public BrowseColumnBean success(@NotNull String responseStr) {
		Object browseColumnBean = (new Gson()).fromJson(responseStr, BrowseColumnBean.class);

		return (BrowseColumnBean) browseColumnBean;
	}
}
