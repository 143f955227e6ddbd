package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.TalveTixInfo;

/**
 * Sends tab 0 at the last rank's index, e.g. index 4 for five ranks. Tracking uses the bound row's
 * id.
 */
public final class RankAllClickListener implements View.OnClickListener {
    public final int position;
    public final RankAdapter adapter;

    public RankAllClickListener(RankAdapter rankAdapter, int i) {
        this.adapter = rankAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        RankAdapter rankAdapter = this.adapter;
        RankAdapter.dispatchRankClick(rankAdapter, 0, RankAdapter.getRankList(rankAdapter).size() - 1);
        RankAdapter rankAdapter2 = this.adapter;
        RankAdapter.dispatchTrackMoreRank(rankAdapter2, ((TalveTixInfo.DataBean.RanksBean) RankAdapter.getRankList(rankAdapter2).get(this.position)).getRank_id());
    }
}
