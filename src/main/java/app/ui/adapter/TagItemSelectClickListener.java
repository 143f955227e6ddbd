/*
 * Handles a click on a tag. It stores the tag's position as the adapter's selected index, redraws
 * the list, then notifies the item listener if one is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class TagItemSelectClickListener implements View.OnClickListener {
    public final int position;
    public final TagAdapter adapter;

    public TagItemSelectClickListener(TagAdapter tagAdapter, int i) {
        this.adapter = tagAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The index is set before notifyDataSetChanged so that the redraw marks the new tag.
        TagAdapter.setSelectedIndex(this.adapter, this.position);
        this.adapter.notifyDataSetChanged();
        if (TagAdapter.getItemListener(this.adapter) != null) {
            // Fetched a second time. A listener cleared since the check throws
            // NullPointerException.
            PositionListener listener = TagAdapter.getItemListener(this.adapter);
            if (listener != null) {
                listener.onItemChosen(this.position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
