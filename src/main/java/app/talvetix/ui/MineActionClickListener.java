/*
 * Forwards each click to BookShelfFragment.callOpenBookstore on the fragment given at
 * construction; the clicked view is ignored.
 */
package app.talvetix.ui;

import android.view.View;

/**
 * 书城点击
 */
public final class MineActionClickListener implements View.OnClickListener {

    public final BookShelfFragment outer;

    public MineActionClickListener(BookShelfFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        BookShelfFragment.callOpenBookstore(outer);
    }

}
