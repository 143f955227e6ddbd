/*
 * Network model that produces file-download Observables. Its two flags are read from the model by
 * FileDownloadOnSubscribe after the response arrives, to choose the target directory and whether
 * to add a .mp4 suffix. Set the flags before subscribing, because the download reads whatever
 * values they hold at that moment.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.DownFileBean;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public final class DownloadModel extends MBaseNetModel {

    /**
     * When true, the saved file name gets a .mp4 suffix.
     */
    private boolean videoMode;
    /**
     * When true, files are saved under getCstDownloadDir instead of getDownloadDir.
     */
    private boolean externalStorage;

    public final boolean isVideoMode() {
        return videoMode;
    }

    public final void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public final boolean isExternalStorage() {
        return externalStorage;
    }

    public final void setExternalStorage(boolean externalStorage) {
        this.externalStorage = externalStorage;
    }

    public DownloadModel(@NotNull Context context) {
        super(context);
    }

    // 供发射器访问父类的 Retrofit 创建方法
    public static final Retrofit getRetrofit(DownloadModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    /**
     * 下载文件
     */
    @NotNull
    public final Observable<DownFileBean> downloadFile(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        // Nothing is fetched until subscription. Each subscription starts a new request and can
        // emit many progress updates.
        Observable<DownFileBean> create = Observable.create(new FileDownloadOnSubscribe<>(this, url));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;

    }
}
