/*
 * Handles a click on a chapter row in the batch-purchase list. It records the row as the adapter's
 * selection and redraws the whole list. It then tells the item listener, if one is set, which
 * position was chosen.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class BatchBuyChapterItemClickListener implements View.OnClickListener {
    public final int position;
    public final BatchBuyChapterAdapter adapter;

    public BatchBuyChapterItemClickListener(BatchBuyChapterAdapter batchBuyChapterAdapter, int i) {
        this.adapter = batchBuyChapterAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The selection is stored before notifyDataSetChanged so that the rebind reads the new
        // position. In the other order, the list would be redrawn with the old selection.
        BatchBuyChapterAdapter.updateSelectedPosition(this.adapter, this.position);
        this.adapter.notifyDataSetChanged();
        if (BatchBuyChapterAdapter.getItemListener(this.adapter) != null) {
            PositionListener listener = BatchBuyChapterAdapter.getItemListener(this.adapter);
            if (listener != null) {
                listener.onItemChosen(this.position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
