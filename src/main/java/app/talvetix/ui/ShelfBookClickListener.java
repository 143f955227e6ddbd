/*
 * Position callback for a shelf list. Choosing an item takes the BookShelfBean at that position
 * from the fragment's guess-love list, marks the reader as opened and opens that book's details.
 * Removal events are ignored.
 */
package app.talvetix.ui;

import app.reader.callback.PositionListener;
import app.logging.Logger;

import com.pelritec.readbook.bean.BookShelfBean;

public final class ShelfBookClickListener implements PositionListener {
    public final BookShelfFragment fragment;

    public ShelfBookClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(int position) {
        try {
            // The lookup comes before the flag is set. A bad position or wrong element type throws
            // here and is logged, and the reader flag stays unchanged.
            BookShelfBean bookResultBean = (BookShelfBean) BookShelfFragment.getGuessLoveList(this.fragment).get(position);
            BookShelfFragment.setReaderOpened(this.fragment, true);
            BookShelfFragment.callOpenBookDetail(this.fragment, bookResultBean.getBookId());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }
}
