/*
 * Click handler that sets the fragment's return-to-main flag and then calls its sign-click action,
 * so the flag is already set when callOnSignClick runs.
 */
package app.talvetix.ui;

import android.view.View;

public final class ShelfEditClickListener implements View.OnClickListener {
    public final BookShelfFragment fragment;

    public ShelfEditClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BookShelfFragment.setReturnToMain(this.fragment, true);
        BookShelfFragment.callOnSignClick(this.fragment);
    }
}
