/*
 * Passes a click on one mall row to the adapter's item listener, using the row position captured
 * when this listener was created. Without a listener the click is ignored.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class CoinMallItemClickListener implements View.OnClickListener {
    public final int position;
    public final HaiDouMallAdapter adapter;

    public CoinMallItemClickListener(HaiDouMallAdapter coinMallAdapter, int i) {
        this.adapter = coinMallAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (HaiDouMallAdapter.getItemListener(this.adapter) != null) {
            // The listener is read again here. A null result at this point throws
            // NullPointerException rather than skipping the call.
            PositionListener listener = HaiDouMallAdapter.getItemListener(this.adapter);
            if (listener != null) {
                listener.onItemChosen(this.position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
