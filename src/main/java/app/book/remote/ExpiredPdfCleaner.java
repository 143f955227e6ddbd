/*
 * Removes cached PDFs that have gone unopened for too long. Each record from the local PDF store
 * is checked against its last open time, and a stale one loses both its file in the owner's PDF
 * directory and its store entry. A single value 1 is emitted when the pass finishes.
 */
package app.book.remote;

import com.pelritec.readbook.bean.LocalPdfBean;

import java.io.File;
import java.util.List;

import app.local.LocalPdfCache;
import app.logging.FileUtil;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class ExpiredPdfCleaner<T> implements ObservableOnSubscribe<Integer> {
    public final PdfNetModel owner;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Integer> emitter) {
        try {
            List pdfList = LocalPdfCache.Companion.getInstance(this.owner.getContext()).getAllPdfs();
            if (pdfList != null && pdfList.size() > 0) {
                int tByte = 0;

                // tByte is only the loop index over the list that was fetched once before the
                // loop.
                for (int size = pdfList.size(); tByte < size; ++tByte) {
                    LocalPdfBean tempData = (LocalPdfBean) pdfList.get(tByte);
                    // not opened for more than seven days
                    if (System.currentTimeMillis() - tempData.getLastOpenTime() > ((long) 604800000.0F)) {
                        File pdfFile = new File(FileUtil.instance.getPdfDir(this.owner.getContext()), tempData.getDownName());
                        // The result of delete is ignored, so a file that is already gone does not
                        // stop its record from being removed.
                        if (pdfFile.exists()) pdfFile.delete();

                        LocalPdfCache pdfCache = LocalPdfCache.Companion.getInstance(this.owner.getContext());
                        String id = tempData.getId();
                        // The stored id is a string. A non-numeric id throws
                        // NumberFormatException, which ends the pass early and skips the emission
                        // of 1.
                        pdfCache.deletePdf(Integer.parseInt(id));
                    }
                }
            }
            // This is also emitted for an empty or null list, so callers get 1 whether or not
            // anything was removed.
            emitter.onNext(1);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }

    }

    public ExpiredPdfCleaner(PdfNetModel owner) {
        this.owner = owner;
    }
}
