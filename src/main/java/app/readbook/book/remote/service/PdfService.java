/*
 * Groups the PDF download, cache and local lookup calls behind RxJava Observables, so callers pick
 * threads and disposal through their own subscription; @NotNull rules out null arguments and null
 * streams.
 */
package app.readbook.book.remote.service;

import com.pelritec.readbook.bean.DownFileBean;
import com.pelritec.readbook.bean.LocalPdfBean;
import com.pelritec.readbook.bean.ReadPdfBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.PdfNetModel, each returning a cold Observable.
 */
public interface PdfService {
    @NotNull
    Observable<DownFileBean> downloadPdf(@NotNull ReadPdfBean readPdfBean);

    @NotNull
    Observable<Integer> preparePdfCache();

    @NotNull
    Observable<LocalPdfBean> getLocalPdf(int bookId);
}
