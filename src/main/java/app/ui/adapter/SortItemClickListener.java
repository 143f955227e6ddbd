/*
 * Forwards a tap on a SortAdapter row to the adapter's item listener as onItemChosen, using the
 * row position fixed at construction.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class SortItemClickListener implements View.OnClickListener {
    public final SortAdapter owner;
    public final int position;

    public SortItemClickListener(SortAdapter sortAdapter, int n) {
        this.owner = sortAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The listener is fetched on each tap. If it is null, the tap is ignored.
        if (SortAdapter.getItemListener(this.owner) != null) {
            PositionListener positionListener = SortAdapter.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
