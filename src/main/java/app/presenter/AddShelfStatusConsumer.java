/*
 * Handles the server reply to adding the current book to the shelf from the book detail screen. A
 * code other than 1 is a failure: if the message contains the app's login string, the presenter's
 * shelf count routine runs; otherwise the view shows the error and it is logged. On code 1 the
 * loading is hidden, and when the detail data has book type 2, the presenter's selected book is
 * also saved in the local shelf manager. Any exception is logged.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.bean.ServerStatus;

import app.local.BookShelfManager;
import app.logging.Logger;
import app.mvp.view.BookDetailView;
import app.res.R;
import base.mvp.BaseView;
import io.reactivex.functions.Consumer;

public final class AddShelfStatusConsumer<T> implements Consumer<ServerStatus> {

  public final BookDetailPresenter presenter;

  @Override
  public final void accept(ServerStatus it) {
    try{
      StringBuilder builder;
      if (it.getCode() != 1) {
        builder = new StringBuilder();
        String msg = it.getMsg();
        BaseView view = BookDetailPresenter.getView(presenter);
        // The message is compared against a localized string resource, so the match follows the
        // device's current language resources.
        if (msg.contains(view.getAppContext().getString(R.string.login))) {
          BookDetailPresenter.runCountBookShelf(presenter);
        } else {
          BookDetailView detailView = BookDetailPresenter.getView(presenter);
          String errorMsg = it.getMsg();
          detailView.showBookError(errorMsg);
          builder = builder.append("添加书架失败");
          String logMsg = it.getMsg();
          Logger.logDebug(builder.append(logMsg).toString());
        }
      } else {
        builder = new StringBuilder();
        Logger.logDebug(builder.append("添加书架成功").toString());
        BookDetailPresenter.getView(presenter).hideBookLoading();
        BookDeatilInfo info = BookDetailPresenter.getBookDetailInfo(presenter);
        if (info  != null) {
          BookDeatilInfo.DataBean data = info.getData();
          // Only book type 2 is saved locally; other types skip the local save.
          if (data.getBook_type() == 2) {
            BookShelfManager.Companion shelfManager = BookShelfManager.Companion;
            BaseView baseView = BookDetailPresenter.getView(presenter);
            Context context = baseView.getAppContext();
            shelfManager.getInstance(context).saveBook(this.presenter.getSelectedBook());
          }
        } else {
          // Missing detail info raises an exception that the surrounding catch logs, after
          // hideBookLoading has already run.
          throw new NullPointerException();
        }
      }
    }catch (Exception e){
      Logger.logError(e);
    }
  }

  public AddShelfStatusConsumer(BookDetailPresenter presenter) {
    this.presenter = presenter;
  }
}
