/*
 * Confirm handler for SelectFileActivity. It passes the activity's current selected list to the
 * presenter's setSelectedFiles, so whatever the select-all and item clicks built up is what gets
 * submitted.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SelectFileActivity;

public final class SelectFileConfirmListener implements View.OnClickListener {
    public final SelectFileActivity activity;

    public SelectFileConfirmListener(SelectFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SelectFileActivity.getPresenter(activity).setSelectedFiles(SelectFileActivity.getSelectedList(activity));
    }

}
