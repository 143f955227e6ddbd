/*
 * Banner click handler for ReadBookActivity: it attaches the presenter to the
 * fl_readbook_container frame and then calls startReading.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.FrameLayout;

import app.readbook.R;
import app.presenter.BookShelfPresenter;
import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookBannerListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    @Override
    public final void onClick(View view) {
        BookShelfPresenter presenter = ReadBookActivity.getMPresenter(activity);
        FrameLayout container = (FrameLayout) activity.findCachedView(R.id.fl_readbook_container);
        // The attach call runs before startReading, so the presenter already has the container
        // when reading begins.
        presenter.attachToContainer(activity, container);
        ReadBookActivity.getMPresenter(activity).startReading();
    }

    public ReadBookBannerListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}
