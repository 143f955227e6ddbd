/*
 * Forwards a tap on a subscribe row to the adapter's item listener, with the row position fixed at
 * construction. When no listener is set, the tap is dropped.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeClickListener implements View.OnClickListener {
    public final SubscribeAdapter adapter;
    public final int position;

    public SubscribeClickListener(SubscribeAdapter subscribeAdapter, int position) {
        this.adapter = subscribeAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (SubscribeAdapter.getItemListener(this.adapter) != null) {
            PositionListener itemListener = SubscribeAdapter.getItemListener(this.adapter);
            // If the second getItemListener read returns null, throwNpe raises a
            // NullPointerException.
            if (itemListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            itemListener.onItemChosen(this.position);
        }
    }
}
