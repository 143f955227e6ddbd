/*
 * Forwards a tap on a BrowseColumnAdapter row to that adapter's item listener as onItemChosen,
 * using the position fixed when this listener was created.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class BrowseColumnItemClickListener implements View.OnClickListener {
    public final BrowseColumnAdapter owner;
    public final int position;

    public BrowseColumnItemClickListener(BrowseColumnAdapter browseColumnAdapter, int n) {
        this.owner = browseColumnAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The listener is looked up on each tap. When none is set, the tap is dropped without
        // changing any selection.
        if (BrowseColumnAdapter.getItemListener(this.owner) != null) {
            PositionListener positionListener = BrowseColumnAdapter.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
