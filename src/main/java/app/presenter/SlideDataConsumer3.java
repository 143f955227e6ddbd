/*
 * Handles a SlideDataBean. Only when the code is 1 does it pass the data to the WalletPresenter's
 * view through showWalletSlides and log a debug line; any other code is ignored.
 */
package app.presenter;

import app.logging.Logger;
import com.pelritec.readbook.bean.SlideDataBean;
import io.reactivex.functions.Consumer;

public final class SlideDataConsumer3<T> implements Consumer<SlideDataBean> {
    public final WalletPresenter presenter;


    @Override
    public final void accept(SlideDataBean it) {
        if (it.getCode() == 1) {
            WalletPresenter.getView(this.presenter).showWalletSlides(it.getData());
            Logger.logDebug("get user slide data");
        }
    }

    public SlideDataConsumer3(WalletPresenter presenter) {
        this.presenter = presenter;
    }


}
