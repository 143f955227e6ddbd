/*
 * Downloads the PDF named by a ReadPdfBean into the owner's PDF directory, resuming after whatever
 * bytes are already on disk. It reports through DownFileBean emissions: progress updates, a
 * finished bean with the path, or an error bean carrying the URL. The file is named by the MD5 of
 * the URL, and that same name is stored as the download name in the local PDF store. Every
 * emission reuses one DownFileBean instance, so subscribers see the same object change between
 * calls.
 */
package app.book.remote;

import com.pelritec.readbook.bean.DownFileBean;
import com.pelritec.readbook.bean.LocalPdfBean;
import com.pelritec.readbook.bean.ReadPdfBean;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

import app.local.LocalPdfCache;
import app.logging.CommonUtils;
import app.logging.FileUtil;
import app.logging.Logger;
import app.readbook.net.api.FileDownloadApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public final class PdfDownloader<T> implements ObservableOnSubscribe<DownFileBean> {
    public final PdfNetModel owner;
    public final ReadPdfBean readPdf;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<DownFileBean> emitter) {
        DownFileBean downFileBean = new DownFileBean();

        StringBuilder path = new StringBuilder();
        // The builder is kept because path.toString() is the full file path later opened with
        // RandomAccessFile and set as the download path.
        File downFile = new File(path.append(FileUtil.instance.getPdfDir(this.owner.getContext())).
                append(File.separator).append(CommonUtils.instance.md5(this.readPdf.getUrl())).toString());
        // The owner's tag records the bytes on disk and the expected total, for example
        // "1024-4096", whenever both are positive.
        if (downFile.length() > 0 && this.readPdf.getTotalSize() > 0) {
            this.owner.setTag(downFile.length() + "-" + this.readPdf.getTotalSize());
        }

        // A file whose length already equals the expected total is served from disk without any
        // request. With a total of 0 or less, this shortcut never applies.
        if (downFile.exists() && downFile.length() > 0L && downFile.length() == this.readPdf.getTotalSize()) {
            downFileBean.setDownPath(path.toString());
            downFileBean.setDownloadFinish(true);
            downFileBean.setFileSize(this.readPdf.getTotalSize());
            emitter.onNext(downFileBean);
            Logger.INSTANCE.logDebug("local sdcard exist pdf data");
        } else {
            DownFileBean mDownFile;
            try {
                // The call runs on the subscribing thread, and the body is streamed only after the
                // size bookkeeping below.
                Call<ResponseBody> call = PdfNetModel.getRetrofit(this.owner, "https://h5.bookhost.example/").create(FileDownloadApi.class).downloadFile(this.readPdf.getUrl());
                Response<ResponseBody> response = call.execute();
                // A non-success HTTP status sends the error bean, as a failure below does.
                if (response != null && response.isSuccessful()) {
                    // contentLength is -1 when the server sends no length; the ln >= 0 checks
                    // below treat that as an unknown size.
                    long fileSize = response.body().contentLength();
                    LocalPdfBean localPdfBean = LocalPdfCache.Companion.getInstance(this.owner.getContext()).getPdfById(this.readPdf.getId());
                    // ln is the larger of the stored size and the response length. For example, a
                    // stored 5000 and a response of 2000 give 5000, and with no stored record ln
                    // is simply the response length.
                    long ln = localPdfBean != null && (localPdfBean.getFileSize() > fileSize) ? localPdfBean.getFileSize() : fileSize;

                    downFileBean.setFileSize(ln);
                    // The stored record is only replaced when the size is known and either none
                    // exists or the size has grown.
                    if (ln >= 0 && (localPdfBean == null || localPdfBean.getFileSize() < ln)) {
                        localPdfBean = new LocalPdfBean();
                        localPdfBean.setId(String.valueOf(this.readPdf.getId()));
                        localPdfBean.setDownName(CommonUtils.instance.md5(this.readPdf.getUrl()));
                        localPdfBean.setFileSize(ln);
                        LocalPdfCache.Companion.getInstance(this.owner.getContext()).savePdf(localPdfBean);
                    }

                    boolean downFileExist = true;
                    // When the file on disk already has size ln, the finished bean is emitted and
                    // downFileExist is set to false, which skips the streaming step.
                    if (downFile.exists() && downFile.length() == ln) {
                        downFileBean.setDownPath(path.toString());
                        downFileBean.setDownloadFinish(true);
                        emitter.onNext(downFileBean);
                        downFileExist = false;
                    }

                    if (downFileExist) {
                        if (downFile.exists()) {
                            // A file longer than ln is deleted, so the RandomAccessFile below
                            // recreates it and writing starts at offset 0.
                            if (downFile.length() > ln) downFile.delete();
                        } else if (!downFile.exists()) {
                            // The parent directory has to exist first, or createNewFile throws.
                            downFile.getParentFile().mkdirs();
                            downFile.createNewFile();
                        }

                        // resume the download after the bytes already on disk
                        RandomAccessFile readPdfFile = new RandomAccessFile(path.toString(), "rw");
                        // For a 1000-byte partial file, the first new byte lands at offset 1000.
                        readPdfFile.seek(downFile.length());
                        Logger.INSTANCE.logDebug("seek to " + downFile.length());

                        InputStream bis = null;
                        try {
                            try {
                                byte[] buffer = new byte[4096];
                                // total starts at the bytes already on disk, so progress measures
                                // the whole file and not just this response.
                                long total = downFile.length();
                                int lastProgress = 0;
                                bis = response.body().byteStream();
                                int len;
                                while ((len = bis.read(buffer)) != -1) {
                                    readPdfFile.write(buffer, 0, len);
                                    total += len;
                                    // Uses long math so 100 * total cannot overflow. For example,
                                    // 3000 bytes of an expected 4000 gives 75. If ln is 0, the
                                    // division throws and the error bean is emitted. An unknown
                                    // size emits no progress.
                                    int progress = ln >= 0 ? (int) (((long) 100) * total / ln) : lastProgress;
                                    if (lastProgress != progress) {
                                        lastProgress = progress;
                                        downFileBean.setProgress(progress);
                                        emitter.onNext(downFileBean);
                                    }
                                    // Reading stops once 100 percent is reached, even if the
                                    // stream holds more bytes.
                                    if (progress == 100) {
                                        break;
                                    }
                                }
                                // End of stream is reported as finished whatever percentage was
                                // reached. An unknown size is then the length written.
                                if (ln < 0) downFileBean.setFileSize(total);
                                downFileBean.setDownloadFinish(true);
                                downFileBean.setDownPath(path.toString());
                                emitter.onNext(downFileBean);
                            } catch (Exception e) {
                                Logger.INSTANCE.logError(e);
                                // A read failure keeps the same bean and adds the URL as downing
                                // path plus the error flag, so an error can follow progress
                                // emissions of that same object.
                                mDownFile = downFileBean;
                                mDownFile.setDowningPath(this.readPdf.getUrl());
                                downFileBean = mDownFile;
                                downFileBean.setDownloadError(true);
                                emitter.onNext(downFileBean);
                            }

                        } finally {
                            // Both streams are closed here whether the copy succeeded or failed. A
                            // close failure reaches the outer catch, which emits the error bean.
                            if (bis != null) {
                                bis.close();
                            }
                            if (readPdfFile != null) {
                                readPdfFile.close();
                            }
                        }
                    }
                } else {
                    downFileBean.setDowningPath(this.readPdf.getUrl());
                    downFileBean.setDownloadError(true);
                    emitter.onNext(downFileBean);
                }
            } catch (Exception e) {
                // Failures before streaming, such as the request, the file creation or the seek,
                // land here and emit the bean with the URL and the error flag. This exception is
                // not logged.
                mDownFile = downFileBean;
                mDownFile.setDowningPath(this.readPdf.getUrl());
                downFileBean = mDownFile;
                downFileBean.setDownloadError(true);
                emitter.onNext(downFileBean);
            }
        }
    }

    public PdfDownloader(PdfNetModel owner, ReadPdfBean readPdf) {
        this.owner = owner;
        this.readPdf = readPdf;
    }
}
