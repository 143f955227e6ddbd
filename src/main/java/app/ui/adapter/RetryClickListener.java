/*
 * Turns a tap into onItemChosen(-1) on the search adapter's listener. No position is stored, and
 * -1 lies outside every valid list index, so the value differs from any row's position.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {
    public final SearchResultAdapter2 adapter;

    public RetryClickListener(SearchResultAdapter2 searchResultAdapter2) {
        this.adapter = searchResultAdapter2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (SearchResultAdapter2.getListener(this.adapter) != null) {
            PositionListener listener = SearchResultAdapter2.getListener(this.adapter);
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onItemChosen(-1);
        }
    }
}
