/*
 * Forwards a tap on a book cover row to the owning BookCoverAdapter's item listener as
 * onItemChosen with the row's position. When no listener is set, the tap does nothing.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class BookCoverItemClickListener implements View.OnClickListener {
    public final BookCoverAdapter owner;
    public final int position;

    public BookCoverItemClickListener(BookCoverAdapter bookCoverAdapter, int n) {
        this.owner = bookCoverAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter at tap time, so one set after the row was bound is
        // still reached. The position is the one fixed at construction.
        if (BookCoverAdapter.getItemListener(this.owner) != null) {
            PositionListener positionListener = BookCoverAdapter.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
