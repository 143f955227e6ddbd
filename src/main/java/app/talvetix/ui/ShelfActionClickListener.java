/*
 * Click handler that passes any tap on its view to the shelf fragment's callOpenMyTab, whichever
 * view was tapped.
 */
package app.talvetix.ui;

import android.view.View;

public final class ShelfActionClickListener implements View.OnClickListener {
    public final BookShelfFragment fragment;

    public ShelfActionClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BookShelfFragment.callOpenMyTab(this.fragment);
    }
}
