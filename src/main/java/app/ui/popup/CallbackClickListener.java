/*
 * Cover-popup click handler that dismisses the popup first and then calls onClick on the
 * CoverClickListener, if one is set; without a listener the click only closes the popup.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {
  public final BookCoverPopup popup;

  @Override
  public final void onClick(View it) {
    this.popup.dismiss();
    if (BookCoverPopup.getListener(this.popup) != null) {
      BookCoverPopup.CoverClickListener listener = BookCoverPopup.getListener(this.popup);
      if (listener == null) {
        Intrinsics.throwNpe();
      }

      listener.onClick();
    }

  }

  public CallbackClickListener(BookCoverPopup popup) {
    this.popup = popup;
  }
}
