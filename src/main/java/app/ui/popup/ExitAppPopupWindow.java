/*
 * Full-screen exit-confirmation popup. The constructor inflates include_exit_app, finds the exit
 * and cancel text views and routes both clicks to onClick. onClick calls the CancelListener's
 * onConfirm for exit or onCancel for cancel, then dismisses in either case, so the popup closes
 * even when no listener was given through setListener. Setup is not wrapped in a try, so a missing
 * view makes the constructor throw.
 */
package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import app.reader.callback.CancelListener;
import app.res.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * 退出APP弹窗
 */

public final class ExitAppPopupWindow extends PopupWindow implements View.OnClickListener {
  public final Context context;
  public WeakReference<Context> contextRef;
  public final View contentView;
  public final TextView exitView;
  public final TextView cancelView;
  public CancelListener callback;

  public final void setListener(@NotNull CancelListener listener) {
    // A null listener is rejected with an exception, so the callback cannot be cleared through
    // this method.
    Intrinsics.checkParameterIsNotNull(listener, "iDialogClickListener");
    this.callback = listener;
  }

  @Override
  public void onClick(@NotNull View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    if (view.getId() == R.id.tv_exit_app) {
      if (this.callback != null) {
        CancelListener listener = this.callback;
        if (listener == null) {
          Intrinsics.throwNpe();
        }

        listener.onConfirm();
      }

      // On both buttons the callback runs before dismissal, so the listener sees the popup still
      // showing.
      this.dismiss();
    } else if (view.getId() == R.id.tv_exit_app_cancel) {
      if (this.callback != null) {
        CancelListener listener = this.callback;
        if (listener == null) {
          Intrinsics.throwNpe();
        }

        listener.onCancel();
      }

      this.dismiss();
    }

  }

  public ExitAppPopupWindow(@NotNull Context context) {
    // -1 is MATCH_PARENT for both width and height.
    super(-1, -1);
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.contextRef = new WeakReference<>(context);
    WeakReference<Context> ref = this.contextRef;
    if (ref == null) {
      Intrinsics.throwNpe();
    }

    // The reference is read right after creation, so the referent is the passed context, which the
    // context field then holds strongly.
    Object referent = ref.get();
    if (referent == null) {
      Intrinsics.throwNpe();
    }

    this.context = (Context) referent;
    View inflated = LayoutInflater.from(this.context).inflate(R.layout.include_exit_app, null);
    Intrinsics.checkExpressionValueIsNotNull(inflated, "LayoutInflater.from(mCon…t.include_exit_app, null)");
    this.contentView = inflated;
    this.setContentView(this.contentView);
    View found = this.contentView.findViewById(R.id.tv_exit_app);
    Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.tv_exit_app)");
    this.exitView = (TextView) found;
    found = this.contentView.findViewById(R.id.tv_exit_app_cancel);
    Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.tv_exit_app_cancel)");
    this.cancelView = (TextView) found;
    this.exitView.setOnClickListener(this);
    this.cancelView.setOnClickListener(this);
  }
}
