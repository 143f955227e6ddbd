/*
 * Forwards a tap on a search result row to the owner adapter's position listener, with the stored
 * position. The success path returns early, so the throwNpe below it runs only if the second read
 * of the listener is null.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final SearchResultAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        if (SearchResultAdapter.getPositionListener(this.owner) != null) {
            PositionListener positionListener = SearchResultAdapter.getPositionListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(this.position);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public ItemClickListener(SearchResultAdapter searchResultAdapter, int position) {
        this.owner = searchResultAdapter;
        this.position = position;
    }
}
