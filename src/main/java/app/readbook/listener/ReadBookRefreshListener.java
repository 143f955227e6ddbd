/*
 * Click handler that calls reloadBook on the activity and then pauseReader on its presenter, in
 * that order, on every click.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookRefreshListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    @Override
    public final void onClick(View view) {
        ReadBookActivity.reloadBook(activity);
        ReadBookActivity.getMPresenter(activity).pauseReader();
    }

    public ReadBookRefreshListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}
