/*
 * Ranking screen: receives the list of ranking names and, separately, the books of a ranking.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.RankBook;
import com.pelritec.readbook.bean.RankName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RankView extends BaseView {

	void showRankNames(@NotNull List<RankName.DataBean> rankNames);

	void showRankBooks(@NotNull List<RankBook.DataBean> rankBooks);
}
