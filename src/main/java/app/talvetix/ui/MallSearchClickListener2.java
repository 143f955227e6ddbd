/*
 * Opens SearchActivity from the TalveTixFragment's context on each click, then calls
 * onLoadCategories on that fragment's presenter, in that order.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.SearchActivity;

public final class MallSearchClickListener2 implements View.OnClickListener {

    public final TalveTixFragment outer;

    public MallSearchClickListener2(TalveTixFragment presenter) {
        this.outer = presenter;
    }

    @Override
    public final void onClick(View it) {
        Intent searchIntent = new Intent(outer.getAppContext(), SearchActivity.class);

        outer.startActivity(searchIntent);
        TalveTixFragment.presenterOf(outer).onLoadCategories();
    }

}
