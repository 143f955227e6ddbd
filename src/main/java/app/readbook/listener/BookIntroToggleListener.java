/*
 * Expands or collapses a book's introduction text when tapped, using the activity's
 * pending-refresh flag as the expanded state. Each tap flips the flag, then sets the text to 100
 * or 3 max lines and hides or shows the expand arrow to match.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.readbook.view.activity.BookDetailActivity;

import app.res.ResId;

public final class BookIntroToggleListener implements View.OnClickListener {

    public final BookDetailActivity activity;

    @Override
    public final void onClick(View view) {

        // Short introductions have nothing to expand
        if(BookDetailActivity.getIntroLineCount(activity) <= 3) {
            return;
        }

        // The flag is flipped first so the branch below reads the new state: false before the tap
        // means expand now.
        BookDetailActivity.setRefreshPending(activity, !BookDetailActivity.isRefreshPending(activity));

        if(BookDetailActivity.isRefreshPending(activity)) {
            TextView tv = ((TextView) activity.findCachedView(ResId.tv_book_detail_jieshao));
            // 100 lines acts as the expanded limit, so longer introductions are still cut at that
            // point.
            tv.setMaxLines(100);
            ((ImageView) activity.findCachedView(ResId.iv_book_detail_open_jieshao)).setVisibility(View.GONE);
            return;
        }
        TextView tv = ((TextView) activity.findCachedView(ResId.tv_book_detail_jieshao));
        tv.setMaxLines(3);
        ((ImageView) activity.findCachedView(ResId.iv_book_detail_open_jieshao)).setVisibility(View.VISIBLE);
    }
    public BookIntroToggleListener(BookDetailActivity activity){
        this.activity = activity;
    }
}
