/*
 * Builds and shows, in one chain, an alert holding the success string and an OK button; each call
 * makes a new dialog.
 */
package app.ui.util;

import android.app.AlertDialog;
import android.content.Context;

import app.R;

/**
 * Notice shown after a reward video action, with the "success" text and an OK button that closes
 * it. context must be an Activity, since a dialog cannot be shown from the application context.
 */
public final class AwardDialog {

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.success))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
