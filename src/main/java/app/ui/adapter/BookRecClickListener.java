/*
 * Handles a tap on one recommended-book row. When the adapter has a listener, it passes the
 * RecBean at the stored position to onRecBookSelected, then reports that bean's book id and the
 * position to trackBookClick.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.RecBookListener;
import com.pelritec.readbook.bean.BookDeatilInfo;
import kotlin.jvm.internal.Intrinsics;

public final class BookRecClickListener implements View.OnClickListener {
    public final BookRecAdapter adapter;
    /**
     * Row index captured when the listener is created. If the list has since shrunk below it, get
     * throws IndexOutOfBoundsException.
     */
    public final int position;

    public BookRecClickListener(BookRecAdapter bookRecAdapter, int position) {
        this.adapter = bookRecAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (BookRecAdapter.getListener(this.adapter) != null) {
            RecBookListener listener = BookRecAdapter.getListener(this.adapter);
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onRecBookSelected((BookDeatilInfo.DataBean.RecBean) BookRecAdapter.getRecList(this.adapter).get(this.position));
            BookRecAdapter bookRecAdapter = this.adapter;
            // The bean is looked up again after the listener has run, so tracking uses whatever
            // sits at that index at this point.
            BookDeatilInfo.DataBean.RecBean recBean = (BookDeatilInfo.DataBean.RecBean) BookRecAdapter.getRecList(bookRecAdapter).get(this.position);
            BookRecAdapter.trackBookClick(bookRecAdapter, recBean.getBook_id(), this.position);
        }
    }
}
