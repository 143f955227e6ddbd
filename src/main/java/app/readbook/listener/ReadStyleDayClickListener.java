/*
 * Switches the reader to the day style by passing the style value read from the presenter's
 * AppConstants to the activity's applyReadStyle on each tap.
 */
package app.readbook.listener;

import android.view.View;

import app.presenter.BookShelfPresenter;

import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadStyleDayClickListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    public ReadStyleDayClickListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int day = BookShelfPresenter.AppConstants.getDayStyle();
        ReadBookActivity.applyReadStyle(activity, day);
    }

}
