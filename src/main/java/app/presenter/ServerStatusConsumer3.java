/*
 * Reacts to a server status on the book detail screen. Code 1 calls showBookLoading on the view,
 * and any other code shows the server's message as book text. Exceptions from the view calls are
 * logged instead of being passed to the stream.
 */
package app.presenter;

import com.pelritec.readbook.bean.ServerStatus;

import app.logging.Logger;
import app.mvp.view.BookDetailView;
import io.reactivex.functions.Consumer;

public final class ServerStatusConsumer3<T> implements Consumer<ServerStatus> {

  public final BookDetailPresenter presenter;

  @Override
  public final void accept(ServerStatus it) {
    try{
      if (it.getCode() == 1) {
        BookDetailPresenter.getView(presenter).showBookLoading();
      } else {
        BookDetailView view = BookDetailPresenter.getView(presenter);
        String msg = it.getMsg();
        view.showBookText(msg);
      }
    }catch (Exception e){
      Logger.logError(e);
    }
  }

  public ServerStatusConsumer3(BookDetailPresenter presenter) {
    this.presenter = presenter;
  }
}
