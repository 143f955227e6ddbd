package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 1 (the login button) routes to onLoginClick, and any other mode routes to onExitConfirmed.
 * Without a callback it does nothing, and it never dismisses the dialog.
 */
public final class ReaderModeClickListener implements View.OnClickListener {
  public final ReaderDialog dialog;

  @Override
  public final void onClick(View it) {
    if (ReaderDialog.getMode(this.dialog) == 1) {
      if (ReaderDialog.getCallback(this.dialog) != null) {
        ReaderDialog.ReadMenuCallback callback = ReaderDialog.getCallback(this.dialog);
        if (callback == null) {
          Intrinsics.throwNpe();
        }

        callback.onLoginClick();
      }
    } else if (ReaderDialog.getCallback(this.dialog) != null) {
      ReaderDialog.ReadMenuCallback callback = ReaderDialog.getCallback(this.dialog);
      if (callback == null) {
        Intrinsics.throwNpe();
      }

      callback.onExitConfirmed();
    }

  }

  public ReaderModeClickListener(ReaderDialog dialog) {
    this.dialog = dialog;
  }
}
