// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.sdkdownloader.XmDownloadManager): track downloads and their states.
package com.ximalaya.ting.android.sdkdownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.sdkdownloader.downloadutil.DownloadState;
import com.ximalaya.ting.android.sdkdownloader.downloadutil.IXmDownloadTrackCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a track's play_url_32 to savePath/<track id>.mp3 and keeps each track's state:
 * WAITING, STARTED, then FINISHED or ERROR (after retryCount further tries). A track with no
 * state this run counts as FINISHED when its file is in savePath, else NOADD. A download that
 * would pass maxCapacity (bytes in savePath) fails. The speed limit and the md5 check are taken
 * and not applied: the replies carry no checksum.
 */
public class XmDownloadManager {
    private static XmDownloadManager instance;

    private final String savePath;
    private final int retryCount;
    private final long maxCapacity;
    private final IXmDownloadTrackCallBack callback;
    private final ExecutorService executor;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Long, DownloadState> states = new ConcurrentHashMap<>();

    private XmDownloadManager(Builder b) {
        savePath = b.savePath;
        retryCount = b.retryCount;
        maxCapacity = b.maxCapacity;
        callback = b.callback;
        executor = Executors.newFixedThreadPool(Math.max(1, b.maxThreadCount));
        client = new OkHttpClient.Builder()
                .readTimeout(b.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(b.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Null until a Builder has built the manager. */
    public static XmDownloadManager getInstance() {
        return instance;
    }

    public DownloadState getSingleTrackDownloadStatus(long trackId) {
        DownloadState state = states.get(trackId);
        if (state != null) {
            return state;
        }
        return fileOf(trackId).isFile() ? DownloadState.FINISHED : DownloadState.NOADD;
    }

    /**
     * Queues the track unless it is queued, downloading or downloaded.
     */
    public void downloadSingleTrack(final Track track) {
        DownloadState state = getSingleTrackDownloadStatus(track.getDataId());
        if (state == DownloadState.WAITING || state == DownloadState.STARTED || state == DownloadState.FINISHED) {
            return;
        }
        states.put(track.getDataId(), DownloadState.WAITING);
        executor.execute(() -> {
            states.put(track.getDataId(), DownloadState.STARTED);
            tell(() -> callback.onStarted(track));
            Exception failure = null;
            for (int attempt = 0; attempt <= retryCount; attempt++) {
                try {
                    fetch(track);
                    states.put(track.getDataId(), DownloadState.FINISHED);
                    tell(() -> callback.onSuccess(track));
                    return;
                } catch (Exception e) {
                    failure = e;
                }
            }
            states.put(track.getDataId(), DownloadState.ERROR);
            final Exception error = failure;
            tell(() -> callback.onError(track, error));
        });
    }

    private void fetch(Track track) throws IOException {
        File dir = new File(savePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not create " + savePath);
        }
        Request request = new Request.Builder().url(track.getPlayUrl32()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: HTTP " + response.code());
            }
            long length = response.body().contentLength();
            if (used(dir) + Math.max(length, 0) > maxCapacity) {
                throw new IOException("download space is full");
            }
            File part = new File(dir, track.getDataId() + ".part");
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(fileOf(track.getDataId()))) {
                throw new IOException("can not save " + part);
            }
        }
    }

    private File fileOf(long trackId) {
        return new File(savePath, trackId + ".mp3");
    }

    private static long used(File dir) {
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.length();
            }
        }
        return total;
    }

    private void tell(Runnable r) {
        if (callback != null) {
            mainHandler.post(r);
        }
    }

    public static class Builder {
        private int maxThreadCount = 1;
        private long maxCapacity = Long.MAX_VALUE;
        private int readTimeout = 15000;
        private int writeTimeout = 15000;
        private int retryCount;
        private IXmDownloadTrackCallBack callback;
        private String savePath;

        public Builder setMaxThreadCount(int count) {
            maxThreadCount = count;
            return this;
        }

        public Builder setMaxCapacity(long bytes) {
            maxCapacity = bytes;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder setWriteTimeout(int millis) {
            writeTimeout = millis;
            return this;
        }

        public Builder setCheckMd5(boolean check) {
            return this;
        }

        public Builder setRetryCount(int count) {
            retryCount = count;
            return this;
        }

        public Builder setSpeedLimit(int limit) {
            return this;
        }

        public Builder setCallback(IXmDownloadTrackCallBack callback) {
            this.callback = callback;
            return this;
        }

        public Builder setSavePath(String path) {
            savePath = path;
            return this;
        }

        /**
         * Makes the process-wide manager that getInstance returns; a later build replaces it.
         */
        public XmDownloadManager build() {
            instance = new XmDownloadManager(this);
            return instance;
        }
    }
}
