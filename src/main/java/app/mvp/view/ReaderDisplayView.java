/*
 * Document reader screen: receives book detail and a shelf entry, an Android PdfRenderer to draw
 * pages from, the page index and font size to apply, and the end of loading.
 */
package app.mvp.view;

import android.graphics.pdf.PdfRenderer;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.bean.BookShelfBean;

import org.jetbrains.annotations.NotNull;

public interface ReaderDisplayView extends BaseView {

    void showBookInfo(@NotNull BookDeatilInfo bookDetail);

    void showShelfBook(@NotNull BookShelfBean bookShelfBean);

    void showPdf(@NotNull PdfRenderer pdfRenderer);

    void setPageIndex(int pageIndex);

    void setFontSize(int fontSize);

    void hideReaderLoading();
}
