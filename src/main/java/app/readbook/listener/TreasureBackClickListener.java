/*
 * Finishes the treasure activity on click; unlike the cash and withdraw listeners for this screen,
 * it adds no tracking tag.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TreasureActivity;

/**
 * Takes care of back button clicks.
 */
public final class TreasureBackClickListener implements View.OnClickListener {

    private final TreasureActivity activity;

    public TreasureBackClickListener(TreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
