/*
 * Click handler bound to one position of a GuessLoveAdapter that forwards it as chosen to the
 * adapter's PositionListener.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class IndexClickListener implements View.OnClickListener {
    public final GuessLoveAdapter owner;
    public final int position;

    @Override
    public final void onClick(View v) {
        // There is no silent skip here: a missing listener makes the click throw a
        // NullPointerException.
        PositionListener positionListener = GuessLoveAdapter.getAdapterItemListener(this.owner);
        if (positionListener == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        positionListener.onItemChosen(this.position);
    }

    public IndexClickListener(GuessLoveAdapter guessLoveAdapter, int position) {
        this.owner = guessLoveAdapter;
        this.position = position;
    }
}
