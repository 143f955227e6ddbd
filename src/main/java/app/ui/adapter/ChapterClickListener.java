/*
 * Handles a tap on a chapter row. It tells the adapter's listener, if there is one, which position
 * was chosen, then always marks that position as selected in the adapter.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final int position;

    public ChapterClickListener(ChapterAdapter chapterAdapter, int position) {
        this.adapter = chapterAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ChapterAdapter.getListener(this.adapter) != null) {
            PositionListener listener = ChapterAdapter.getListener(this.adapter);
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onItemChosen(this.position);
        }
        // This runs whether or not a listener exists. It runs after the callback, so the listener
        // still sees the earlier selection in place.
        this.adapter.setSelectedPosition(this.position);
    }
}
