/*
 * On a tap in the BookListAdapter list, stores the row as selected and rebinds all rows through
 * notifyDataSetChanged. It then hands the position to the item listener's onItemChosen.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class BookListItemClickListener implements View.OnClickListener {
    public final BookListAdapter owner;
    public final int position;

    public BookListItemClickListener(BookListAdapter bookListAdapter, int n) {
        this.owner = bookListAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // Selection and refresh run before the listener and do not depend on it, so a list without
        // a listener still records and rebinds for the new selection.
        BookListAdapter.setSelectedPosition(this.owner, position);
        this.owner.notifyDataSetChanged();
        if (BookListAdapter.getItemListener(this.owner) != null) {
            PositionListener positionListener = BookListAdapter.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
