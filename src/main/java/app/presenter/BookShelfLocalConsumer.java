/*
 * Checks the local shelf entry for an audio book before its tracks load. Code 1 stores the entry
 * in TrackEvents and shows it on the view. In every case the book at bookUrl is then loaded.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookShelfBean;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class BookShelfLocalConsumer<T> implements Consumer<BookShelfBean> {

  public final TrackEvents presenter;
  
  public final String bookUrl;

  @Override
  public final void accept(BookShelfBean it) {
    if (it.getCode() == 1) {
      TrackEvents.setBookShelfBean(presenter, it);
      Logger.logDebug("本地书架存在书籍");
      TrackEvents.getView(presenter).showBookOnShelf(it);
    }

    // Runs after the entry is stored, so TingTrackCallback can read the saved chapter when the
    // tracks arrive.
    presenter.loadBook(this.bookUrl, false);
  }

  public BookShelfLocalConsumer(TrackEvents presenter, String bookUrl) {
    this.presenter = presenter;
    this.bookUrl = bookUrl;
  }
}
