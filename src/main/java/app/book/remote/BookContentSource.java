/*
 * Loads one chapter's content from the reading API when subscribed to and wraps it in a one-entry
 * map keyed by chapterIndex, so the receiver can tell which chapter the item belongs to. The
 * request itself is sent with bookId and startIndex, and chapterIndex is used only as the key. A
 * non-2xx reply emits nothing. An exception emits a map holding a placeholder bean with code "0"
 * and message "exception".
 */
package app.book.remote;

import com.pelritec.readbook.bean.BookContentServerBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.ReadingApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class BookContentSource<T> implements ObservableOnSubscribe<Map<Integer, BookContentServerBean>> {

  @Override
  public final void subscribe(@NotNull ObservableEmitter<Map<Integer, BookContentServerBean>> observableEmitter) {
    try {
      Response<BookContentServerBean> result = (ReadApiModel.retrofitOf(api, "https://h5.reader.example/").create(ReadingApi.class)).
              getChapterContent(bookId, startIndex).execute();

      if (result != null && result.isSuccessful()) {
        BookContentServerBean bookContentServerBean = result.body();
        Map<Integer, BookContentServerBean> contentMap = new HashMap();
        // The key comes from chapterIndex, not startIndex. For example, chapterIndex 5 with
        // startIndex 4 yields {5: body}.
        Integer chpIndex = Integer.valueOf(chapterIndex);
        contentMap.put(chpIndex, bookContentServerBean);
        observableEmitter.onNext(contentMap);
      }
    } catch (Exception ex1) {
      Map<Integer, BookContentServerBean> contentMap = new HashMap();
      Integer chpIndex = Integer.valueOf(chapterIndex);
      BookContentServerBean errorBean = new BookContentServerBean();
      errorBean.setCode(String.valueOf(0));
      errorBean.setMsg("exception");
      contentMap.put(chpIndex, errorBean);
      observableEmitter.onNext(contentMap);
      Logger.logDebug("server load book content exception");
    }

  }

  private final ReadApiModel api;
  private final int bookId;
  private final int startIndex;
  private final int chapterIndex;

  public BookContentSource(ReadApiModel api, int bookId, int startIndex, int chapterIndex) {
    this.api = api;
    this.bookId = bookId;
    this.startIndex = startIndex;
    this.chapterIndex = chapterIndex;
  }

}
