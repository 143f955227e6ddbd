/*
 * Retries the bookshelf through BookShelfFragment's static helpers, in this order: hide the
 * network-error view, load the shelf again, then show the loading progress.
 */
package app.talvetix.ui;

import android.view.View;

public final class MineRefreshAllClickListener implements View.OnClickListener {

    public final BookShelfFragment outer;

    public MineRefreshAllClickListener(BookShelfFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        BookShelfFragment.callHideNetworkError(outer);

        BookShelfFragment.callLoadBookShelf(outer);

        BookShelfFragment.callShowLoadingProgress(outer);
    }

}
