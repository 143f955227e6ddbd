/*
 * Click handler that closes the batch-buy popup through its dismissAndNotify method, whichever
 * view was clicked.
 */
package app.ui.popup;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
  public final BatchBuyPopup popup;

  @Override
  public final void onClick(View it) {
    this.popup.dismissAndNotify();
  }

  public ActionClickListener(BatchBuyPopup popup) {
    this.popup = popup;
  }
}
