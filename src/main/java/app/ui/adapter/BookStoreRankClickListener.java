/*
 * Opens the ranking screen from the book store adapter's context, then records a "self_rank_click"
 * analytics event. The screen is started before the event is sent, so navigation does not depend
 * on tracking.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.analytics.umeng.UmengAnalytics;
import com.pelritec.readbook.view.activity.PaiHangBangActivity;

public final class BookStoreRankClickListener implements View.OnClickListener {
    public final BookStoreAdapter adapter;

    public BookStoreRankClickListener(BookStoreAdapter bookStoreAdapter) {
        this.adapter = bookStoreAdapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(BookStoreAdapter.getContext(this.adapter), PaiHangBangActivity.class);
        BookStoreAdapter.getContext(this.adapter).startActivity(intent);
        UmengAnalytics.Companion.getInstance(BookStoreAdapter.getContext(this.adapter)).trackEvent("self_rank_click");
    }
}
