/*
 * Handles a tap on a category name. It sets the highlight to this row and refreshes the adapter.
 * Then, if a category listener is set, it sends that listener the adapter's selected position and
 * the name string at this row.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.TextResultListener;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryNameClickListener implements View.OnClickListener {
    public final CategoryNameAdapter adapter;
    public final int position;

    public CategoryNameClickListener(CategoryNameAdapter categoryNameAdapter, int position) {
        this.adapter = categoryNameAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CategoryNameAdapter.setHighlight(this.adapter, this.position);
        this.adapter.notifyDataSetChanged();
        if (CategoryNameAdapter.getCategoryListener(this.adapter) != null) {
            TextResultListener categoryListener = CategoryNameAdapter.getCategoryListener(this.adapter);
            if (categoryListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The first argument comes from getSelectedPosition, read after setHighlight, not from
            // the stored position field.
            categoryListener.onTextResult(CategoryNameAdapter.getSelectedPosition(this.adapter), CategoryNameAdapter.getList(this.adapter).get(this.position));
        }
    }
}
