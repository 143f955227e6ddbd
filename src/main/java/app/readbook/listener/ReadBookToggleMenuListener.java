/*
 * Click handler that hides the csv_book content view, toggles the activity's menu and flips the
 * visibility of the top bar and the banner frame through toggleViewVisibility.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.readbook.R;
import com.pelritec.readbook.view.activity.ReadBookActivity;
import com.pelritec.readbook.widget.contentview.ContentSwitchView;

public final class ReadBookToggleMenuListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    @Override
    public final void onClick(View view) {
        ((ContentSwitchView) activity.findCachedView(R.id.csv_book)).hideContent();
        ReadBookActivity.toggleMenu(activity);
        LinearLayout topLayout = (LinearLayout) activity.findCachedView(R.id.ll_readbook_top);
        // The top bar and the banner each go through toggleViewVisibility separately, the top bar
        // first, so each keeps its own state.
        ReadBookActivity.toggleViewVisibility(activity, (View) topLayout);
        FrameLayout bannerLayout = (FrameLayout) activity.findCachedView(R.id.ll_book_banner_txt);
        ReadBookActivity.toggleViewVisibility(activity, bannerLayout);
    }

    public ReadBookToggleMenuListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}
