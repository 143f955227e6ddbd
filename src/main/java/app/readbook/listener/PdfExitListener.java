/*
 * Answers a confirm/cancel prompt in ReadBookPdfActivity. Confirm passes the activity's current
 * page to the presenter's seekTo and only logs any exception. Cancel runs invokeSaveAndExit, whose
 * exceptions are not caught here.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.reader.callback.CancelListener;

import com.pelritec.readbook.view.activity.ReadBookPdfActivity;

public final class PdfExitListener implements CancelListener {
    public final ReadBookPdfActivity activity;

    public PdfExitListener(ReadBookPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            ReadBookPdfActivity.getPresenter(activity).seekTo(ReadBookPdfActivity.getCurrentPage(activity));
        } catch (Exception error) {
            Logger.logError(error);
        }
    }

    @Override
    public void onCancel() {
        ReadBookPdfActivity.invokeSaveAndExit(activity);
    }
}
