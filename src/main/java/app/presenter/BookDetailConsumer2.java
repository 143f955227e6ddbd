/*
 * An RxJava consumer for the book-detail request that either stores and shows the detail or shows
 * the server's message, both through the presenter's view.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookDeatilInfo;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

/**
 * The book detail for the detail page. Code "1" keeps the detail on the presenter, where the
 * shelf actions read it, and shows it; any other code shows the server's message.
 */
public final class BookDetailConsumer2<T> implements Consumer<BookDeatilInfo> {

	public final BookDetailPresenter presenter;

	@Override
	public final void accept(BookDeatilInfo it) {
		// The constant is on the left, so a null code takes the message branch instead of
		// throwing.
		if ("1".equals(it.getCode())) {
			Logger.logDebug("获取书籍详情成功");
			BookDetailPresenter.setBookDetailInfo(presenter, it);
			BookDetailPresenter.getView(presenter).showBookDetailData(it.getData());
		} else {
			String msg = it.getMsg();
			BookDetailPresenter.getView(presenter).showBookMessage(msg == null ? "" : msg);
		}
	}

	public BookDetailConsumer2(BookDetailPresenter presenter) {
		this.presenter = presenter;
	}
}
