/*
 * Handles a click on a picture cell. It stores the cell as the adapter's selected position,
 * redraws the list, then reports the position to the item listener if one is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class PictureItemClickListener implements View.OnClickListener {
    public final int position;
    public final PictureAdapter adapter;

    public PictureItemClickListener(PictureAdapter pictureAdapter, int i) {
        this.adapter = pictureAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The selection is set before notifyDataSetChanged so that the redraw reflects it.
        // Swapping the two steps would redraw with the old selection.
        PictureAdapter.setSelectedPosition(this.adapter, this.position);
        this.adapter.notifyDataSetChanged();
        if (PictureAdapter.getItemListener(this.adapter) != null) {
            // Fetched again here. A listener cleared since the check throws NullPointerException.
            PositionListener listener = PictureAdapter.getItemListener(this.adapter);
            if (listener != null) {
                listener.onItemChosen(this.position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
