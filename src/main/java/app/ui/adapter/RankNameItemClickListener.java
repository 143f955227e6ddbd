/*
 * Handles a click on a rank name. It records the row as the adapter's selection, redraws the list,
 * then passes the position to the item listener if one is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class RankNameItemClickListener implements View.OnClickListener {
    public final int position;
    public final RankNameAdapter adapter;

    public RankNameItemClickListener(RankNameAdapter rankNameAdapter, int i) {
        this.adapter = rankNameAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The selection is updated before the redraw so that rebinding shows the new choice. In
        // the reverse order, the list would be redrawn with the old selection.
        RankNameAdapter.updateSelectedPosition(this.adapter, this.position);
        this.adapter.notifyDataSetChanged();
        if (RankNameAdapter.getItemListener(this.adapter) != null) {
            // The listener is read again. A null result here throws NullPointerException.
            PositionListener listener = RankNameAdapter.getItemListener(this.adapter);
            if (listener != null) {
                listener.onItemChosen(this.position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
