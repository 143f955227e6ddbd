/*
 * Applies a rank channel response to the presenter and its view. Code 2 tears down the view. Any
 * other code stores the channels, may drop one channel, and then lists the channel names with the
 * requested channel preselected.
 */
package app.presenter;

import com.pelritec.readbook.bean.RankChannelBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config2.AdConfig;
import io.reactivex.functions.Consumer;

public final class RankChannelSubscriber<T> implements Consumer<RankChannelBean> {
    public final RankChannelPresenter presenter;
    public final int channelId;

    @Override
    public final void accept(RankChannelBean it) {
        if (it.getCode() == 2) {
            RankChannelPresenter.getView(this.presenter).destroy();
        } else {
            // The stored bean is the response object itself, so the filtering below and the name
            // list both read from it.
            RankChannelPresenter.setChannels(this.presenter, it);
            // Without the config flag, the first channel with id 3 is removed
            if (!AdConfig.getInstance().isLollipopOrLater()) {
                RankChannelBean channels = RankChannelPresenter.getChannels(this.presenter);
                Iterator<RankChannelBean.DataBean> it2 = channels.getData().iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (((RankChannelBean.DataBean) next).getId() == 3) {
                        it2.remove();
                        break;
                    }
                }
            }
            List<String> arrayList = new ArrayList<>();
            int size = it.getData().size();
            // The preselected index defaults to 0 when no channel matches. With ids 1, 4 and 5 and
            // channelId 5, the index becomes 2, and if an id repeats, the last match is kept.
            int i = 0;
            int i2 = 0;
            while (i < size) {
                Object obj = it.getData().get(i);
                String name = ((RankChannelBean.DataBean) obj).getName();
                arrayList.add(name);
                Object obj2 = it.getData().get(i);
                if (((RankChannelBean.DataBean) obj2).getId() == this.channelId) {
                    i2 = i;
                }
                i++;
            }
            RankChannelPresenter.getView(this.presenter).showTextList(arrayList, i2);
        }
    }

    public RankChannelSubscriber(RankChannelPresenter rankChannelPresenter, int i) {
        this.presenter = rankChannelPresenter;
        this.channelId = i;
    }
}
