/*
 * Keeps a single selection across several tag groups. When an item in one group is chosen, that
 * group's index is stored as the adapter's selected position and every other group's selected
 * index is reset to -1. The chosen item's own index is not used, and removal events are ignored.
 */
package app.ui.adapter;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionCallback implements PositionListener {
    public final int nestedPosition;
    public final CategoryTagAdapter adapter;

    public SelectionCallback(CategoryTagAdapter tagGroupAdapter, int i) {
        this.adapter = tagGroupAdapter;
        this.nestedPosition = i;
    }

    @Override
    public void onItemChosen(int i) {
        CategoryTagAdapter.setSelectedPosition(this.adapter, this.nestedPosition);
        int size = CategoryTagAdapter.getTagAdapters(this.adapter).size();
        // clear the selection in every other group
        for (int index = 0; index < size; index++) {
            if (index != this.nestedPosition) {
                Object obj = CategoryTagAdapter.getTagAdapters(this.adapter).get(index);
                // A null group entry throws NullPointerException, and groups with lower indexes
                // have already been cleared by then.
                if (obj != null) {
                    ((BookTagAdapter) obj).setSelectedIndex(-1);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    @Override
    public void onItemRemoved(int i) {
    }
}
