/*
 * Downloads the file named by fileKey and reports progress by emitting one shared DownFileBean
 * many times. The response body is streamed into a file whose name is the MD5 of the key, in a
 * directory chosen by the model's flags. If a file of the expected length already exists, the
 * download is skipped. Success and failure both arrive through onNext, with the bean's finish or
 * error flag set. No onError or onComplete call appears here.
 */
package app.book.remote;

import app.logging.CommonUtils;
import app.logging.FileUtil;
import app.logging.Logger;
import app.readbook.net.api.FileDownloadApi;

import com.pelritec.readbook.bean.DownFileBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 下载观察者发射器
 */
public final class FileDownloadOnSubscribe<T> implements ObservableOnSubscribe<DownFileBean> {


    private final DownloadModel model;
    private final String fileKey;


    @Override
    public final void subscribe(@NotNull ObservableEmitter<DownFileBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // The same bean instance is reused for every emission, so a subscriber that keeps a
        // reference sees later progress overwrite earlier values.
        DownFileBean downFileBean = new DownFileBean();
        try {
            Retrofit retrofit = DownloadModel.getRetrofit(model, "https://h5.reader.example/");
            Call<ResponseBody> down = retrofit.create(FileDownloadApi.class).downloadFile(fileKey);
            Response<ResponseBody> response = down.execute();
            if (response != null && response.isSuccessful()){
                InputStream is = null;
                // total is the divisor for the progress percent and the size an existing file must
                // match. With a total of 0, the first chunk read makes the division throw
                // ArithmeticException, which goes to the inner catch.
                long total = response.body().contentLength();
                downFileBean.setFileSize(total);
                // The same key with the same flags always maps to the same path, which is what
                // lets a repeat request reuse an earlier file.
                String saveFileName = new StringBuilder(FileUtil.instance.getDownloadDir(model.getContext())).append(File.separator)
                        .append(CommonUtils.instance.md5(fileKey)).toString();
                // External storage replaces only the directory; the MD5 file name stays the same.
                if(model.isExternalStorage()) {
                    saveFileName = new StringBuilder(FileUtil.instance.getCstDownloadDir(model.getContext())).append(File.separator)
                            .append(CommonUtils.instance.md5(fileKey)).toString();
                }
                // The suffix is added after the directory is chosen, so it applies to either
                // directory.
                if (model.isVideoMode()) {
                    saveFileName = saveFileName + ".mp4";
                }
                File file = new File(saveFileName);
                //已经下载过了
                if (file.exists() && file.length() == total) {
                    // A cached file is accepted on length alone, and a single finished emission is
                    // sent with no progress emissions before it.
                    downFileBean.setDownPath(saveFileName);
                    downFileBean.setDownloadFinish(true);
                    emitter.onNext(downFileBean);
                } else {
                    // A leftover file of the wrong length is deleted, and opening it in "rw" mode
                    // below creates it again empty.
                    if(file.exists()) {
                        file.delete();
                    }else if(!file.exists()){
                        // Parent directories are created first so that createNewFile and the
                        // RandomAccessFile open do not fail when the download directory does not
                        // exist yet.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    final RandomAccessFile rf = new RandomAccessFile(saveFileName, "rw");
                    try {
                        // Data is copied in 4 KB chunks, writing from offset 0 because the file
                        // was just deleted or created.
                        byte[] buf = new byte[1024 * 4];
                        int len;
                        long sum = 0;
                        is = response.body().byteStream();
                        int downPro = 0;
                        while ((len = is.read(buf)) != -1) {
                            rf.write(buf, 0, len);
                            sum += len;
                            // Integer percent: for example, 3000 of 12000 bytes gives
                            // 3000*100/12000 = 25. Multiplying before dividing keeps precision,
                            // and long arithmetic avoids overflow on large files.
                            int progress = (int) (sum * 100 / total);
                            // Emitting only when the percent changes limits updates to one per
                            // percent step, whatever the number of chunks.
                            if (downPro != progress) {
                                downPro = progress;
                                downFileBean.setProgress(downPro);
                                emitter.onNext(downFileBean);
                            }
                            // Reading stops once 100 percent is reached, so bytes beyond the
                            // declared length are not written.
                            if (downPro == 100) {
                                break;
                            }
                        }
                        // 下载完成
                        downFileBean.setDownloadFinish(true);
                        // The finished emission reuses the same bean, with the last progress value
                        // and the saved path now set.
                        downFileBean.setDownPath(saveFileName);
                        emitter.onNext(downFileBean);
                    } catch (Exception e) {
                        // A read or write failure reports the key as the downing path with the
                        // error flag set. The partial file stays on disk, and a later attempt
                        // replaces it unless its length happens to equal total.
                        Logger.INSTANCE.logError(e);
                        downFileBean.setDowningPath(fileKey);
                        downFileBean.setDownloadError(true);
                        emitter.onNext(downFileBean);
                    } finally {
                        // The finally block closes the file and the stream on both paths. A
                        // failure while closing propagates to the outer catch, which emits an
                        // error state even if a finished state was already sent.
                        rf.close();
                        if (is != null) {
                            is.close();
                        }
                    }
                }
            } else {
                // A non-successful HTTP status is reported the same way as a failed download.
                downFileBean.setDowningPath(fileKey);
                downFileBean.setDownloadError(true);
                emitter.onNext(downFileBean);
            }
        }catch (Exception e) {
            // Handles failures before streaming starts, such as request errors or file creation
            // errors.
            downFileBean.setDowningPath(fileKey);
            downFileBean.setDownloadError(true);
            emitter.onNext(downFileBean);
        }
    }

    public FileDownloadOnSubscribe(DownloadModel model, String fileKey) {
        this.model = model;
        this.fileKey = fileKey;
    }
}
