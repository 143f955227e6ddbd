/*
 * Passes onItemChosen through to the position listener of a TalveTixAdapter and swallows any
 * exception from the lookup or the call. onItemRemoved has no effect.
 */
package app.ui.adapter;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class MallPositionListener implements PositionListener {
    public final TalveTixAdapter adapter;

    public MallPositionListener(TalveTixAdapter talveTixAdapter) {
        this.adapter = talveTixAdapter;
    }

    @Override // app.reader.callback.PositionListener
    public void onItemChosen(int position) {
        // The catch also covers the listener's own work, so an error inside the forwarded callback
        // is dropped without being logged.
        try {
            if (TalveTixAdapter.getPositionListener(this.adapter) != null) {
                PositionListener positionListener = TalveTixAdapter.getPositionListener(this.adapter);
                if (positionListener != null) {
                    positionListener.onItemChosen(position);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override // app.reader.callback.PositionListener
    public void onItemRemoved(int position) {
    }
}
