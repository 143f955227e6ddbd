/*
 * Handles the reply after chapter points are posted. Code 1 saves the reply in the presenter and
 * then lets the presenter act on it. Any other code only logs the code and message. Exceptions
 * from either presenter call are logged and swallowed.
 */
package app.presenter;

import com.pelritec.readbook.bean.chapterPointsPostBean;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class ChapterPointsPostConsumer implements Consumer<chapterPointsPostBean> {
	public final BookShelfPresenter presenter;

	@Override
	public final void accept(chapterPointsPostBean chapterPointsPostBean) {
		try {
			if (chapterPointsPostBean.getCode() == 1) {
				BookShelfPresenter.saveChapterPointsPost(this.presenter, chapterPointsPostBean);
				BookShelfPresenter.handleChapterPointsPost(this.presenter, chapterPointsPostBean);
				Logger.logDebug("send chapterPointsPost success");
			}
			else {
				// The message is concatenated directly, so a null message is logged as "null".
				Logger.logDebug("send chapterPointsPost fail " + chapterPointsPostBean.getCode() + "  " + chapterPointsPostBean.getMsg());
			}
		}
		catch (Exception e) {
			Logger.logError(e);
		}
	}

	public ChapterPointsPostConsumer(BookShelfPresenter presenter) {
		this.presenter = presenter;
	}
}
