/*
 * Shows the withdraw records from a withdraw list result when its code is 1, unwrapping the nested
 * data object to its inner list. Other codes leave the view as it is.
 * WithdrawPresenter.onLoadFinish subscribes it.
 */
package app.presenter;

import com.pelritec.readbook.bean.TiXianJuLuBean;

import java.util.List;

import app.mvp.view.WithdrawRecordView;
import io.reactivex.functions.Consumer;

public final class WithdrawRecordConsumer2<T> implements Consumer<TiXianJuLuBean> {

  public final WithdrawPresenter presenter;

  @Override
  public final void accept(TiXianJuLuBean it) {
    if (it.getCode() == 1) {
      WithdrawRecordView view = WithdrawPresenter.getView(presenter);
      TiXianJuLuBean.DataBeanX data = it.getData();
      List records = data.getData();
      view.showWithdrawRecords(records);
    }

  }

  public WithdrawRecordConsumer2(WithdrawPresenter presenter) {
    this.presenter = presenter;
  }
}
