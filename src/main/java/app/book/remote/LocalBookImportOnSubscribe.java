/*
 * Imports a local text file onto the bookshelf, keyed by the hex MD5 of its content. A shelf row
 * already stored under that key is reused; otherwise new book info and shelf rows are created and
 * inserted. Either way the stored chapter list is attached, and one LocBookShelfBean flagged new
 * or existing is emitted before completion. Exceptions leave subscribe, and Observable.create
 * routes them to onError.
 */
package app.book.remote;

import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.LocBookShelfBean;
import com.pelritec.readbook.dao.BookInfoBeanDb;
import com.pelritec.readbook.dao.BookShelfBeanDao;
import com.pelritec.readbook.dao.ChapterListBeanDao;
import com.pelritec.readbook.dao.DaoSession;
import com.pelritec.readbook.dao.DbHelper;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.text.StringsKt;

public final class LocalBookImportOnSubscribe<T> implements ObservableOnSubscribe<LocBookShelfBean> {
    public final BookShelfPresenter host;
    public final File localFile;

    public LocalBookImportOnSubscribe(BookShelfPresenter host, File localFile) {
        this.host = host;
        this.localFile = localFile;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<LocBookShelfBean> emitter) throws Exception {
        MessageDigest localMd5Digest = MessageDigest.getInstance("MD5");
        FileInputStream fileInputStream = new FileInputStream(this.localFile);
        // Reads in 2048-byte chunks and feeds only the bytesRead bytes of each chunk to the
        // digest, so memory stays bounded for large files.
        byte[] fileChunk = new byte[2048];

        while (true) {
            int bytesRead = fileInputStream.read(fileChunk, 0, 2048);
            if (bytesRead == -1) {
                break;
            }
            localMd5Digest.update(fileChunk, 0, bytesRead);
        }

        fileInputStream.close();
        byte[] localFileMd5Bytes = localMd5Digest.digest();
        // 以文件 MD5 作为书籍的 noteUrl
        String localFileMd5 = new BigInteger(1, localFileMd5Bytes).toString(16);
        DaoSession bookDaoSession = DbHelper.getInstance(BookShelfPresenter.getContext(this.host)).getmDaoSession();
        List list = bookDaoSession.getBookShelfBeanDao().queryBuilder().where(BookShelfBeanDao.Properties.NoteUrl.eq(localFileMd5)).build().list();
        BookShelfBean targetBookShelfBean;
        Boolean isNewItem = true;
        // A match means the same content was imported before, even under another file name, so the
        // row is reused and flagged not new.
        if (list != null && list.size() > 0) {
            isNewItem = false;
            targetBookShelfBean = (BookShelfBean) list.get(0);

            BookInfoBeanDb bookCache = BookInfoBeanDb.Companion.getInstance(BookShelfPresenter.getContext(this.host));
            String cachedUrl = targetBookShelfBean.getNoteUrl();
            // Existing books are not written back here; only in-memory fields are refreshed before
            // emitting.
            targetBookShelfBean.setBookInfoBean(bookCache.getBookInfoByUrl(cachedUrl));
        } else {
            targetBookShelfBean = new BookShelfBean();
            // New rows start at chapter 0, page 0, stamped with the import time and tagged
            // "loc_book" on both the shelf and info records.
            targetBookShelfBean.setFinalDate(System.currentTimeMillis());
            targetBookShelfBean.setDurChapter(0);
            targetBookShelfBean.setDurChapterPage(0);
            targetBookShelfBean.setTag("loc_book");
            targetBookShelfBean.setNoteUrl(localFileMd5);
            BookInfoBean bookInfoBean = targetBookShelfBean.getBookInfoBean();
            bookInfoBean.setAuthor("");
            BookInfoBean bookInfoBean2 = targetBookShelfBean.getBookInfoBean();
            // The title is the file name with every ".txt" and ".TXT" removed, case-sensitive:
            // "novel.txt" becomes "novel", while "novel.Txt" is kept as is.
            bookInfoBean2.setName(StringsKt.replace(StringsKt.replace(this.localFile.getName(), ".txt", "", false), ".TXT", "", false));
            BookInfoBean bookInfoBean3 = targetBookShelfBean.getBookInfoBean();
            bookInfoBean3.setFinalRefreshData(System.currentTimeMillis());
            BookInfoBean bookInfoBean4 = targetBookShelfBean.getBookInfoBean();
            bookInfoBean4.setCoverUrl("");
            BookInfoBean bookInfoBean5 = targetBookShelfBean.getBookInfoBean();
            bookInfoBean5.setNoteUrl(localFileMd5);
            BookInfoBean bookInfoBean6 = targetBookShelfBean.getBookInfoBean();
            bookInfoBean6.setTag("loc_book");
            // The hash is recorded against the file before any insert, and book info is written
            // before the shelf row. insertOrReplace lets a repeated key overwrite the stored row
            // instead of failing.
            BookShelfPresenter.saveFileMd5(this.host, this.localFile, localFileMd5);
            DaoSession daoSessionInfo = DbHelper.getInstance(BookShelfPresenter.getContext(this.host)).getmDaoSession();
            daoSessionInfo.getBookInfoBeanDao().insertOrReplace(targetBookShelfBean.getBookInfoBean());
            DaoSession daoSessionShelf = DbHelper.getInstance(BookShelfPresenter.getContext(this.host)).getmDaoSession();
            daoSessionShelf.getBookShelfBeanDao().insertOrReplace(targetBookShelfBean);
        }

        BookInfoBean bookInfoBeanTarget = targetBookShelfBean.getBookInfoBean();
        DaoSession daoSessionChapters = DbHelper.getInstance(BookShelfPresenter.getContext(this.host)).getmDaoSession();
        // Chapters stored under the same noteUrl are attached in ascending DurChapterIndex order;
        // for a new key the list is whatever is already stored, which may be empty.
        List chapterList = daoSessionChapters.getChapterListBeanDao().queryBuilder().where(ChapterListBeanDao.Properties.NoteUrl.eq(targetBookShelfBean.getNoteUrl())).orderAsc(ChapterListBeanDao.Properties.DurChapterIndex).build().list();
        bookInfoBeanTarget.setChapterlist(chapterList);
        emitter.onNext(new LocBookShelfBean(isNewItem, targetBookShelfBean));
        emitter.onComplete();
    }
}
