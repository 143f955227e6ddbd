/*
 * Sends taps on the bottom bar's tab views to the bar's callback. The callback is looked up
 * through BottomNavigationView.getCallback on every click rather than stored, so one listener
 * instance serves all four tabs.
 */
package app.reader.ui.nav;

import android.view.View;

import app.reader.callback.ItemSelectListener;
import com.pelritec.readbook.widget.BottomNavigationView;

/**
 * The one click listener of the bottom bar's four tabs: hands the id of the tapped tab to the
 * callback the screen set on the bar. The screen switches the page; the page change restyles the
 * tabs.
 */
public final class BottomNavigationClickListener implements View.OnClickListener {
    public final BottomNavigationView navigationView;

    public BottomNavigationClickListener(BottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onClick(View view) {
        // Reading the callback at click time means a callback set or replaced after this listener
        // was built is still used; while it is null, taps are ignored.
        ItemSelectListener callback = BottomNavigationView.getCallback(navigationView);
        if (callback != null) {
            // The clicked view's id is what the callback receives, so each tab view's id must be
            // one the callback recognises.
            callback.onItemSelected(view.getId());
        }
    }
}
