/*
 * Handles a click on a tag name. It assigns the position as the adapter's selected index, redraws
 * the list, then reports the position to the item listener if one is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class TagNameItemClickListener implements View.OnClickListener {
    public final int position;
    public final TagNameAdapter adapter;

    public TagNameItemClickListener(TagNameAdapter tagNameAdapter, int i) {
        this.adapter = tagNameAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The index is assigned before the redraw so that rebinding uses the new value rather than
        // the old one.
        TagNameAdapter.assignSelectedIndex(this.adapter, this.position);
        this.adapter.notifyDataSetChanged();
        if (TagNameAdapter.getItemListener(this.adapter) != null) {
            // The listener is fetched again. If it is null at this point, NullPointerException is
            // thrown.
            PositionListener listener = TagNameAdapter.getItemListener(this.adapter);
            if (listener != null) {
                listener.onItemChosen(this.position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
