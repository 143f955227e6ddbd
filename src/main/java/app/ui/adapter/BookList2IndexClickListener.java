/*
 * Reports a tap on an index entry of BookListAdapter2 to the adapter's PageIndexListener as
 * onIndexChanged, using the position given at construction. Nothing happens when no index listener
 * is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PageIndexListener;

public final class BookList2IndexClickListener implements View.OnClickListener {
    public final BookListAdapter2 owner;
    public final int position;

    public BookList2IndexClickListener(BookListAdapter2 bookListAdapter2, int n) {
        this.owner = bookListAdapter2;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // Index taps leave the adapter's selected position untouched.
        if (BookListAdapter2.getIndexListener(this.owner) != null) {
            PageIndexListener pageIndexListener = BookListAdapter2.getIndexListener(this.owner);
            if (pageIndexListener != null) {
                pageIndexListener.onIndexChanged(position);
                return;
            }
        }
    }
}
