/*
 * Passes a click on one book-list row to the adapter's item listener, with the row position
 * captured at construction. If the adapter has no listener set, nothing happens.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class BookListItemClickListener implements View.OnClickListener {
    public final int position;
    public final BookListAdapter adapter;

    public BookListItemClickListener(BookListAdapter bookListAdapter, int i) {
        this.adapter = bookListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (BookListAdapter.getItemListener(this.adapter) != null) {
            // The second read is checked again. A listener cleared between the two reads leads to
            // NullPointerException rather than a silent skip.
            PositionListener listener = BookListAdapter.getItemListener(this.adapter);
            if (listener != null) {
                listener.onItemChosen(this.position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
