/*
 * Handles a tap on a category list row. It moves the adapter's highlight to this position and
 * refreshes the list. Only when a listener is set does it report onItemChosen and pass the row's
 * DataBean to forwardCategoryShow.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import com.pelritec.readbook.bean.BookCategoryInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryListClickListener implements View.OnClickListener {
    public final CategoryListAdapter adapter;
    public final int position;

    public CategoryListClickListener(CategoryListAdapter categoryListAdapter, int position) {
        this.adapter = categoryListAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Highlight and refresh run even without a listener, so the selection still shows on
        // screen.
        CategoryListAdapter.setHighlight(this.adapter, this.position);
        this.adapter.notifyDataSetChanged();
        if (CategoryListAdapter.getListener(this.adapter) != null) {
            PositionListener listener = CategoryListAdapter.getListener(this.adapter);
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onItemChosen(this.position);
            // The DataBean is taken after the listener call, using the same stored position.
            BookCategoryInfo.DataBean dataBean = CategoryListAdapter.getList(this.adapter).get(this.position);
            CategoryListAdapter.forwardCategoryShow(this.adapter, dataBean);
        }
    }
}
