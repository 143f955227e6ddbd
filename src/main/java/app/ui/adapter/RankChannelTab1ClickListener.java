/*
 * Passes a click on a channel rank entry to the adapter's rank dispatcher as tab index 1, with the
 * row position captured at construction.
 */
package app.ui.adapter;

import android.view.View;

public final class RankChannelTab1ClickListener implements View.OnClickListener {
    public final int position;
    public final ChannelAdapter adapter;

    public RankChannelTab1ClickListener(ChannelAdapter rankAdapter, int i) {
        this.adapter = rankAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ChannelAdapter.dispatchRankClick(this.adapter, 1, this.position);
    }
}
