/*
 * Reacts to the server reply for a shelf action on one book id. Code 1 shows the empty-shelf state
 * on the bookshelf view and records false for that id in the chapter rank cache. Any other code
 * shows the server message. Exceptions are logged.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.ServerStatus;

import app.config2.ChapterRankCache;
import app.logging.Logger;
import app.mvp.view.ShelfView;
import base.mvp.BaseView;
import io.reactivex.functions.Consumer;

public final class BookAddStatusConsumer<T> implements Consumer<ServerStatus> {

  public final BookShelfPresenter2 presenter;
  public final int bookId;

  @Override
  public final void accept(ServerStatus it) {
    try{
      if (it.getCode() == 1) {
        BookShelfPresenter2.getView(presenter).showShelfEmpty();
        ChapterRankCache.Companion rankCache = ChapterRankCache.Companion;
        BaseView view = BookShelfPresenter2.getView(presenter);
        Context context = view.getAppContext();
        // The id is stored as its decimal string, so book 42 is saved under the key "42".
        rankCache.getInstance(context).saveRank(String.valueOf(bookId), false);
      } else {
        ShelfView shelfView = BookShelfPresenter2.getView(presenter);
        String msg = it.getMsg();
        shelfView.showAdMessage(msg);
      }
    }catch (Exception e){
      Logger.logError(e);
    }
  }

  public BookAddStatusConsumer(BookShelfPresenter2 presenter, int bookId) {
    this.presenter = presenter;
    this.bookId = bookId;
  }
}
