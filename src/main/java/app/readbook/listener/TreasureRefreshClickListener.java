/*
 * Refresh control for the treasure screen: resetHeader runs before loadData, so the header is
 * reset before new data is requested.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TreasureActivity;

public final class TreasureRefreshClickListener implements View.OnClickListener {

    private final TreasureActivity activity;

    public TreasureRefreshClickListener(TreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TreasureActivity.resetHeader(activity);
        TreasureActivity.loadData(activity);
    }
}
