/*
 * Reacts to a shelf ad request according to the presenter's current mode. On error it hides
 * loading, then reports zero points in points mode or adds zero task points in task mode. On load
 * it either starts an ad-free period, or shows the ad and credits its points in points or task
 * mode. Share mode only shows the ad.
 */
package app.presenter;

import com.pelritec.readbook.bean.AdBean;

import org.jetbrains.annotations.NotNull;

import app.logging.Logger;
import app.reader.callback.AdListener;
import app.ui.util.ToastUtil;
import common.R;

public final class ShelfAdListener implements AdListener {
    public final BookShelfPresenter presenter;

    public ShelfAdListener(BookShelfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdError(int code) {
        try {
            BookShelfPresenter.getView(presenter).hideLoading();
            // In share and ad-free modes an error only hides the loading indicator.
            if (BookShelfPresenter.AppConstants.getCurrentMode() == BookShelfPresenter.AppConstants.getModePoints()) {
                BookShelfPresenter.updatePoints(presenter, false, 0);
            } else if (BookShelfPresenter.AppConstants.getCurrentMode() == BookShelfPresenter.AppConstants.getModeTask()) {
                BookShelfPresenter.addTaskPoints(presenter, 0);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onAdLoaded(@NotNull AdBean adBean) {
        try {
            if (BookShelfPresenter.AppConstants.getCurrentMode() == BookShelfPresenter.AppConstants.getModeAdFree()) {
                // A zero or negative ad-free value grants no period, and nothing else happens in
                // this mode.
                if (adBean.getData().getAdFree() > 0) {
                    BookShelfPresenter.setAdFree(presenter, true);
                    BookShelfPresenter.setAdFreeStart(presenter, System.currentTimeMillis());
                    BookShelfPresenter.setAdFreeDuration(presenter, adBean.getData().getAdFree());
                    // Divided by 60 for the toast, so 1800 shows 30 and 90 shows 1, because
                    // integer division drops the remainder.
                    int min = BookShelfPresenter.getAdFreeDuration(presenter) / 60;
                    ToastUtil.showToast(BookShelfPresenter.getView(presenter).getAppContext(),
                        BookShelfPresenter.getView(presenter).getAppContext().getString(R.string.read_adfree_des, String.valueOf(min)), 0);
                    BookShelfPresenter.clearAdFree(presenter);
                    presenter.onShelfLoaded();
                }
            } else if (BookShelfPresenter.AppConstants.getCurrentMode() == BookShelfPresenter.AppConstants.getModePoints()) {
                BookShelfPresenter.getView(presenter).showAd(adBean);
                // The points field is a string. A non-numeric value throws here and is caught and
                // logged after the ad has already been shown.
                BookShelfPresenter.updatePoints(presenter, true, Integer.parseInt(adBean.getData().getPoints()));
            } else if (BookShelfPresenter.AppConstants.getCurrentMode() == BookShelfPresenter.AppConstants.getModeShare()
                || BookShelfPresenter.AppConstants.getCurrentMode() == BookShelfPresenter.AppConstants.getModeTask()) {
                BookShelfPresenter.getView(presenter).showAd(adBean);
                if (BookShelfPresenter.AppConstants.getCurrentMode() == BookShelfPresenter.AppConstants.getModeTask()) {
                    BookShelfPresenter.addTaskPoints(presenter, Integer.parseInt(adBean.getData().getPoints()));
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
