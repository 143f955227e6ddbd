/*
 * Each load builds a new repository or model from the view's app context, runs its request on the
 * IO scheduler, and delivers the result on the Android main thread to a consumer that holds this
 * presenter. openBookFromIntent sets bookId and requests the detail. getSelectedBook turns the
 * stored mBookDetailInfo into a BookShelfBean, which countBookShelf adds to the shelf and
 * refreshShelf removes from it. Three methods only send broadcasts that share one action and name
 * the click in a tag_book_name extra. Static accessors let the consumer classes in this package
 * reach the presenter's state.
 */
package app.presenter;

import android.content.Intent;

import app.reader.view.BookShelfView;
import app.book.remote.BookRepository;
import app.book.remote.BookShelfRepository;
import app.book.remote.ReadApiModel;
import app.book.remote.ReadHistoryRemoteModel;
import app.mvp.view.BookDetailView;
import app.logging.Logger;
import base.mvp.impl.BasePresenter;
import app.res.StringRes;
import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Drives the book detail screen: loads the detail, shelf entry and read history, and sends click
 * events as broadcasts. destroy() calls dispose() on the same holder every load adds its subscription
 * to.
 */
public final class BookDetailPresenter extends BasePresenter<BookDetailView> implements BookShelfView {
    /**
     * Stays -1 until openBookFromIntent reads the intent. Before that, loadBookShelf and
     * loadReadHistory query with -1.
     */
    public int bookId = -1;
    /**
     * Source of every field getSelectedBook copies, assigned through setBookDetailInfo.
     */
    public BookDeatilInfo mBookDetailInfo;
    /**
     * Every subscription goes here so destroy can cancel them together. Once it is disposed,
     * RxJava disposes any later add at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Static getters give the consumer classes access to presenter state. Each one only returns
     * the field.
     */
    public static final int getBookId(BookDetailPresenter presenter) {
        return presenter.bookId;
    }

    public static final BookDeatilInfo getBookDetailInfo(BookDetailPresenter presenter) {
        return presenter.mBookDetailInfo;
    }

    public static final BookDetailView getView(BookDetailPresenter presenter) {
        return presenter.mView;
    }

    /**
     * callCountBookShelf and runCountBookShelf both forward to countBookShelf unchanged.
     */
    public static final void callCountBookShelf(BookDetailPresenter presenter) {
        presenter.countBookShelf();
    }

    public static final void runCountBookShelf(BookDetailPresenter presenter) {
        presenter.countBookShelf();
    }

