/*
 * Receives each download event for a PDF and routes it. An error tears down the view, an
 * in-progress event passes its progress to the view, and the finish event records the file in the
 * local PDF cache and asks ReadPdfPresenter to open it. The presenter, book entry and target file
 * are fixed at construction, and any exception is logged.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.DownFileBean;
import com.pelritec.readbook.bean.LocalPdfBean;
import com.pelritec.readbook.bean.ReadPdfBean;

import java.io.File;

import app.logging.CommonUtils;
import app.logging.Logger;
import app.local.LocalPdfCache;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PdfDownloadConsumer<T> implements Consumer<DownFileBean> {
    public final ReadPdfPresenter owner;

    public final ReadPdfBean readPdfBean;
    public final File file;

    public PdfDownloadConsumer(ReadPdfPresenter readPdfPresenter, ReadPdfBean readPdfBean, File file) {
        this.owner = readPdfPresenter;
        this.readPdfBean = readPdfBean;
        this.file = file;
    }

    @Override
    public final void accept(DownFileBean it) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.isDownloadError()) {
                Logger.logDebug("error " + it.getProgress());
                ReadPdfPresenter.getView(owner).destroy();
                return;
            }
            // accept runs once per emitted event, so the view receives progress updates repeatedly
            // until the finish event arrives.
            if (!it.isDownloadFinish()) {
                ReadPdfPresenter.getView(owner).setPageIndex(it.getProgress());
            } else {
                LocalPdfBean localPdfBean = new LocalPdfBean();
                localPdfBean.setId(String.valueOf(readPdfBean.getId()));
                CommonUtils commonUtils = CommonUtils.instance;
                String url = readPdfBean.getUrl();
                Intrinsics.checkExpressionValueIsNotNull(url, "readPdfBean.url");
                // The stored name is the result of md5 applied to the URL, not the raw URL.
                localPdfBean.setDownName(commonUtils.md5(url));
                // Both timestamps are set to the current time in epoch milliseconds.
                localPdfBean.setDownSuccTime(System.currentTimeMillis());
                localPdfBean.setLastOpenTime(System.currentTimeMillis());
                localPdfBean.setFileSize(it.getFileSize());
                LocalPdfCache.Companion companion = LocalPdfCache.Companion;
                Context context = ReadPdfPresenter.getView(owner).getAppContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
                companion.getInstance(context).savePdf(localPdfBean);
                // The cache entry is saved before the file is opened, so the record remains even
                // if opening throws.
                ReadPdfPresenter.openPdf(owner, file);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

    }
}
