/*
 * Click handler for the close icon of the unfinished red-packet popup; any click just dismisses
 * that popup.
 */
package app.ui.popup;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
  public final UnfinishRedPacketPopupWindow popup;

  @Override
  public final void onClick(View it) {
    this.popup.dismiss();
  }

  public DismissClickListener(UnfinishRedPacketPopupWindow popup) {
    this.popup = popup;
  }
}
