/*
 * Receives an ad position result from an RxJava stream. Only when its code is 1 does it store the
 * result as the shared ad configuration and then ask the update presenter's view to refresh the ad
 * shelf.
 */
package app.presenter;

import com.pelritec.readbook.bean.AdPositionBean;

import app.config2.AdConfig;
import io.reactivex.functions.Consumer;

public final class AdPositionConsumer2 implements Consumer<AdPositionBean> {

  public final UpdatePresenter presenter;

  @Override
  public final void accept(AdPositionBean it) {
    if (it.getCode() == 1) {
      AdConfig.companion.getInstance().setAdConfig(it);
      UpdatePresenter.getView(presenter).refreshAdShelf();
    }

  }

  public AdPositionConsumer2(UpdatePresenter presenter) {
    this.presenter = presenter;
  }
}
