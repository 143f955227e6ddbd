/*
 * Passes a click on one album row to the adapter's item listener, using the row position fixed
 * when this listener was built. If the adapter has no listener, the click does nothing.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumListItemClickListener implements View.OnClickListener {
    public final int position;
    public final AlbumListAdapter adapter;

    public AlbumListItemClickListener(AlbumListAdapter albumListAdapter, int i) {
        this.adapter = albumListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (AlbumListAdapter.getItemListener(this.adapter) != null) {
            // The listener is fetched a second time after the check. If it has become null in
            // between, the call throws NullPointerException instead of being skipped.
            PositionListener listener = AlbumListAdapter.getItemListener(this.adapter);
            if (listener != null) {
                listener.onItemChosen(this.position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
