/*
 * Shows a cash detail result on the view when its code is 1, and the empty state for any other
 * code. Every result therefore ends in exactly one of the two view calls.
 */
package app.presenter;

import com.pelritec.readbook.bean.CashMingXiBean;
import io.reactivex.functions.Consumer;

public final class CashDetailConsumer<T> implements Consumer<CashMingXiBean> {

  public final CashDetailPresenter presenter;

  @Override
  public final void accept(CashMingXiBean it) {
    if (it.getCode() == 1) {
      CashDetailPresenter.getView(presenter).showCashDetail(it);
    } else {
      CashDetailPresenter.getView(presenter).showCashDetailEmpty();
    }

  }

  public CashDetailConsumer(CashDetailPresenter presenter) {
    this.presenter = presenter;
  }
}
