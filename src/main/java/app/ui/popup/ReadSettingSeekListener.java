/*
 * Swipe callback that drives the PdfMenuPopup progress readout. A down event shows the progress
 * layout and updates its text, and up events refresh the text. A right event sets the final text,
 * reports the truncated percent to the progress listener, hides the layout and closes the panel.
 * Left events are ignored.
 */
package app.ui.popup;

import android.view.View;
import android.widget.LinearLayout;

import app.reader.callback.SwipeListener;

import kotlin.jvm.internal.Intrinsics;

public final class ReadSettingSeekListener implements SwipeListener {
    public final PdfMenuPopup panel;

    public ReadSettingSeekListener(PdfMenuPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onSwipeRight(float percent) {
        PdfMenuPopup.updateProgressText(this.panel, percent);
        if (PdfMenuPopup.getProgressListener(this.panel) != null) {
            PdfMenuPopup.ProgressListener progressListener = PdfMenuPopup.getProgressListener(this.panel);
            if (progressListener == null) {
                Intrinsics.throwNpe();
            }
            // The value is truncated toward zero, so 37.8 is reported as 37.
            progressListener.onProgressChanged((int) percent);
        }
        LinearLayout progressLayout = PdfMenuPopup.getProgressLayout(this.panel);
        // A null progress layout throws here, after the listener has already been told the new
        // value.
        if (progressLayout == null) {
            Intrinsics.throwNpe();
        }
        progressLayout.setVisibility(View.GONE);
        this.panel.dismiss();
    }

    @Override
    public void onSwipeLeft(float percent) {
    }

    @Override
    public void onSwipeUp(float percent) {
        PdfMenuPopup.updateProgressText(this.panel, percent);
    }

    @Override
    public void onSwipeDown(float percent) {
        LinearLayout progressLayout = PdfMenuPopup.getProgressLayout(this.panel);
        if (progressLayout == null) {
            Intrinsics.throwNpe();
        }
        progressLayout.setVisibility(View.VISIBLE);
        PdfMenuPopup.updateProgressText(this.panel, percent);
    }
}
