/*
 * Retry button handler for the network-error popup. It dismisses the popup, then calls onRetry on
 * the RetryListener when one is registered; otherwise the click only closes it.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ResultClickListener implements View.OnClickListener {
  public final NetErrorPopup popup;

  @Override
  public final void onClick(View it) {
    this.popup.dismiss();
    if (NetErrorPopup.getListener(this.popup) != null) {
      NetErrorPopup.RetryListener listener = NetErrorPopup.getListener(this.popup);
      if (listener == null) {
        Intrinsics.throwNpe();
      }

      listener.onRetry();
    }

  }

  public ResultClickListener(NetErrorPopup popup) {
    this.popup = popup;
  }
}
