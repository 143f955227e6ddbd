/*
 * Reloads the detail screen: hides the network-error view, shows loading, then hands the
 * activity's own launching intent to the presenter so the book is opened again from the same
 * extras.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import app.reader.view.BookShelfView;
import com.pelritec.readbook.view.activity.BookDetailActivity;

public final class BookDetailShelfClickListener implements View.OnClickListener {

    private final BookDetailActivity activity;

    public BookDetailShelfClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookDetailActivity.invokeHideNetworkError(activity);
        BookDetailActivity.invokeShowLoading(activity);
        BookDetailActivity detailActivity = activity;
        BookShelfView presenter = BookDetailActivity.getPresenter(detailActivity);
        // getIntent returns the intent that started this activity.
        Intent intent = detailActivity.getIntent();
        presenter.openBookFromIntent(intent);
    }
}
