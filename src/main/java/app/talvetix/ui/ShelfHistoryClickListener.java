/*
 * Click handler that opens the reading-history screen from the shelf. It marks the reader as
 * opened, starts ReadHistoryActivity from the fragment's activity and then records the
 * shelf_record_click analytics event.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.umeng.UmengAnalytics;

import com.pelritec.readbook.view.activity.ReadHistoryActivity;

public final class ShelfHistoryClickListener implements View.OnClickListener {
    public final BookShelfFragment fragment;

    public ShelfHistoryClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BookShelfFragment.setReaderOpened(this.fragment, true);
        Intent intent = new Intent(this.fragment.getActivity(), ReadHistoryActivity.class);
        this.fragment.startActivity(intent);
        UmengAnalytics.Companion.getInstance(this.fragment.getAppContext()).trackEvent("shelf_record_click");
    }
}
