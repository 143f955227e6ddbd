/*
 * Closes the reader's packet container and then either runs a deferred page refresh or shows the
 * bookmark tip in the page view.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.reader.view.ReaderContentView;
import app.res.ResId;

import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadPacketCloseClickListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    public ReadPacketCloseClickListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout layout = (LinearLayout) activity.findCachedView(ResId.ll_read_packet_container);
        layout.setVisibility(View.GONE);
        // The pending flag is cleared before refreshing, so the refresh runs once per close; the
        // bookmark tip appears only when no refresh was waiting.
        if (ReadBookActivity.isPendingRefresh(activity)) {
            ReadBookActivity.setPendingRefresh(activity, false);
            ReadBookActivity.refreshPage(activity);
        } else {
            ReaderContentView pageView = ReadBookActivity.getPageView(activity);
            pageView.showBookmarkTip();
        }
    }
}
