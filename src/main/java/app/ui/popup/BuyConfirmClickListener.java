/*
 * Confirms a batch purchase. When an OnBuyListener is set, it passes the affordability flag and
 * the selected chapter to onBuy, then dismisses the popup only when affordable and leaves it open
 * otherwise.
 */
package app.ui.popup;

import android.view.View;

import com.pelritec.readbook.bean.BatchBuyChapterBean;

import kotlin.jvm.internal.Intrinsics;

public final class BuyConfirmClickListener implements View.OnClickListener {
  public final BatchBuyPopup popup;

  @Override
  public final void onClick(View it) {
    if (BatchBuyPopup.getListener(this.popup) != null) {
      BatchBuyPopup.OnBuyListener listener = BatchBuyPopup.getListener(this.popup);
      if (listener == null) {
        Intrinsics.throwNpe();
      }

      boolean affordable = BatchBuyPopup.isAffordable(this.popup);
      BatchBuyChapterBean.DataBean selected = BatchBuyPopup.getSelectedChapter(this.popup);
      // With a listener set, a missing selected chapter throws here, so a chapter must be chosen
      // before the user can confirm.
      if (selected == null) {
        Intrinsics.throwNpe();
      }

      listener.onBuy(affordable, selected);
      if (BatchBuyPopup.isAffordable(this.popup)) {
        this.popup.dismissAndNotify();
      }
    }

  }

  public BuyConfirmClickListener(BatchBuyPopup popup) {
    this.popup = popup;
  }
}
