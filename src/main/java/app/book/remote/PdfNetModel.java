/*
 * Exposes PDF operations as lazy observables: downloading a PDF, removing expired cached PDFs, and
 * loading a locally stored PDF by book id. Each method only wraps a request source built with this
 * model, and the work starts when the observable is subscribed. The static bridges let those
 * sources reach the inherited createRetrofit builder.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.DownFileBean;
import com.pelritec.readbook.bean.LocalPdfBean;
import com.pelritec.readbook.bean.ReadPdfBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import retrofit2.Retrofit;

import app.readbook.book.remote.service.PdfService;

public final class PdfNetModel extends MBaseNetModel implements PdfService {
    public PdfNetModel(@NotNull Context context) {
        super(context);
    }

    @NotNull
    public Observable<DownFileBean> downloadPdf(@NotNull final ReadPdfBean readPdfBean) {
        return Observable.create(new PdfDownloader(this, readPdfBean));
    }

    @NotNull
    public Observable<Integer> preparePdfCache() {
        return Observable.create(new ExpiredPdfCleaner(this));
    }

    @NotNull
    public Observable<LocalPdfBean> getLocalPdf(final int bookId) {
        // Nothing is read until subscription; bookId is passed to the source unchanged.
        return Observable.create(new LoadLocalPdf(this, bookId));
    }

    // Gives the request sources of this package access to the protected retrofit builder
    public static final Retrofit buildRetrofit(PdfNetModel model, String path) {
        return model.createRetrofit(path);
    }

    // The same bridge under the name PdfDownloader calls.
    public static final Retrofit getRetrofit(PdfNetModel model, String path) {
        return buildRetrofit(model, path);
    }
}
