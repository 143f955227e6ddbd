package app.ui.popup;

import android.view.View;

import app.analytics.umeng.UmengAnalytics;
import kotlin.jvm.internal.Intrinsics;

/**
 * In mode 2, this button asks to log in (onLoginClick) and logs a click event, and the dialog
 * stays open. In any other mode it calls onWatchClick and then dismisses.
 */
public final class ReaderQuitClickListener implements View.OnClickListener {
  public final ReaderDialog dialog;

  @Override
  public final void onClick(View it) {
    if (ReaderDialog.getMode(this.dialog) == 2) {
      if (ReaderDialog.getCallback(this.dialog) != null) {
        ReaderDialog.ReadMenuCallback callback = ReaderDialog.getCallback(this.dialog);
        if (callback == null) {
          Intrinsics.throwNpe();
        }

        callback.onLoginClick();
      }

      UmengAnalytics.Companion.getInstance(ReaderDialog.getContext(this.dialog)).trackEvent("reader_quit_sign_popup_click");
    } else {
      if (ReaderDialog.getCallback(this.dialog) != null) {
        ReaderDialog.ReadMenuCallback callback = ReaderDialog.getCallback(this.dialog);
        if (callback == null) {
          Intrinsics.throwNpe();
        }

        callback.onWatchClick();
      }

      this.dialog.dismiss();
    }

  }

  public ReaderQuitClickListener(ReaderDialog dialog) {
    this.dialog = dialog;
  }
}
