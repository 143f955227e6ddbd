/*
 * Handles a long press on a book cover row. It records the row as the adapter's selected position,
 * then reports that position to the item listener through onItemRemoved.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class BookCoverItemLongClickListener implements View.OnLongClickListener {
    public final BookCoverAdapter owner;
    public final int position;

    public BookCoverItemLongClickListener(BookCoverAdapter bookCoverAdapter, int n) {
        this.owner = bookCoverAdapter;
        this.position = n;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Selection is stored before the listener is called, and it is stored even when no
        // listener is set.
        BookCoverAdapter.setSelectedPosition(this.owner, position);
        if (BookCoverAdapter.getItemListener(this.owner) != null) {
            PositionListener positionListener = BookCoverAdapter.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemRemoved(position);
            }
        }
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true;
    }
}
