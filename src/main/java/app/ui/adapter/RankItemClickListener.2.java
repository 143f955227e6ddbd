/*
 * Opens the rank list for the tapped entry of the rank adapter, then tracks that entry's rank id.
 * Both steps index the rank list with the same captured position. An out-of-range position throws
 * at the first lookup, before anything is dispatched.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.TalveTixInfo;

public final class RankItemClickListener implements View.OnClickListener {
    public final int position;
    public final RankAdapter adapter;

    public RankItemClickListener(RankAdapter rankAdapter, int i) {
        this.adapter = rankAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        TalveTixInfo.DataBean.RanksBean ranksBean = (TalveTixInfo.DataBean.RanksBean) RankAdapter.getRankList(this.adapter).get(this.position);
        RankAdapter.dispatchOpenRankList(this.adapter, ranksBean);
        RankAdapter rankAdapter = this.adapter;
        RankAdapter.dispatchTrackMoreRank(rankAdapter, ((TalveTixInfo.DataBean.RanksBean) RankAdapter.getRankList(rankAdapter).get(this.position)).getRank_id());
    }
}
