/*
 * Applies a colour id picked in the PDF menu popup. It sets the id as the pager adapter theme when
 * an adapter exists, then applies it as the activity background and passes it to the presenter's
 * setPosition.
 */
package app.readbook.listener;

import app.ui.adapter.PdfPagerAdapter;
import app.ui.popup.PdfMenuPopup;

import com.pelritec.readbook.view.activity.ReadBookPdfActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PdfPageSeekListener implements PdfMenuPopup.BgColorListener {
    public final ReadBookPdfActivity activity;

    public PdfPageSeekListener(ReadBookPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBgColorSelected(int colorId) {
        // With no adapter yet, only the theme step is skipped; the background and the presenter
        // still receive the id.
        if (ReadBookPdfActivity.getPagerAdapter(activity) != null) {
            PdfPagerAdapter pdfPagerAdapter = ReadBookPdfActivity.getPagerAdapter(activity);
            if (pdfPagerAdapter == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            pdfPagerAdapter.setTheme(colorId);
        }
        ReadBookPdfActivity.applyBackground(activity, colorId);
        ReadBookPdfActivity.getPresenter(activity).setPosition(colorId);
    }
}
