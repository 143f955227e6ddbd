/*
 * Passes a tap on a HistoryAdapter row to the adapter's item listener as onItemChosen, using the
 * row position fixed at construction. Without a listener the tap has no effect.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryAdapter owner;
    public final int position;

    public HistoryItemClickListener(HistoryAdapter historyAdapter, int n) {
        this.owner = historyAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The listener is fetched from the adapter on each tap rather than kept here.
        if (HistoryAdapter.getItemListener(this.owner) != null) {
            PositionListener positionListener = HistoryAdapter.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
