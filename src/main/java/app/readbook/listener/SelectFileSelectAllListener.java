/*
 * Toggles select-all on SelectFileActivity and brings the selected list, count, button label and
 * confirm button into line with the new state. Selecting all refills the list from the presenter's
 * getSelectedFiles and counts it. Deselecting empties the list, zeroes the count and disables
 * confirm.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.TextView;

import com.pelritec.readbook.view.activity.SelectFileActivity;

import app.res.ResId;
import app.res.StringRes;
import kotlin.jvm.internal.Intrinsics;

public final class SelectFileSelectAllListener implements View.OnClickListener {
    public final SelectFileActivity activity;

    public SelectFileSelectAllListener(SelectFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SelectFileActivity fileActivity = activity;
        // The flag is flipped first because the branch below reads the new value, not the old one.
        SelectFileActivity.setSelectAll(fileActivity, !SelectFileActivity.isSelectAll(fileActivity));
        fileActivity = activity;
        // This runs before the branch, so on deselect the clear below acts on the list just
        // fetched from the presenter.
        SelectFileActivity.setSelectedList(fileActivity, SelectFileActivity.getPresenter(fileActivity).getSelectedFiles());
        TextView selectView;
        if (SelectFileActivity.isSelectAll(activity)) {
            selectView = (TextView) activity.findCachedView(ResId.tv_bookselect_select);
            Intrinsics.checkExpressionValueIsNotNull(selectView, "tv_bookselect_select");
            selectView.setText(this.activity.getString(StringRes.all_cancel));
            fileActivity = activity;
            SelectFileActivity.setSelectedCount(fileActivity, SelectFileActivity.getSelectedList(fileActivity).size());
            SelectFileActivity.setConfirmEnabled(activity, true);
        } else {
            selectView = (TextView) activity.findCachedView(ResId.tv_bookselect_select);
            Intrinsics.checkExpressionValueIsNotNull(selectView, "tv_bookselect_select");
            selectView.setText(this.activity.getString(StringRes.all_select));
            SelectFileActivity.getSelectedList(activity).clear();
            SelectFileActivity.setSelectedCount(activity, 0);
            SelectFileActivity.setConfirmEnabled(activity, false);
        }

    }
}
