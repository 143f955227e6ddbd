/*
 * Pull-to-refresh callback for the shelf. It finds the swipe_book_self layout in the fragment's
 * root view, turns its refreshing indicator on, and has the presenter call setShelfEditMode(false,
 * true).
 */
package app.talvetix.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ResId;

import kotlin.jvm.internal.Intrinsics;

public final class ShelfRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BookShelfFragment fragment;

    public ShelfRefreshListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        View view = BookShelfFragment.getRootView(this.fragment);
        // A null root view or a missing layout throws here with a named message, before any call
        // on the result.
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(ResId.swipe_book_self);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "view.swipe_book_self");
        swipeRefreshLayout.setRefreshing(true);
        BookShelfFragment.getPresenter(this.fragment).setShelfEditMode(false, true);
    }
}
