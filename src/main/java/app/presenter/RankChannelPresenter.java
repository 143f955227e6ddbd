/*
 * Loads the rank channel list for the selected tab and builds one rank list fragment per channel.
 * selectTab records the channel and fetches the channels off the main thread.
 * RankChannelSubscriber stores the result back through setChannels, so loadFragments returns an
 * empty list until that response has arrived.
 */
package app.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelritec.readbook.bean.RankChannelBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.talvetix.ui.RankListFragment;
import app.book.remote.RankNetModel;
import app.mvp.view.TextListView;
import app.reader.view.ShelfTabView;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public final class RankChannelPresenter extends BasePresenter<TextListView> implements ShelfTabView {

    public RankChannelBean channels;
    public int selectedChannelId;

    /**
     * Holds every request subscription so that destroy can cancel them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static final TextListView getView(RankChannelPresenter presenter) {
        return presenter.mView;
    }

    public static final RankChannelBean getChannels(RankChannelPresenter presenter) {
        return presenter.channels;
    }

    @Override
    public void selectTab(int channelId) {
        try {
            // Stored before the request so that loadFragments can tell which channel should
            // receive the rank and sort ids.
            selectedChannelId = channelId;
            Observable<RankChannelBean> observable = new RankNetModel(mView.getAppContext()).getRankChannels();
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RankChannelSubscriber<RankChannelBean>(this, channelId));
            disposables.add(disposable);
        } catch (Exception e) {

        }

    }

    public static final void setChannels(RankChannelPresenter presenter, RankChannelBean channels) {
        presenter.channels = channels;
    }

    @NotNull
    @Override
    public List<Fragment> loadFragments(int rankId, int sortId) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        try {
            // Before any channels have arrived there is nothing to build, so an empty list is
            // returned.
            if (channels == null)
                return fragments;
            for (int i = 0; i < channels.getData().size(); i++) {
                RankChannelBean.DataBean data = channels.getData().get(i);
                Fragment fragment = new RankListFragment();
                Bundle data2 = new Bundle();
                // Every fragment gets its channel id. With channels 1, 2 and 3, selected channel 2
                // and rankId 5, only channel 2's fragment also gets rank 5 and the sort id, and a
                // rankId of -1 gives no fragment any rank arguments.
                data2.putInt("tag_rank_channel", data.getId());
                // Only the selected channel opens at the requested rank and sort
                if (selectedChannelId == channels.getData().get(i).getId() && rankId != -1) {
                    data2.putInt("tag_rank_id", rankId);
                    data2.putInt("tag_sort_id", sortId);
                }
                fragment.setArguments(data2);
                fragments.add(fragment);
            }
        } catch (Exception e) {

        }
        return fragments;
    }

    /**
     * Once the composite is disposed, any subscription added to it later is disposed at once, so
     * later selectTab calls deliver no results.
     */
    @Override
    public void destroy() {
        disposables.dispose();
    }
}
