/*
 * Click handler that forwards a tap to the PdfMenuPopup progress listener's onDragStart and leaves
 * the panel open. Nothing happens when no listener is registered.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ReadSettingFirstClickListener implements View.OnClickListener {
    public final PdfMenuPopup panel;

    public ReadSettingFirstClickListener(PdfMenuPopup panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (PdfMenuPopup.getProgressListener(this.panel) != null) {
            PdfMenuPopup.ProgressListener progressListener = PdfMenuPopup.getProgressListener(this.panel);
            if (progressListener == null) {
                Intrinsics.throwNpe();
            }
            // The panel stays shown, so each repeated tap calls onDragStart again.
            progressListener.onDragStart();
        }
    }
}
