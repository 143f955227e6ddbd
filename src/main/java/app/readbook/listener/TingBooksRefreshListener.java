/*
 * Click handler on TingBooksMoreActivity that calls hideNetworkErrorOf and then showProgressOf,
 * clearing the error state before progress is shown again.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TingBooksMoreActivity;

public final class TingBooksRefreshListener implements View.OnClickListener {
    public final TingBooksMoreActivity activity;

    @Override
    public final void onClick(View v) {
        TingBooksMoreActivity.hideNetworkErrorOf(activity);
        TingBooksMoreActivity.showProgressOf(activity);
    }

    public TingBooksRefreshListener(TingBooksMoreActivity activity) {
        this.activity = activity;
    }
}
