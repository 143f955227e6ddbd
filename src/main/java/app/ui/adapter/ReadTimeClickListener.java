/*
 * When the row is tapped, sends the stored row position to the read-time adapter's listener
 * through onItemChosen. Does nothing if the adapter has no listener.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ReadTimeClickListener implements View.OnClickListener {
    public final ReadTimeAdapter adapter;
    public final int position;

    public ReadTimeClickListener(ReadTimeAdapter readTimeAdapter, int position) {
        this.adapter = readTimeAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ReadTimeAdapter.getListener(this.adapter) != null) {
            PositionListener listener = ReadTimeAdapter.getListener(this.adapter);
            // The listener is read a second time; a null at that point throws through throwNpe.
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onItemChosen(this.position);
        }
    }
}
