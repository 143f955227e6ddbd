/*
 * Passes the slide list from a SlideDataBean response to the SlidePresenter's view, but only when
 * the response code equals 1. A response with code 0, for example, is dropped without any view
 * update.
 */
package app.presenter;

import app.logging.Logger;
import app.mvp.view.SlideView;
import com.pelritec.readbook.bean.SlideDataBean;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class SlideDataConsumer2<T> implements Consumer<SlideDataBean> {
    public final SlidePresenter presenter;

    public SlideDataConsumer2(SlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(SlideDataBean bean) {
        if (bean.getCode() == 1) {
            SlideView view = SlidePresenter.getView(presenter);
            List<SlideDataBean.DataBean> data = bean.getData();
            view.showSlides(data);

            // The log line is written only after the view has received the slides.
            Logger.logDebug("get user slide data");
        }
    }
}
