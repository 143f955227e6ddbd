/*
 * Handles a tap on a BookListAdapter2 row. It first reports the position to the item listener via
 * onItemChosen. Then, only in multi-select mode, it asks the adapter to refresh its selection.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class BookList2ItemClickListener implements View.OnClickListener {
    public final BookListAdapter2 owner;
    public final int position;

    public BookList2ItemClickListener(BookListAdapter2 bookListAdapter2, int n) {
        this.owner = bookListAdapter2;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        if (BookListAdapter2.getItemListener(this.owner) != null) {
            PositionListener positionListener = BookListAdapter2.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
            }
        }
        // There is no early return above, so this runs after the listener call and also when no
        // listener is set.
        if (BookListAdapter2.isMultiSelectMode(this.owner)) {
            BookListAdapter2.refreshSelection(this.owner);
        }
    }
}
