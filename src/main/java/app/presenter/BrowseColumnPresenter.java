/*
 * Loads the contents of a browse column page by page through the audio SDK's CommonRequest.
 * setProgress builds the request, and BrowseColumnRequestCallback parses the raw JSON into a
 * BrowseColumnBean. BrowseColumnCallback then writes page, totalPage and items back through the
 * static accessors. Those three fields are the state shared between the request and its callback.
 */
package app.presenter;

import com.pelritec.readbook.bean.BrowseColumnBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger;
import app.mvp.view.BrowseColumnView;
import app.reader.view.ProgressView;
import base.mvp.impl.BasePresenter;
import io.reactivex.disposables.CompositeDisposable;

public final class BrowseColumnPresenter extends BasePresenter<BrowseColumnView> implements ProgressView {

	/**
	 * Last page received; it starts at 1 and is replaced by the server's current page on each
	 * success.
	 */
	public int page = 1;

	/**
	 * Page count reported by the server; while it is still 1, a loadMore sends nothing.
	 */
	public int totalPage = 1;
	public int pageSize = 20;
	/**
	 * Column values gathered across pages; the callback clears it on a fresh load.
	 */
	public List<BrowseColumnBean.ValuesBean> items = new ArrayList<>();
	public CompositeDisposable disposables = new CompositeDisposable();

	@Override
	public void setProgress(int colunmId, boolean loadMore) {
		try {
			// Without a network connection the view is destroyed and no request is sent.
			if (!isNetworkConnected(mView.getAppContext())) {
				mView.destroy();
			} else {
				// Loading more requests the page after page only while page is below totalPage. Otherwise it
				// turns off the loading state and sends nothing. A fresh load resets page to 1.
				int requestPage = 1;
				if (loadMore) {
					if (page < totalPage) {
						requestPage = page + 1;
					} else {
						mView.setBrowseLoading(false);
						Logger.logDebug("not more data");
						return;
					}


				} else {
					page = 1;
				}

				Map params = (Map) (new HashMap());
				// All parameters are sent as strings: a fresh load of column 7 sends id "7", page
				// "1" and count "20".
				params.put("id", String.valueOf(colunmId));
				params.put("page", String.valueOf(requestPage));

				params.put("count", "20");

				String apiUrl = "http://api.ximalaya.com/openapi-gateway-app/operation/browse_column_content";
				// The callback receives loadMore so it can decide whether to append to items or
				// replace them.
				CommonRequest.baseGetRequest(apiUrl, params, new BrowseColumnCallback(this, loadMore), new BrowseColumnRequestCallback());

			}
		} catch (Exception e) {
			Logger.logError(e);
		}

	}

	@Override
	public void destroy() {
		disposables.dispose();
	}

	/**
	 * These static accessors let the callback classes read and write this presenter's state.
	 */
	public static final int getPage(BrowseColumnPresenter v) {
		return v.page;
	}

	public static final int getTotalPage(BrowseColumnPresenter v) {
		return v.totalPage;
	}

	public static final List getItems(BrowseColumnPresenter v) {
		return v.items;
	}

	public static final BrowseColumnView getView(BrowseColumnPresenter v) {
		return (BrowseColumnView) v.mView;
	}

	public static final void setPage(BrowseColumnPresenter v, int page) {
		v.page = page;
	}

	public static final void setTotalPage(BrowseColumnPresenter v, int totalPage) {
		v.totalPage = totalPage;
	}
}
