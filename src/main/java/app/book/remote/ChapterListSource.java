/*
 * Fetches a book's chapter list from the reading API on subscription and converts each server
 * entry into a ChapterListBean, marking its pay state and whether the local BookContentCache
 * already holds the chapter's content. When the reply's code is 0 and its message holds the
 * off-shelf text, a one-item list with code "BOOKOFF" is emitted first, and the converted list is
 * still built and emitted afterwards. A non-2xx reply or a null body emits nothing. Any exception
 * emits a one-item list with code "2".
 */
package app.book.remote;

import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ChapterListServerBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.local.BookContentCache;
import app.readbook.net.api.ReadingApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class ChapterListSource<T> implements ObservableOnSubscribe<List<ChapterListBean>> {

  @Override
  public final void subscribe(@NotNull ObservableEmitter<List<ChapterListBean>> observableEmitter) {
    try {
      Response<ChapterListServerBean> result = (ReadApiModel.retrofitOf(api, "https://h5.reader.example/").create(ReadingApi.class)).
              getChapterList(bookId).execute();

      if (result != null && result.isSuccessful()) {
        ChapterListServerBean chapterServerBean = result.body();
        if(chapterServerBean != null){
          // Code 0 marks a refusal from the server, so its message is checked for the off-shelf
          // text. A null message throws at the contains call, which ends in the catch branch.
          if(chapterServerBean.getCode() == 0){
            Logger.logDebug("get chapter error msg " + chapterServerBean.getMsg());
            String msg = chapterServerBean.getMsg();
            // The book has been taken off the shelf
            if(msg.contains("下架")){
              List<ChapterListBean> chapterListOff = new ArrayList();
              ChapterListBean offBean = new ChapterListBean();
              offBean.setCode("BOOKOFF");
              offBean.setMsg(chapterServerBean.getMsg());
              chapterListOff.add(offBean);
              observableEmitter.onNext(chapterListOff);
            }
          }
          List<ChapterListBean> chapterListBeansTemp = new ArrayList();
          List<ChapterListServerBean.DataBean> chapterLists = chapterServerBean.getData();
          if (chapterLists != null && !chapterLists.isEmpty()) {
            int j = 0;
            for (int size = chapterLists.size(); j < size; ++j) {
              ChapterListBean chapterListBean = null;
              // Chapters after the first are cloned from the first. The VIP and bought flags are
              // cleared below first, so a null or unknown pay_status does not keep the first
              // chapter's.
              if(chapterListBeansTemp.size() == 0){
                chapterListBean = new ChapterListBean();
              }else{
                chapterListBean = chapterListBeansTemp.get(0).clone();
              }
              // The chapter number serves as the index and, as a string, as the URL. For example,
              // chapter 12 gives the URL "12", and that string is the key looked up in the content
              // cache below.
              chapterListBean.setDurChapterIndex(chapterLists.get(j).getChapter());
              chapterListBean.setDurChapterUrl(String.valueOf(chapterLists.get(j).getChapter()));
              chapterListBean.setDurChapterName(chapterLists.get(j).getTitle());
              chapterListBean.setType(chapterLists.get(j).getType());
              chapterListBean.setVolume(String.valueOf(chapterLists.get(j).getVolume()));
              chapterListBean.setIsVip(false);
              chapterListBean.setIsBuy(false);
              String temp1 = chapterLists.get(j).getPay_status();
              if (temp1 != null) {
                // "paid" sets both VIP and bought, and "topay" sets VIP only. Any other value
                // keeps both flags false from the reset above.
                switch (temp1){
                  case "paid":
                    chapterListBean.setIsVip(true);
                    chapterListBean.setIsBuy(true);
                    break;
                  case "topay":
                    chapterListBean.setIsVip(true);
                    chapterListBean.setIsBuy(false);
                    break;
                  default:
                    break;
                }
              }

              chapterListBean.setPrice(chapterLists.get(j).getPrice());
              // Each chapter is checked against the cache obtained for this model's context.
              chapterListBean.setHasCache(BookContentCache.Companion.setInstance(api.getContext()).hasContent(chapterListBean.getDurChapterUrl()));
              chapterListBeansTemp.add(chapterListBean);
            }
          }
          // Once the entries are converted, the list returned by getData is emptied and the bean's
          // data is set to null, so only the ChapterListBean list is kept.
          if (chapterLists != null && chapterLists.size() > 0) {
            chapterLists.clear();
            chapterServerBean.setData(null);
          }
          // This list is emitted even when it is empty, for example when data is null or has no
          // entries.
          observableEmitter.onNext(chapterListBeansTemp);
        }
      }
    } catch (Exception ex1) {
      List<ChapterListBean> chapterListOff = new ArrayList();
      ChapterListBean errorBean = new ChapterListBean();
      errorBean.setCode(String.valueOf(2));
      chapterListOff.add(errorBean);
      observableEmitter.onNext(chapterListOff);
      Logger.logDebug("getBookCatalog Net thread interrupted");
    }

  }

  private final ReadApiModel api;

  private final int bookId;

  public ChapterListSource(ReadApiModel api, int bookId) {
    this.api = api;
    this.bookId = bookId;
  }

}