    public final void countBookShelf() {
        // Failures here are dropped silently: neither the view nor the log hears of them.
        try {
            BookShelfBean readBook = getSelectedBook();
            BookShelfRepository bsRepo = new BookShelfRepository(mView.getAppContext());
            // Adds the entry built from the current detail to the shelf. ReloadConsumer gets the
            // result on the main thread.
            Disposable disposable = bsRepo.addBook(readBook)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReloadConsumer<>(this));
            disposables.add(disposable);
        } catch (Exception ex) {
            //ignore
        }

    }
    public void loadBookShelf(){
        try {
            BookShelfRepository bsRepo = new BookShelfRepository(mView.getAppContext());
            // Looks up the shelf record for bookId. Stream errors go to the log instead of the
            // consumer.
            Disposable disposable = bsRepo.loadBook(bookId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BookShelfConsumer2<>(this), throwable -> Logger.logError(throwable));
            disposables.add(disposable);
        } catch (Exception ex) {
            //ignore
        }
    }
    public void loadReadHistory(){
        try {
            ReadHistoryRemoteModel model = new ReadHistoryRemoteModel(mView.getAppContext());
            final Observable<ReadHistoryBean> obs = model.getHistoryItem(bookId);
            Disposable disposable = obs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReadHistoryConsumer2<>(this));
            disposables.add(disposable);
        } catch (Exception ex) {
            //ignore
        }
    }
    public final void loadServerStatus(int id) {
        try {
            BookShelfRepository bsRepo = new BookShelfRepository(mView.getAppContext());
            // ServerStatusConsumer4 is a shared singleton, so this result is handled without any
            // reference to this presenter.
            Disposable disposable = bsRepo.fetchRetryStatus(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ServerStatusConsumer4.INSTANCE);
            disposables.add(disposable);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
    @Override
    public void openBookFromIntent(@NotNull final Intent intent) {
        try{
            // With no network, the view is destroyed and no detail request is made, so bookId
            // keeps its previous value.
            if(!isNetworkConnected(mView.getAppContext())){
                mView.destroy();
                return;
            }
            // A missing book_id extra yields 0, not the initial -1.
            bookId = intent.getIntExtra("book_id", 0);
            BookRepository bookRepository = new BookRepository(mView.getAppContext());
            Disposable disposable = bookRepository.getBookDetail(bookId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BookDetailConsumer2<>(this));
            disposables.add(disposable);
        }catch (Exception e) {
            Logger.logError(e);
        }

    }

    public static final void setBookDetailInfo(BookDetailPresenter presenter, BookDeatilInfo info) {
        presenter.mBookDetailInfo = info;
    }

    /**
     * 由图书详情生成书架条目
     * @return BookShelfBean
     */
    @NotNull
    @Override
    public BookShelfBean getSelectedBook() {
        BookShelfBean book = new BookShelfBean();
        try {
            // finalDate is stamped with the current time on every call, so repeated calls give
            // different timestamps.
            book.setFinalDate(System.currentTimeMillis());
            // Default tag. Only book_type 2 switches it to the PDF tag and sets bookType, so other
            // types leave bookType unset.
            book.setTag("loc_ser_book");
            if (mBookDetailInfo.getData().getBook_type() == 2) {
                book.setTag("loc_pdf_book");
                book.setBookType(String.valueOf(mBookDetailInfo.getData().getBook_type()));
                String url = mBookDetailInfo.getData().getBook_content();
                // A content value that already starts with http, including https, is kept as is.
                // Any other value gets the fixed host prefixed, so a relative path such as
                // files/a.pdf becomes that host followed by files/a.pdf.
                String pdfUrl = url.startsWith("http") ? url : "https://h5.books.example/" + url;
                // For PDF books, the chapter-name field carries the PDF address.
                book.setDurChapterName(pdfUrl);
            }
            // The book id is stored as text, e.g. 42 becomes "42". The nested BookInfoBean below
            // gets the same value.
            book.setNoteUrl(String.valueOf(mBookDetailInfo.getData().getBook_id()));
            book.setBookTitle(mBookDetailInfo.getData().getBook_title());
            book.setBookAuthor(mBookDetailInfo.getData().getAuthor().getAuthor_name());
            book.setAbstract(mBookDetailInfo.getData().getBk_abstract());
            book.setCoverImg(mBookDetailInfo.getData().getCover_img());
            book.setBookId(mBookDetailInfo.getData().getBook_id());
            BookInfoBean bookInfoBean = new BookInfoBean();
            bookInfoBean.setBookId(mBookDetailInfo.getData().getBook_id());
            bookInfoBean.setNoteUrl(String.valueOf(mBookDetailInfo.getData().getBook_id()));
            bookInfoBean.setName(mBookDetailInfo.getData().getBook_title());
            bookInfoBean.setCoverUrl(mBookDetailInfo.getData().getCover_img());
            bookInfoBean.setShelf("yes");
            book.setBookInfoBean(bookInfoBean);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return book;
    }

    public static final void callLoadServerStatus(BookDetailPresenter presenter, int id) {
        presenter.loadServerStatus(id);
    }

    @Override
    public void removeShelfItem(int id) {
        try {
            BookShelfRepository bsRepo = new BookShelfRepository(mView.getAppContext());
            // The page status for id goes to ServerStatusConsumer3, and stream errors are logged.
            Disposable disposable = bsRepo.fetchPageStatus(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ServerStatusConsumer3<>(this), throwable -> Logger.logError(throwable));
            disposables.add(disposable);
        } catch (Exception ex) {
            Logger.logError(ex);
        }

    }

    @Override
    public void moveShelfItem(final int book_id, final int chapterid) {
        try {
            // Ids are sent as strings, so chapterid 5 arrives as "5".
            Intent intent = new Intent("com.pelritec.um.params");
            intent.putExtra("tag_book_name", "detail_cata_click");
            intent.putExtra("chapterid", String.valueOf(chapterid));
            intent.putExtra("bookid", String.valueOf(book_id));
            mView.getAppContext().sendBroadcast(intent);
        }catch (Exception e) {
            Logger.logError(e);
        }

    }

    @Override
    public void updateShelfProgress(int type, int bookId) {
        try {
            String add = mView.getAppContext().getString(StringRes.add);
            // Type 2 labels the event with the delete string and any other type with the add
            // string. E.g. type 2 with bookId 7 sends type "2", the delete text and bookid "7".
            if(type == 2){
                add =  mView.getAppContext().getString(StringRes.delete);
            }
            Intent intent = new Intent("com.pelritec.um.params");
            intent.putExtra("tag_book_name", "detail_add_click");
            intent.putExtra("type", String.valueOf(type));
            intent.putExtra("name", add);
            intent.putExtra("bookid", String.valueOf(bookId));
            mView.getAppContext().sendBroadcast(intent);
        }catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void swapShelfItems(final int book_id, final int labelid) {
        try {
            Intent intent = new Intent("com.pelritec.um.params");
            intent.putExtra("tag_book_name", "detail_label_click");
            intent.putExtra("labelid", String.valueOf(labelid));
            intent.putExtra("bookid", String.valueOf(book_id));
            mView.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    @Override
    public void refreshShelf() {
        try {
            // Builds the same entry that countBookShelf adds and passes it to removeBook, so both
            // depend on mBookDetailInfo being set.
            BookShelfBean readBook = getSelectedBook();
            BookShelfRepository bsRepo = new BookShelfRepository(mView.getAppContext());
            Disposable disposable = bsRepo.removeBook(readBook)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddShelfStatusConsumer<>(this));
            disposables.add(disposable);
        } catch (Exception ex) {
            Logger.logError(ex);
        }

    }

    @Override
    public void selectShelfItem(final int chapterid) {
        try {
            ReadApiModel chapterListModel = new ReadApiModel(mView.getAppContext());
            // The argument is used as the id for fetchChapterList, and ChapterListConsumer2
            // receives the resulting list.
            final Observable<List<ChapterListBean>> obs = chapterListModel.fetchChapterList(chapterid);
            Disposable disposable = obs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChapterListConsumer2(this));
            disposables.add(disposable);
        } catch (Exception ex) {
            Logger.logError(ex);
        }

    }

    @Override
    public void destroy() {
        // Cancels every subscription still running, so results that arrive later are not passed to
        // the consumers.
        disposables.dispose();
    }
}
