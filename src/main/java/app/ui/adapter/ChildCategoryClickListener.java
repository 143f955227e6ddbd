/*
 * Reports a tap on a child category row to the adapter's listener as onItemChosen, using the row
 * position stored at construction. If no listener is set, nothing happens.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ChildCategoryClickListener implements View.OnClickListener {
    public final ChildCategoryAdapter adapter;
    public final int position;

    public ChildCategoryClickListener(ChildCategoryAdapter childCategoryAdapter, int position) {
        this.adapter = childCategoryAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ChildCategoryAdapter.getAdapterListener(this.adapter) != null) {
            PositionListener adapterListener = ChildCategoryAdapter.getAdapterListener(this.adapter);
            // The listener is fetched twice; a null on the second read ends in a
            // NullPointerException from throwNpe.
            if (adapterListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            adapterListener.onItemChosen(this.position);
        }
    }
}
