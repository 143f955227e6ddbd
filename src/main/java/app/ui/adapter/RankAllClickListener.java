/*
 * Handles a click in the channel adapter's rank section. It dispatches a rank click for tab 0 at
 * the last index of the rank list, then tracks the rank id at this listener's own position. With
 * five ranks the dispatched index is 4, and an empty list gives -1.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.TalveTixInfo;

public final class RankAllClickListener implements View.OnClickListener {
    public final int position;
    public final ChannelAdapter adapter;

    public RankAllClickListener(ChannelAdapter rankAdapter, int i) {
        this.adapter = rankAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ChannelAdapter rankAdapter = this.adapter;
        ChannelAdapter.dispatchRankClick(rankAdapter, 0, ChannelAdapter.getRankList(rankAdapter).size() - 1);
        ChannelAdapter rankAdapter2 = this.adapter;
        ChannelAdapter.dispatchTrackMoreRank(rankAdapter2, ((TalveTixInfo.DataBean.RanksBean) ChannelAdapter.getRankList(rankAdapter2).get(this.position)).getRank_id());
    }
}
