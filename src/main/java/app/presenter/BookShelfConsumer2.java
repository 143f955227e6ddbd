/*
 * Passes a bookshelf lookup result to the book detail view whatever its code. Code 1 only adds a
 * debug log line.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookShelfBean;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class BookShelfConsumer2<T> implements Consumer<BookShelfBean> {

  public final BookDetailPresenter presenter;

  @Override
  public final void accept(BookShelfBean it) {
    if (it.getCode() == 1) {
      Logger.logDebug("本地书架存在书籍");
    }

    BookDetailPresenter.getView(presenter).showBookShelfItem(it);
  }

  public BookShelfConsumer2(BookDetailPresenter presenter) {
    this.presenter = presenter;
  }
}
