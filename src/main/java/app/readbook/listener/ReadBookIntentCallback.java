/*
 * Retry handler for the network error popup on ReadBookActivity. It feeds the activity's current
 * intent back through the presenter's handleIntent and logs any failure instead of throwing it.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.ReadBookActivity;

import app.logging.Logger;
import app.ui.popup.NetErrorPopup;

public final class ReadBookIntentCallback implements NetErrorPopup.RetryListener {
    public final ReadBookActivity activity;

    public ReadBookIntentCallback(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        try {
            ReadBookActivity.getPresenter(activity).handleIntent(activity.getIntent());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
