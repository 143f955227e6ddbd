/*
 * Handles a chosen rank entry: the RankName.DataBean at that position in the fragment's rank-name
 * list supplies the id stored as the current rank id. That id then goes to the presenter's
 * loadChapterAt, to sendListId, and to loadPages together with the fragment's channel.
 */
package app.talvetix.ui;

import app.reader.callback.PositionListener;

import com.pelritec.readbook.bean.RankName;

public final class RankItemClickListener implements PositionListener {

    public final RankListFragment outer;

    public RankItemClickListener(RankListFragment presenter) {
        this.outer = presenter;
    }

    @Override
    public void onItemChosen(int position) {
        try {
            RankListFragment.setRankId(outer, ((RankName.DataBean) RankListFragment.getRankNames(outer).get(position)).getId());

            RankListFragment.getPresenter(outer).loadChapterAt(RankListFragment.getRankId(outer));

            RankListFragment.sendListId(outer, RankListFragment.getRankId(outer));

            // Any exception, for example a position outside the list, is swallowed, and every step
            // after the failing one is skipped.
            RankListFragment.getPresenter(outer).loadPages(RankListFragment.getChannel(outer), RankListFragment.getRankId(outer));
        } catch (Exception e) {
        }
    }

    /**
     * Removal needs no handling here.
     */
    @Override
    public void onItemRemoved(int position) {
    }

}
