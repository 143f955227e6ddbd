/*
 * Click handler that finishes the TingBooksMoreActivity it holds, closing that screen when its
 * view is clicked.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TingBooksMoreActivity;

public final class TingBooksBackListener implements View.OnClickListener {
    public final TingBooksMoreActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public TingBooksBackListener(TingBooksMoreActivity activity) {
        this.activity = activity;
    }
}
