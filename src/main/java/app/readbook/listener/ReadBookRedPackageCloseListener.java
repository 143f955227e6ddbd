/*
 * Close handler for the small red package on ReadBookActivity, branching on whether the
 * presenter's chapter index is 4. For any other index, it closes the package and records the
 * no-receive close path. At 4, during auto reading it clears the shown flag and opens the receive
 * popup, otherwise it closes the package, and in both cases it records the receive close path.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookRedPackageCloseListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    public ReadBookRedPackageCloseListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (ReadBookActivity.getPresenter(activity).getChapterIndex() != 4) {
            ReadBookActivity.closeSmallRedPackage(activity);
            ReadBookActivity.getPresenter(activity).setBookPath("redpackage_small_noreceive_close_click");
        } else {
            if (ReadBookActivity.getPresenter(activity).isAutoReading()) {
                ReadBookActivity.setSmallRedPackageShown(activity, false);
                ReadBookActivity.showReceivePopup(activity);
            } else {
                ReadBookActivity.closeSmallRedPackage(activity);
            }
            ReadBookActivity.getPresenter(activity).setBookPath("redpackage_small_receive_close_click");
        }
    }
}
