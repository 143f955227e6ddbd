/*
 * Click handler for a SearchResultAdapter that reports -1, not a row position, as chosen to the
 * adapter's PositionListener.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ClearClickListener implements View.OnClickListener {
    public final SearchResultAdapter owner;

    @Override
    public final void onClick(View view) {
        // When the adapter has no listener the click is ignored.
        if (SearchResultAdapter.getPositionListener(this.owner) != null) {
            PositionListener positionListener = SearchResultAdapter.getPositionListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(-1);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public ClearClickListener(SearchResultAdapter searchResultAdapter) {
        this.owner = searchResultAdapter;
    }
}
