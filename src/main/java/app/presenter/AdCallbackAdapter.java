/*
 * Forwards ad results to the bookshelf presenter. On success it hides the shelf loading through
 * the presenter and shows the ad on the view. On error it only hides the loading on the view,
 * whatever the error code. Both callbacks log exceptions instead of passing them on.
 */
package app.presenter;

import com.pelritec.readbook.bean.AdBean;

import org.jetbrains.annotations.NotNull;

import app.logging.Logger;
import app.reader.callback.AdListener2;

public final class AdCallbackAdapter implements AdListener2 {

	public final BookShelfPresenter2 presenter;

	@Override
	public void onAdLoaded(@NotNull AdBean adBean) {
		try {
			presenter.hideShelfLoading();
			BookShelfPresenter2.getView(presenter).showAd(adBean);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public void onAdError(int error) {
		try {
			BookShelfPresenter2.getView(presenter).hideShelfLoading();
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	public AdCallbackAdapter(BookShelfPresenter2 presenter) {
		this.presenter = presenter;
	}
}
