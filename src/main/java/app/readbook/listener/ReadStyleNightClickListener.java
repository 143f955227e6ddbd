/*
 * Switches the reader to the night style by reading the night style value from the presenter's
 * AppConstants and handing it to the activity's applyReadStyle on each tap.
 */
package app.readbook.listener;

import android.view.View;

import app.presenter.BookShelfPresenter;

import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadStyleNightClickListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    public ReadStyleNightClickListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int night = BookShelfPresenter.AppConstants.getNightStyle();
        ReadBookActivity.applyReadStyle(activity, night);
    }
}
