/*
 * Passes a click on a channel rank entry to the adapter's rank dispatcher as tab index 4, with the
 * row position captured at construction.
 */
package app.ui.adapter;

import android.view.View;

public final class RankChannelTab4ClickListener implements View.OnClickListener {
    public final int position;
    public final ChannelAdapter adapter;

    public RankChannelTab4ClickListener(ChannelAdapter rankAdapter, int i) {
        this.adapter = rankAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ChannelAdapter.dispatchRankClick(this.adapter, 4, this.position);
    }
}
