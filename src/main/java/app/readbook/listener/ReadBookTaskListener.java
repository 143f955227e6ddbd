/*
 * Click handler that opens ReadBookActivity's task popup with the task type from
 * BookShelfPresenter.AppConstants; the clicked view plays no part.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ReadBookActivity;

import app.presenter.BookShelfPresenter;

public final class ReadBookTaskListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    public ReadBookTaskListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ReadBookActivity.showTaskPopup(activity, BookShelfPresenter.AppConstants.getTaskType());
    }
}
