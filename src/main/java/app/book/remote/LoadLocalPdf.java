/*
 * Looks up a downloaded PDF by its local id and decides whether it can be opened from disk. The
 * record is returned with id "-1" when it is missing, when its file is absent, or when the file
 * length differs from the stored size. A usable record gets its last open time refreshed and
 * saved, which keeps ExpiredPdfCleaner from treating it as stale.
 */
package app.book.remote;

import com.pelritec.readbook.bean.LocalPdfBean;

import java.io.File;

import app.local.LocalPdfCache;
import app.logging.FileUtil;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class LoadLocalPdf<T> implements ObservableOnSubscribe<LocalPdfBean> {
    public final PdfNetModel owner;
    public final int localId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<LocalPdfBean> emitter) {
        try {
            LocalPdfCache pdfCache = LocalPdfCache.Companion.getInstance(this.owner.getContext());
            LocalPdfBean localPdfBean = pdfCache.getPdfById(this.localId);
            if (localPdfBean == null) {
                localPdfBean = new LocalPdfBean();
                localPdfBean.setId("-1");
            } else {
                // a missing or incomplete file counts as not cached
                File downloadPdf = new File(FileUtil.instance.getPdfDir(this.owner.getContext()), localPdfBean.getDownName());
                if (!downloadPdf.exists()) {
                    localPdfBean.setId("-1");
                } else if (downloadPdf.length() != localPdfBean.getFileSize()) {
                    localPdfBean.setId("-1");
                }
            }

            String pdfId = localPdfBean.getId();
            // Parsing the id sorts the result: "-1" fails this check, so only valid cached entries
            // are updated. For example, a stored id "12" with a matching file is saved again with
            // the current time.
            if (Integer.parseInt(pdfId) > 0) {
                localPdfBean.setLastOpenTime(System.currentTimeMillis());
                LocalPdfCache.Companion.getInstance(this.owner.getContext()).savePdf(localPdfBean);
            }
            emitter.onNext(localPdfBean);
        } catch (Exception e) {
            // Errors, including a non-numeric stored id, are logged at debug level without the
            // exception, and nothing is emitted.
            Logger.INSTANCE.logDebug("get local pdf error");
        }

    }

    public LoadLocalPdf(PdfNetModel owner, int localId) {
        this.owner = owner;
        this.localId = localId;
    }
}
