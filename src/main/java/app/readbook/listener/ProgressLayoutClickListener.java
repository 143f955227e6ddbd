/*
 * Shared, stateless click handler that only writes a debug log line, so a view it is set on takes
 * taps with no other effect.
 */
package app.readbook.listener;

import android.view.View;

import app.logging.Logger;

public final class ProgressLayoutClickListener implements View.OnClickListener {
    public static final ProgressLayoutClickListener instance = new ProgressLayoutClickListener();

    @Override
    public final void onClick(View it) {
        Logger.logDebug("ll_progress click");
    }
}
