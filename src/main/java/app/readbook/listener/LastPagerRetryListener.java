/*
 * On click, calls the presenter's setItemHeight with the activity's book id, then has the activity
 * open the book detail. The presenter call comes first, so it has already run if opening the
 * detail throws.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LastPagerActivity;

public final class LastPagerRetryListener implements View.OnClickListener {
    
    public final LastPagerActivity activity;

    public LastPagerRetryListener(LastPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        LastPagerActivity.getPresenter(activity).setItemHeight(LastPagerActivity.getBookId(activity));
        LastPagerActivity.invokeOpenBookDetail(activity);
    }
}
