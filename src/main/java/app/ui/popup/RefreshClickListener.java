/*
 * Refresh button handler for ProgressHelper. It dismisses the popup first, then calls onRefresh on
 * the RefreshListener if one is set, so the refresh always starts after the popup has closed.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshClickListener implements View.OnClickListener {
  public final ProgressHelper popup;

  @Override
  public final void onClick(View it) {
    this.popup.dismiss();
    if (ProgressHelper.getCallback(this.popup) != null) {
      ProgressHelper.RefreshListener callback = ProgressHelper.getCallback(this.popup);
      if (callback == null) {
        Intrinsics.throwNpe();
      }

      callback.onRefresh();
    }

  }

  public RefreshClickListener(ProgressHelper popup) {
    this.popup = popup;
  }
}
