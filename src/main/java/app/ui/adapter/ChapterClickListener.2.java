/*
 * Click handler bound to one position of a BookCoverAdapter. Each click forwards that position to
 * the adapter's PageIndexListener as the changed index, or does nothing when no listener is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PageIndexListener;
import kotlin.jvm.internal.Intrinsics;

public final class ChapterClickListener implements View.OnClickListener {
    public final BookCoverAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener set after binding is used.
        if (BookCoverAdapter.getPageIndexListener(this.owner) != null) {
            PageIndexListener pageIndexListener = BookCoverAdapter.getPageIndexListener(this.owner);
            if (pageIndexListener != null) {
                pageIndexListener.onIndexChanged(this.position);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public ChapterClickListener(BookCoverAdapter bookCoverAdapter, int position) {
        this.owner = bookCoverAdapter;
        this.position = position;
    }
}
