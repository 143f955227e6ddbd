/*
 * Click handler on BookCategoryActivity that calls hideNetworkErrorFor and then showLoadingFor,
 * clearing the network error state before loading is shown again.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BookCategoryActivity;

public final class BookCategoryRefreshListener implements View.OnClickListener {
    public final BookCategoryActivity activity;

    @Override
    public final void onClick(View v) {
        BookCategoryActivity.hideNetworkErrorFor(activity);
        BookCategoryActivity.showLoadingFor(activity);
    }

    public BookCategoryRefreshListener(BookCategoryActivity activity) {
        this.activity = activity;
    }
}
