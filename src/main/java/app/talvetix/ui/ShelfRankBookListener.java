/*
 * Rank-list callback. A clicked item opens its book detail through the rank fragment, and then the
 * fragment's presenter loads chapters using the fragment's channel, its rank id and the clicked
 * book's id.
 */
package app.talvetix.ui;

import app.reader.callback.RankListener;

import com.pelritec.readbook.bean.RankBook;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ShelfRankBookListener implements RankListener {
    public final RankListFragment fragment;

    public ShelfRankBookListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRankItemClicked(int position, @NotNull RankBook.DataBean bookInfoBean) {
        // A null item fails here, before any navigation or loading starts.
        Intrinsics.checkParameterIsNotNull(bookInfoBean, "bookInfoBean");
        RankListFragment.openBookDetail(this.fragment, bookInfoBean);
        RankListFragment.getPresenter(this.fragment).loadChapters(RankListFragment.getChannel(this.fragment), RankListFragment.getRankId(this.fragment), bookInfoBean.getBook_id());
    }
}
