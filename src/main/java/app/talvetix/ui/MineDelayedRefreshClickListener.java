/*
 * Switches the bookshelf style at once, then posts the message from getRefreshMessage to the
 * handler from getGuessLoveHandler with a 1000 ms delay, so it is handled after the switch.
 */
package app.talvetix.ui;

import android.view.View;

public final class MineDelayedRefreshClickListener implements View.OnClickListener {

    public final BookShelfFragment outer;

    public MineDelayedRefreshClickListener(BookShelfFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        BookShelfFragment.callSwitchStyle(outer);

        BookShelfFragment.getGuessLoveHandler(outer).sendEmptyMessageDelayed(BookShelfFragment.getRefreshMessage(outer), 1000L);
    }

}
