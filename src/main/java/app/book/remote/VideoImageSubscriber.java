/*
 * Produces one preview frame for a video and caches it as a file in the download directory, named
 * by CommonUtils.md5 of the path. A cached file is decoded through decodeSampledBitmap, using the
 * screen width and 211 dp as the target size. Otherwise the frame is read with
 * MediaMetadataRetriever, saved to the cache path and emitted unscaled. Any failure is logged at
 * debug level and emits nothing.
 */
package app.book.remote;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.logging.CommonUtils;
import app.logging.DensityUtil;
import app.logging.FileUtil;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VideoImageSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final BookRepository repository;
    public final String path;

    public VideoImageSubscriber(BookRepository bookRepository, String path) {
        this.repository = bookRepository;
        this.path = path;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Bitmap> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            int screenWid = DensityUtil.getScreenWidth(this.repository.getContext());
            int screenHeig = DensityUtil.dp2px(this.repository.getContext(), 211.0f);
            // The cache key is the path string alone, so an http address and a local path to the
            // same video get separate files.
            String filePath = FileUtil.instance.getDownloadDir(this.repository.getContext()) + File.separator + CommonUtils.instance.md5(this.path);
            if (new File(filePath).exists()) {
                Bitmap bitmap = FileUtil.instance.decodeSampledBitmap(filePath, screenWid, screenHeig);
                emitter.onNext(bitmap);
                return;
            }

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
            // Paths starting with http use the header-map overload meant for remote sources, here
            // with an empty map; anything else is treated as a local file path.
            if (StringsKt.startsWith(this.path, "http", false)) {
                mmr.setDataSource(this.path, new HashMap());
            } else {
                mmr.setDataSource(this.path);
            }

            Bitmap bitmap = mmr.getFrameAtTime();
            FileUtil fileUtil = FileUtil.instance;
            Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
            fileUtil.saveBitmap(bitmap, filePath);
            emitter.onNext(bitmap);
            } finally {
                // release() in finally frees the retriever even when reading the frame or saving
                // it throws.
                mmr.release();
            }
        } catch (Exception e) {
            Logger.Companion.logDebug("getVideoImg Net thread interrupted");
        }
    }
}
