/*
 * On a tap in the book grid, marks the tapped position as selected and rebinds every cell. It then
 * passes the position to the item listener's onItemChosen.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class BookGridItemClickListener implements View.OnClickListener {
    public final BookGridAdapter owner;
    public final int position;

    public BookGridItemClickListener(BookGridAdapter bookGridAdapter, int n) {
        this.owner = bookGridAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        BookGridAdapter.setSelectedPosition(this.owner, position);
        // notifyDataSetChanged makes every visible cell bind again against the new selected
        // position. This happens whether or not a listener is set.
        this.owner.notifyDataSetChanged();
        if (BookGridAdapter.getItemListener(this.owner) != null) {
            PositionListener positionListener = BookGridAdapter.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
