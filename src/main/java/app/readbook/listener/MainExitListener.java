/*
 * Handles the exit confirmation popup on the main screen. Both answers clear the activity's
 * exit-popup-shown flag, and only confirm also finishes the activity.
 */
package app.readbook.listener;

import app.reader.callback.CancelListener;

import com.pelritec.readbook.view.activity.MainActivity;

public final class MainExitListener implements CancelListener {
    public final MainActivity activity;

    public MainExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MainActivity.setExitPopupShown(activity, false);
        activity.finish();
    }

    @Override
    public void onCancel() {
        MainActivity.setExitPopupShown(activity, false);
    }
}
