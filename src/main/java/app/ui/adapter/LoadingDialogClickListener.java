/*
 * Relays a tap to the loading dialog's position listener as onItemChosen, with the position fixed
 * at construction. A dialog with no listener ignores the tap.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialogClickListener implements View.OnClickListener {
    public final LoadingDialog dialog;
    public final int position;

    public LoadingDialogClickListener(LoadingDialog loadingDialog, int position) {
        this.dialog = loadingDialog;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (LoadingDialog.getListener(this.dialog) != null) {
            PositionListener listener = LoadingDialog.getListener(this.dialog);
            // A null from the second getListener call ends in throwNpe instead of being skipped.
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onItemChosen(this.position);
        }
    }
}
