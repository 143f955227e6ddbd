/*
 * Dispatches an action code from the PDF reader: 1 goes to the previous page, 2 shows the page
 * popup, 3 goes to the next page, and 4 checks whether the current page is the last one. Other
 * codes do nothing. Each branch catches and logs its own exception, so no failure reaches the
 * caller.
 */
package app.readbook.listener;

import android.graphics.pdf.PdfRenderer;

import app.logging.Logger;
import app.reader.callback.ProgressListener;

import com.pelritec.readbook.view.activity.ReadBookPdfActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PdfPageTurnListener implements ProgressListener {
    public final ReadBookPdfActivity activity;

    public PdfPageTurnListener(ReadBookPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int opener) {
        // The nested not-equal tests act as a switch. Code 3 reaches the next-page call only after
        // falling past the inner check for code 4.
        if (opener != 1) {
            if (opener != 2) {
                if (opener != 3) {
                    if (opener != 4) {
                        return;
                    }
                    try {
                        // Example: a current page of 9 gives nextIndex 10. With a renderer page
                        // count of 10 the presenter's clearHistory runs, while at current page 8
                        // nothing happens.
                        int nextIndex = ReadBookPdfActivity.getCurrentPage(activity) + 1;
                        PdfRenderer pdfRenderer = ReadBookPdfActivity.getRenderer(activity);
                        if (pdfRenderer != null) {
                            if (nextIndex == pdfRenderer.getPageCount()) {
                                ReadBookPdfActivity.getPresenter(activity).clearHistory();
                            }
                            return;
                        }
                        // A null renderer throws a NullPointerException inside the try, and it is
                        // logged like any other error.
                        Intrinsics.throwNpe();
                        throw null;
                    } catch (Exception exc) {
                        Logger.logError(exc);
                        return;
                    }
                }
                try {
                    ReadBookPdfActivity.invokeGoToNextPage(activity);
                } catch (Exception error) {
                    Logger.logError(error);
                }
            } else {
                try {
                    ReadBookPdfActivity.invokeShowPagePopup(activity);
                } catch (Exception error) {
                    Logger.logError(error);
                }
            }
        } else {
            try {
                ReadBookPdfActivity.invokeGoToPreviousPage(activity);
            } catch (Exception error) {
                Logger.logError(error);
            }
        }
    }
}
