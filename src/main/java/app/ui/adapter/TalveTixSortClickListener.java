/*
 * Opens the book category screen from the channel adapter's context, then records a
 * "self_sort_click" analytics event. The screen is started before the event is sent, so navigation
 * does not depend on tracking.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.analytics.umeng.UmengAnalytics;
import com.pelritec.readbook.view.activity.BookCategoryActivity;

public final class TalveTixSortClickListener implements View.OnClickListener {
    public final TalveTixAdapter adapter;

    public TalveTixSortClickListener(TalveTixAdapter talveTixAdapter) {
        this.adapter = talveTixAdapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(TalveTixAdapter.getContext(this.adapter), BookCategoryActivity.class);
        TalveTixAdapter.getContext(this.adapter).startActivity(intent);
        UmengAnalytics.Companion.getInstance(TalveTixAdapter.getContext(this.adapter)).trackEvent("self_sort_click");
    }
}
