/*
 * Forwards a tap on a category result row to the adapter's item listener as onItemChosen with the
 * row's stored position. With no listener set, the tap does nothing.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryResultAdapter adapter;
    public final int position;

    public CategoryItemClickListener(CategoryResultAdapter categoryResultAdapter, int position) {
        this.adapter = categoryResultAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (CategoryResultAdapter.getItemListener(this.adapter) != null) {
            PositionListener itemListener = CategoryResultAdapter.getItemListener(this.adapter);
            // The listener is read a second time; a null on this read makes throwNpe raise a
            // NullPointerException.
            if (itemListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            itemListener.onItemChosen(this.position);
        }
    }
}
