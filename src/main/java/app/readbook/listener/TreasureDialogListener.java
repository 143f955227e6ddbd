/*
 * Dialog callback for TreasureActivity: confirming calls handleActionOf on the activity, while
 * cancelling does nothing at all.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.TreasureActivity;

import app.reader.callback.CancelListener;

public final class TreasureDialogListener implements CancelListener {
    public final TreasureActivity activity;

    @Override
    public void onConfirm() {
        TreasureActivity.handleActionOf(activity);
    }

    @Override
    public void onCancel() {
    }

    public TreasureDialogListener(TreasureActivity activity) {
        this.activity = activity;
    }
}
