/*
 * Applies a mall page response. Code 1 caches it under the mall id, removes empty sections, stores
 * and shows the remaining list, and records the load time. Code 2 tears down the view, and code 0
 * logs the message and hides loading.
 */
package app.presenter;

import com.pelritec.readbook.bean.TalveTixInfo;

import java.util.Iterator;
import java.util.List;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class TalveTixSubscriber<T> implements Consumer<TalveTixInfo> {
    public final TalveTixPresenter presenter;
    public final int mallId;

    public TalveTixSubscriber(TalveTixPresenter talveTixPresenter, int i) {
        this.presenter = talveTixPresenter;
        this.mallId = i;
    }

    @Override
    public final void accept(TalveTixInfo talveTixInfo) {
        int code = talveTixInfo.getCode();
        if (code != 0) {
            if (code == 1) {
                // The response is cached before the filtering below, and the removals then happen
                // in place on the list the bean returned.
                TalveTixPresenter.getMallCache().put(this.mallId, talveTixInfo);
                List<TalveTixInfo.DataBean> data = talveTixInfo.getData();
                Iterator it = data.iterator();
                // Drop sections that have neither ranks nor books
                while (it.hasNext()) {
                    TalveTixInfo.DataBean dataBean = (TalveTixInfo.DataBean) it.next();
                    List ranks = dataBean.getRanks();
                    // A section is kept if either its ranks or its books are non-empty: empty
                    // ranks with 3 books keeps it, while both null or empty removes it.
                    Object obj = (ranks == null || dataBean.getRanks().size() <= 0) ? null : 1;
                    Object obj2 = (dataBean.getBooks() == null || dataBean.getBooks().size() <= 0) ? null : 1;
                    if (obj == null && obj2 == null) {
                        it.remove();
                    }
                }
                TalveTixPresenter talveTixPresenter = this.presenter;
                TalveTixPresenter.setMallList(talveTixPresenter, data);
                TalveTixPresenter.getView(this.presenter).showMallList(data);
                // The load time is stored on the presenter class rather than on this instance, and
                // only after a successful load.
                TalveTixPresenter.setLastLoadTime(System.currentTimeMillis());
            } else if (code == 2) {
                TalveTixPresenter.getView(this.presenter).destroy();
            }
        } else {
            Logger.logDebug("加载书城失败 " + talveTixInfo.getMsg());
            TalveTixPresenter.getView(this.presenter).hideMallLoading();
        }
    }
}
