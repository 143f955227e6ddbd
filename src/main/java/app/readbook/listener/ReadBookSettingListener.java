/*
 * Click handler that opens a ReadSettingPopup anchored to the bottom of fl_readbook_container,
 * hides the activity's popups and records a "reader_setting_click" analytics event.
 */
package app.readbook.listener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.analytics.umeng.UmengAnalytics;
import app.readbook.R;
import app.ui.popup.ReadSettingPopup;
import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookSettingListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    @Override
    public final void onClick(View view) {
        // The activity's showing flag is set before the popup is built and shown.
        ReadBookActivity.setSettingPopupShowing(activity, true);
        ReadSettingPopup popup = new ReadSettingPopup(activity);
        popup.getContextRef(activity);
        popup.showAtLocation((FrameLayout) activity.findCachedView(R.id.fl_readbook_container), Gravity.BOTTOM, 0, 0);
        ReadBookActivity.hideAllPopups(activity);
        Context context = activity.getAppContext();
        // Event tracking runs last, after the popup has been shown.
        UmengAnalytics.Companion.getInstance(context).trackEvent("reader_setting_click");
    }

    public ReadBookSettingListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}
