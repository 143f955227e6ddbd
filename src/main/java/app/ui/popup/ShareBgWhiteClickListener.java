/*
 * Click handler for one PdfMenuPopup background option. It sends 0 to the background listener if
 * one is registered, marks the option through selectBg1 and saves 0 under share_read_pdf_bg.
 */
package app.ui.popup;

import android.view.View;

import app.logging.PrefUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ShareBgWhiteClickListener implements View.OnClickListener {
    public final PdfMenuPopup panel;

    public ShareBgWhiteClickListener(PdfMenuPopup panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (PdfMenuPopup.getBgColorListener(this.panel) != null) {
            PdfMenuPopup.BgColorListener bgColorListener = PdfMenuPopup.getBgColorListener(this.panel);
            if (bgColorListener == null) {
                Intrinsics.throwNpe();
            }
            bgColorListener.onBgColorSelected(0);
        }
        // Marking and saving run even when no listener is set, so the choice is kept either way.
        PdfMenuPopup.selectBg1(this.panel);
        // The saved value equals the one sent, one below the selectBg number.
        PrefUtil.INSTANCE.putInt(PdfMenuPopup.getContext(this.panel), "share_read_pdf_bg", 0);
    }
}
