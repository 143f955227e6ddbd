/*
 * Click handler that starts MainActivity with pager_index set to 2 and then records
 * shelf_redbag_click.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.umeng.UmengAnalytics;

import com.pelritec.readbook.view.activity.MainActivity;

public final class ShelfRedBagClickListener implements View.OnClickListener {
    public final BookShelfFragment fragment;

    public ShelfRedBagClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the other shelf click handlers here, this one leaves the reader-opened flag alone
        // and builds the intent from the app context rather than the activity.
        Intent intent = new Intent(this.fragment.getAppContext(), MainActivity.class);
        intent.putExtra("pager_index", 2);
        this.fragment.startActivity(intent);
        UmengAnalytics.Companion.getInstance(this.fragment.getAppContext()).trackEvent("shelf_redbag_click");
    }
}
