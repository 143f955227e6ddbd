/*
 * Click handler for one item of SearchResultAdapter2: it keeps the item's position from
 * construction and, on click, passes it to the adapter's PositionListener, read through the static
 * getListener, doing nothing when none is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResult2ItemClickListener implements View.OnClickListener {
    public final SearchResultAdapter2 adapter;
    /**
     * Fixed at construction, not re-read on click.
     */
    public final int position;

    public SearchResult2ItemClickListener(SearchResultAdapter2 searchResultAdapter2, int position) {
        this.adapter = searchResultAdapter2;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (SearchResultAdapter2.getListener(this.adapter) != null) {
            PositionListener listener = SearchResultAdapter2.getListener(this.adapter);
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onItemChosen(this.position);
        }
    }
}
