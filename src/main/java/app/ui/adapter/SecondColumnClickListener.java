/*
 * Handles a tap on the second column tab of the channel adapter. It selects the tab by its shown
 * title and position, then loads the content of the second entry in the cached browse-column list.
 * The holder's title view must exist; otherwise the click throws NullPointerException before any
 * selection or loading happens.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import app.config2.AudioCache;
import com.pelritec.readbook.bean.BrowseColumnTypeBean;
import kotlin.jvm.internal.Intrinsics;

public final class SecondColumnClickListener implements View.OnClickListener {
    public final TalveTixAdapter.SecondColumnHolder holder;
    public final int position;
    public final TalveTixAdapter adapter;

    public SecondColumnClickListener(TalveTixAdapter talveTixAdapter, TalveTixAdapter.SecondColumnHolder secondColumnHolder, int i) {
        this.adapter = talveTixAdapter;
        this.holder = secondColumnHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        TalveTixAdapter talveTixAdapter = this.adapter;
        TextView titleView = this.holder.getTitleView();
        if (titleView != null) {
            TalveTixAdapter.selectChannelTab(talveTixAdapter, titleView.getText().toString(), this.position);
            BrowseColumnTypeBean browseColumnType = AudioCache.Companion.getAudioCache(TalveTixAdapter.getContext(this.adapter)).getBrowseColumnType();
            // Index 1 needs at least two cached columns. With only one column, or none, the tab is
            // still selected but no column is loaded.
            if (browseColumnType != null && browseColumnType.getColumns() != null && browseColumnType.getColumns().size() > 1) {
                TalveTixAdapter talveTixAdapter2 = this.adapter;
                Object obj = browseColumnType.getColumns().get(1);
                Intrinsics.checkExpressionValueIsNotNull(obj, "xmlyBean.columns[1]");
                TalveTixAdapter.loadColumnById(talveTixAdapter2, ((BrowseColumnTypeBean.ColumnsBean) obj).getId());
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
