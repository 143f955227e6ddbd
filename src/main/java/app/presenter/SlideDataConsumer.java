/*
 * Shows the cash slides of a treasure slide result on the wallet view when its code is 1; other
 * codes change nothing. The data is passed on as an untyped List.
 */
package app.presenter;

import com.pelritec.readbook.bean.SlideDataBean;

import java.util.List;

import app.logging.Logger;
import app.mvp.view.TreasureView;
import io.reactivex.functions.Consumer;

public final class SlideDataConsumer<T> implements Consumer<SlideDataBean> {

  public final WalletPresenter2 presenter;

  @Override
  public final void accept(SlideDataBean it) {
    if (it.getCode() == 1) {
      TreasureView view = WalletPresenter2.getView(presenter);
      List slides = (List)it.getData();
      view.showCashSlides(slides);
      Logger.logDebug("get treasure slide data");
    }

  }

  public SlideDataConsumer(WalletPresenter2 presenter) {
    this.presenter = presenter;
  }
}
