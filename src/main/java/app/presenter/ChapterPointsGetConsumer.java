/*
 * On a code-1 reply, stores the chapter-points data in the presenter, passes it to the view and
 * then notifies the presenter. Other codes are dropped without any feedback.
 */
package app.presenter;

import com.pelritec.readbook.bean.chapterPointsGetBean;

import io.reactivex.functions.Consumer;

public final class ChapterPointsGetConsumer implements Consumer<chapterPointsGetBean> {
	public final BookShelfPresenter presenter;

	@Override
	public final void accept(chapterPointsGetBean chapterPointsGetBean) {
		if (chapterPointsGetBean.getCode() == 1) {
			BookShelfPresenter.setChapterPointsGet(this.presenter, chapterPointsGetBean);
			BookShelfPresenter.getBookView(this.presenter).showChapterPoints(chapterPointsGetBean);
			BookShelfPresenter.onChapterPointsLoaded(this.presenter);
		}
	}

	public ChapterPointsGetConsumer(BookShelfPresenter presenter) {
		this.presenter = presenter;
	}
}
