/*
 * Handles a tap on the first column tab of the channel adapter. It selects the tab by its shown
 * title and position, then loads the content of the first entry in the cached browse-column list.
 * The holder's title view must exist; otherwise the click throws NullPointerException before any
 * selection or loading happens.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import app.config2.AudioCache;
import com.pelritec.readbook.bean.BrowseColumnTypeBean;
import kotlin.jvm.internal.Intrinsics;

public final class FirstColumnClickListener implements View.OnClickListener {
    public final TalveTixAdapter.FirstColumnHolder holder;
    public final int position;
    public final TalveTixAdapter adapter;

    public FirstColumnClickListener(TalveTixAdapter talveTixAdapter, TalveTixAdapter.FirstColumnHolder firstColumnHolder, int i) {
        this.adapter = talveTixAdapter;
        this.holder = firstColumnHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        TalveTixAdapter talveTixAdapter = this.adapter;
        TextView titleView = this.holder.getTitleView();
        if (titleView != null) {
            TalveTixAdapter.selectChannelTab(talveTixAdapter, titleView.getText().toString(), this.position);
            BrowseColumnTypeBean browseColumnType = AudioCache.Companion.getAudioCache(TalveTixAdapter.getContext(this.adapter)).getBrowseColumnType();
            // Index 0 needs a cached column list with at least one entry. When the cache holds no
            // column data or an empty list, the tab is still selected but no column is loaded.
            if (browseColumnType != null && browseColumnType.getColumns() != null && browseColumnType.getColumns().size() > 0) {
                TalveTixAdapter talveTixAdapter2 = this.adapter;
                Object obj = browseColumnType.getColumns().get(0);
                Intrinsics.checkExpressionValueIsNotNull(obj, "xmlyBean.columns[0]");
                TalveTixAdapter.loadColumnById(talveTixAdapter2, ((BrowseColumnTypeBean.ColumnsBean) obj).getId());
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
