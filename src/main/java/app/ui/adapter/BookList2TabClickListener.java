/*
 * Handles a tap on a tab of BookListAdapter2. It stores the tab's position as the adapter's
 * selected position and passes that position to the ThemeIndexListener's onThemeChanged.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.ThemeIndexListener;

public final class BookList2TabClickListener implements View.OnClickListener {
    public final BookListAdapter2 owner;
    public final int position;

    public BookList2TabClickListener(BookListAdapter2 bookListAdapter2, int n) {
        this.owner = bookListAdapter2;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The selected position is updated before the listener check, so it changes even without a
        // theme listener. No redraw is requested here.
        BookListAdapter2.setSelectedPosition(this.owner, position);
        if (BookListAdapter2.getThemeListener(this.owner) != null) {
            ThemeIndexListener themeIndexListener = BookListAdapter2.getThemeListener(this.owner);
            if (themeIndexListener == null) {
                return;
            }
            themeIndexListener.onThemeChanged(position);
        }
    }
}
