package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The close icon forwards to the dialog's onCloseClick. It does nothing without a callback and
 * never dismisses the dialog itself.
 */
public final class ConfirmClickListener implements View.OnClickListener {
  public final ReaderDialog dialog;

  @Override
  public final void onClick(View it) {
    if (ReaderDialog.getCallback(this.dialog) != null) {
      ReaderDialog.ReadMenuCallback callback = ReaderDialog.getCallback(this.dialog);
      if (callback == null) {
        Intrinsics.throwNpe();
      }

      callback.onCloseClick();
    }

  }

  public ConfirmClickListener(ReaderDialog dialog) {
    this.dialog = dialog;
  }
}
