/*
 * Turns a successful banner response into slide entries and hands them to the view of the owning
 * TingPresenterImpl through its static getView accessor. A null response is ignored, and any
 * exception raised while mapping is logged rather than thrown. An error callback only logs the
 * message and leaves the view untouched.
 */
package app.presenter;

import app.logging.Logger;
import com.pelritec.readbook.bean.BrowseBannerBean;
import com.pelritec.readbook.bean.SlideDataBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerCallback implements IDataCallBack<BrowseBannerBean> {
    public final TingPresenterImpl presenter;

    public BannerCallback(TingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable final BrowseBannerBean bean) {
        // A null bean leaves the current slides on screen because showSlides is never reached.
        if (bean != null) {
            try {
                SlideDataBean.DataBean dataBean;
                Logger.logDebug("banner success ");

                List<SlideDataBean.DataBean> slideValues = new ArrayList<SlideDataBean.DataBean>();

                List<BrowseBannerBean.BannersBean> bannerValues = bean.getBanners();

                // Map each banner onto a slide entry
                int i = 0;
                // The size is read once before the loop. If getBanners returns null, the resulting
                // exception is caught and logged below and the view is not updated.
                for (int size = bannerValues.size(); i < size; ++i) {
                    BrowseBannerBean.BannersBean banners = bannerValues.get(i);

                    dataBean = new SlideDataBean.DataBean();

                    dataBean.setSrc(banners.getBanner_cover_url());
                    // Every entry gets the fixed type "ting_book" and uses the cover URL as both
                    // src and target. The numeric content id becomes a string, so 42 is stored as
                    // "42".
                    dataBean.setType("ting_book");
                    dataBean.setBookId(String.valueOf(banners.getBanner_content_id()));
                    dataBean.setName(banners.getBanner_content_title());
                    dataBean.setTarget(banners.getBanner_cover_url());

                    slideValues.add(dataBean);
                }

                // When the response has no banners, the view still gets an empty list.
                TingPresenterImpl.getView(presenter).showSlides(slideValues);
            } catch (Exception exception) {
                Logger.logError(exception);
            }
        }
    }

    @Override
    public void onError(int code, @NotNull String message) {
        Logger.logDebug("ting banner error  " + message);
    }

}
