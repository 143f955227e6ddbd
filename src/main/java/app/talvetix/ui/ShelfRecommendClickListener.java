/*
 * Click handler for the shelf's recommended book. It marks the reader as opened, opens the detail
 * screen for the fragment's recommend book id, then records shelf_recommend_click.
 */
package app.talvetix.ui;

import android.view.View;

import app.analytics.umeng.UmengAnalytics;

public final class ShelfRecommendClickListener implements View.OnClickListener {
    public final BookShelfFragment fragment;

    public ShelfRecommendClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BookShelfFragment.setReaderOpened(this.fragment, true);
        BookShelfFragment bookShelfFragment = this.fragment;
        // The id is read from the fragment at click time, so a later change to it is picked up.
        BookShelfFragment.callOpenBookDetail(bookShelfFragment, BookShelfFragment.getRecommendBookId(bookShelfFragment));
        UmengAnalytics.Companion.getInstance(this.fragment.getAppContext()).trackEvent("shelf_recommend_click");
    }
}
