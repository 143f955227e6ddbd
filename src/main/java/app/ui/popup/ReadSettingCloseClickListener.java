/*
 * Click handler on PdfMenuPopup that dismisses the panel, then calls onPrevPage on its progress
 * listener if one is registered.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ReadSettingCloseClickListener implements View.OnClickListener {
    public final PdfMenuPopup panel;

    public ReadSettingCloseClickListener(PdfMenuPopup panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the first and second handlers, this one closes the panel before notifying the
        // listener.
        this.panel.dismiss();
        if (PdfMenuPopup.getProgressListener(this.panel) != null) {
            PdfMenuPopup.ProgressListener progressListener = PdfMenuPopup.getProgressListener(this.panel);
            if (progressListener == null) {
                Intrinsics.throwNpe();
            }
            progressListener.onPrevPage();
        }
    }
}
