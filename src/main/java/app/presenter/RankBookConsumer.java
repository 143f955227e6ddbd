/*
 * Handles a RankBook result. A code of 0 only logs a debug message, and any other code passes the
 * data to the RankPresenter's view through showRankBooks.
 */
package app.presenter;

import app.logging.Logger;
import com.pelritec.readbook.bean.RankBook;
import io.reactivex.functions.Consumer;

public final class RankBookConsumer<T> implements Consumer<RankBook> {
    public final RankPresenter presenter;

    @Override
    public final void accept(RankBook it) {
        if (it.getCode() == 0) {
            Logger.logDebug("获取榜单失败");
        } else {
            RankPresenter.getView(this.presenter).showRankBooks(it.getData());
        }
    }

    public RankBookConsumer(RankPresenter presenter) {
        this.presenter = presenter;
    }

}
