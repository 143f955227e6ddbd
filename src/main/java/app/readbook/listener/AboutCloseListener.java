/*
 * Finishes the AboutActivity given at construction whenever the attached view is clicked, which
 * closes the about screen.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.AboutActivity;

public final class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
