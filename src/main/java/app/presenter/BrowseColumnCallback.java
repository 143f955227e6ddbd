/*
 * Receives one page of a browse column request made by BrowseColumnPresenter.setProgress. It
 * copies the returned page numbers into the presenter, merges the values into the presenter's
 * items list, and shows the whole list. It turns the view's loading-more state on only while pages
 * remain. A null result is ignored, and an error logs the message and hides the loading.
 */
package app.presenter;

import com.pelritec.readbook.bean.BrowseColumnBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.logging.Logger;

public final class BrowseColumnCallback implements IDataCallBack<BrowseColumnBean> {

	public final BrowseColumnPresenter presenter;

	public final boolean loadMore;

	@Override
	public void onSuccess(@Nullable BrowseColumnBean data) {
		if (data != null) {
			Logger.logDebug("ting book more success ");
			// These numbers drive the next loadMore request: with current page 2 of 5, setProgress
			// asks for page 3.
			BrowseColumnPresenter.setPage(presenter, data.getCurrent_page());
			BrowseColumnPresenter.setTotalPage(presenter, data.getTotal_page());
			List tempData = data.getValues();

			// a fresh load replaces the items, loading more appends to them
			if ((!(loadMore)) && ((BrowseColumnPresenter.getItems(presenter).size()) > 0)) {
				BrowseColumnPresenter.getItems(presenter).clear();
			}
			List items = BrowseColumnPresenter.getItems(presenter);
			items.addAll(tempData);
			BrowseColumnPresenter.getView(presenter).showBrowseColumns(items);
			int page = BrowseColumnPresenter.getPage(presenter);
			int totalPage = BrowseColumnPresenter.getTotalPage(presenter);
			boolean loadType = false;

			// Example: page 3 of 5 passes true to setBrowseLoading, and page 5 of 5 passes false.
			if (page < totalPage) {

				loadType = page < totalPage;
				BrowseColumnPresenter.getView(presenter).setBrowseLoading(loadType);
			} else {
				BrowseColumnPresenter.getView(presenter).setBrowseLoading(false);
			}
		}
	}

	@Override
	public void onError(int i, @NotNull String s) {
		String prefix = "ting book more error ";
		StringBuilder builder = new StringBuilder();
		builder.append(prefix);
		builder.append(s);
		Logger.logDebug(builder.toString());
		BrowseColumnPresenter.getView(presenter).hideBrowseLoading();
	}

	public BrowseColumnCallback(BrowseColumnPresenter presenter, boolean loadMore) {
		this.presenter = presenter;
		this.loadMore = loadMore;
	}
}
