/*
 * Handles a long press on a BookListAdapter2 row in three steps. It stores the row as the selected
 * position, reports it through the item listener's onItemRemoved, and refreshes the selection when
 * the adapter is in multi-select mode.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class BookList2ItemLongClickListener implements View.OnLongClickListener {
    public final BookListAdapter2 owner;
    public final int position;

    public BookList2ItemLongClickListener(BookListAdapter2 bookListAdapter2, int n) {
        this.owner = bookListAdapter2;
        this.position = n;
    }

    @Override
    public final boolean onLongClick(View view) {
        BookListAdapter2.setSelectedPosition(this.owner, position);
        if (BookListAdapter2.getItemListener(this.owner) != null) {
            PositionListener positionListener = BookListAdapter2.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemRemoved(position);
            }
        }
        if (BookListAdapter2.isMultiSelectMode(this.owner)) {
            BookListAdapter2.refreshSelection(this.owner);
        }
        // Consuming the long press keeps Android from following it with a click on the same row.
        return true;
    }
}
