/*
 * Presenter for importing picked local files. importBooks collects each bean's file, then streams
 * the files through LocalBookImportMapper on the io scheduler; BookShelfSubscriber receives the
 * results on the main thread. The static accessors hand the helper classes, which receive this
 * presenter, its listener and context, a per-file Observable built on LocalBookImportOnSubscribe,
 * and fileMd5s.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.readbook.bean.FileSeletBean;
import com.pelritec.readbook.bean.LocBookShelfBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reader.callback.BookShelfListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Imports local .txt files onto the shelf (the file picker's import model). Each file goes through
 * LocalBookImportMapper / LocalBookImportOnSubscribe off the main thread; BookShelfSubscriber hands
 * each imported book, or a failure, to the listener on the main thread.
 */
public final class BookShelfPresenter {
    private final Context context;
    private BookShelfListener listener;
    /**
     * Keyed by absolute path, so importing the same file again replaces its earlier key.
     */
    private final Map<String, String> fileMd5s = new HashMap<>();

    public BookShelfPresenter(Context context) {
        this.context = context;
    }

    public void setImportCallback(BookShelfListener listener) {
        this.listener = listener;
    }

    public void importBooks(List<FileSeletBean> files) {
        // Files are collected on the calling thread before the stream starts. RxJava 2 rejects
        // null items, so a bean without a file ends the import with an error.
        List<File> localFiles = new ArrayList<>();
        for (FileSeletBean bean : files) {
            localFiles.add(bean.getMFile());
        }
        // subscribeOn moves the emission and the mapper's work to the io pool, and observeOn puts
        // the subscriber's callbacks on the main thread. An empty list completes at once with no
        // items.
        Observable.fromIterable(localFiles)
                .flatMap(new LocalBookImportMapper<File, LocBookShelfBean>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookShelfSubscriber(this));
    }

    public static BookShelfListener getListener(BookShelfPresenter presenter) {
        return presenter.listener;
    }

    public static Context getContext(BookShelfPresenter presenter) {
        return presenter.context;
    }

    public static Observable<LocBookShelfBean> importLocalFile(BookShelfPresenter presenter, File file) {
        return Observable.create(new LocalBookImportOnSubscribe<LocBookShelfBean>(presenter, file));
    }

    /** The shelf key (MD5) each imported file got, by its path. */
    public static void saveFileMd5(BookShelfPresenter presenter, File file, String md5) {
        presenter.fileMd5s.put(file.getAbsolutePath(), md5);
    }
}
