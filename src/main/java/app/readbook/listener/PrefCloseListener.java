/*
 * Closes the preferences activity when the bound view is clicked, by calling finish on the
 * activity given at construction.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.PrefActivity;

public final class PrefCloseListener implements View.OnClickListener {
    public final PrefActivity activity;

    public PrefCloseListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
