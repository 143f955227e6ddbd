/*
 * Turns a tap on a rank row into a dispatchRankClick call on the adapter, passing 0 and this row's
 * position. No listener check happens here.
 */
package app.ui.adapter;

import android.view.View;

public final class RankItemClickListener implements View.OnClickListener {
    public final RankAdapter adapter;
    public final int position;

    public RankItemClickListener(RankAdapter rankAdapter, int position) {
        this.adapter = rankAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RankAdapter.dispatchRankClick(this.adapter, 0, this.position);
    }
}
