/*
 * Click handler that opens the search screen from the shelf. It marks the reader as opened, starts
 * SearchActivity from the fragment's activity and records shelf_search_click.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.umeng.UmengAnalytics;

import com.pelritec.readbook.view.activity.SearchActivity;

public final class ShelfSearchClickListener implements View.OnClickListener {
    public final BookShelfFragment fragment;

    public ShelfSearchClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BookShelfFragment.setReaderOpened(this.fragment, true);
        // The intent uses getActivity(), while the analytics call below uses getAppContext().
        Intent intent = new Intent(this.fragment.getActivity(), SearchActivity.class);
        this.fragment.startActivity(intent);
        UmengAnalytics.Companion.getInstance(this.fragment.getAppContext()).trackEvent("shelf_search_click");
    }
}
