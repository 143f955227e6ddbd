/*
 * Adapts BookShelfPresenter.importLocalFile to an RxJava Function, so a stream of files can be
 * mapped to per-file import sources bound to the presenter held here.
 */
package app.book.remote;

import com.pelritec.readbook.bean.LocBookShelfBean;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class LocalBookImportMapper<T, R> implements Function<File, ObservableSource<LocBookShelfBean>> {
    public final BookShelfPresenter importer;

    public LocalBookImportMapper(BookShelfPresenter importer) {
        this.importer = importer;
    }

    @Override
    @NotNull
    public final ObservableSource<LocBookShelfBean> apply(@NotNull File file) {
        // Goes through the presenter's static bridge; no per-file state is kept here.
        return BookShelfPresenter.importLocalFile(this.importer, file);
    }
}
