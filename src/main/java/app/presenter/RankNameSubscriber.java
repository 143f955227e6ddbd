/*
 * Delivers rank names to the rank view: response code 0 only writes a debug log, and any other
 * code passes the data list straight to showRankNames.
 */
package app.presenter;

import com.pelritec.readbook.bean.RankName;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class RankNameSubscriber<T> implements Consumer<RankName> {
    public final RankPresenter presenter;

    @Override
    public final void accept(RankName it) {
        if (it.getCode() == 0) {
            Logger.logDebug("获取榜单失败");
        } else {
            RankPresenter.getView(this.presenter).showRankNames(it.getData());
        }
    }

    public RankNameSubscriber(RankPresenter rankPresenter) {
        this.presenter = rankPresenter;
    }
}
