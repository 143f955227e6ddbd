/*
 * Click handler that simply dismisses the PDF menu popup, whatever view was clicked.
 */
package app.ui.popup;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
  public final PdfMenuPopup popup;

  @Override
  public final void onClick(View it) {
    this.popup.dismiss();
  }

  public CloseClickListener(PdfMenuPopup popup) {
    this.popup = popup;
  }
}
