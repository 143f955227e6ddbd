/*
 * Forwards a tap on a RankAdapter3 row to that adapter's PositionListener as onItemChosen, using
 * the position given at construction.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class RankItemClickListener implements View.OnClickListener {
    public final RankAdapter3 owner;
    public final int position;

    public RankItemClickListener(RankAdapter3 rankAdapter3, int n) {
        this.owner = rankAdapter3;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The listener is looked up from the adapter each time. If it is null, the tap goes
        // unhandled.
        if (RankAdapter3.getItemListener(this.owner) != null) {
            PositionListener positionListener = RankAdapter3.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
