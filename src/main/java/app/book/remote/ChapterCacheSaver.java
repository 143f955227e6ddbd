/*
 * Stores a book's chapter list in the local chapter cache, tagging each chapter with the book id
 * and with whether its content is already cached. It emits 1 when done, also for a null or empty
 * list.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ChapterListBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.local.BookContentCache;
import app.local.ChapterListCache;
import app.logging.Logger;

public final class ChapterCacheSaver implements ObservableOnSubscribe<Integer> {
    public final BookShelfRepository repository;
    public final List<ChapterListBean> chapters;
    public final int bookId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Integer> emitter) {
        try {
            if (chapters != null && chapters.size() > 0) {
                int size = chapters.size();
                for (int i = 0; i < size; i++) {
                    ChapterListBean chapterListBean = chapters.get(i);
                    // The book id is stored as the note URL in string form, so bookId 42 becomes
                    // "42".
                    chapterListBean.setNoteUrl(String.valueOf(bookId));
                    BookContentCache contentCache = BookContentCache.Companion.getInstance(repository.getContext());
                    // Looks up the content cache by the chapter's URL, so the saved row records
                    // whether its text is already present.
                    chapterListBean.setHasCache(contentCache.hasContent(chapterListBean.getDurChapterUrl()));
                    ChapterListCache.Companion.getInstance(repository.getContext()).saveChapter(chapterListBean);
                }
            }
            emitter.onNext(1);
        } catch (Exception e) {
            // Any exception, not only an interruption, lands here; chapters saved before it stay
            // saved and no item is emitted.
            Logger.logDebug("Net thread interrupted");
        }
    }

    public ChapterCacheSaver(BookShelfRepository repository, List<ChapterListBean> chapters, int bookId) {
        this.repository = repository;
        this.chapters = chapters;
        this.bookId = bookId;
    }
}
