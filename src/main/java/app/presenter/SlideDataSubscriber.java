/*
 * Shows the mall slide banner from a slide response: code 0 hides the mall loading indicator, and
 * any other code shows the slides only when the list is present and non-empty.
 */
package app.presenter;

import com.pelritec.readbook.bean.SlideDataBean;

import java.util.List;

import app.mvp.view.TalveTixView;
import io.reactivex.functions.Consumer;

public final class SlideDataSubscriber<T> implements Consumer<SlideDataBean> {
    public final TalveTixPresenter presenter;

    @Override
    public final void accept(SlideDataBean slideDataBean) {
        if (slideDataBean.getCode() == 0) {
            TalveTixPresenter.getView(this.presenter).hideMallLoading();
        } else if (slideDataBean.getData() != null && slideDataBean.getData().size() > 0) {
            TalveTixView view = TalveTixPresenter.getView(this.presenter);
            List<SlideDataBean.DataBean> data = slideDataBean.getData();
            view.showMallSlides(data);
        }
    }

    public SlideDataSubscriber(TalveTixPresenter talveTixPresenter) {
        this.presenter = talveTixPresenter;
    }
}
