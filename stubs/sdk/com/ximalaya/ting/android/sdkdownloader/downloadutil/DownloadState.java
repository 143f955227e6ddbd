// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.sdkdownloader.downloadutil): a track's download state.
package com.ximalaya.ting.android.sdkdownloader.downloadutil;

public enum DownloadState {
    NOADD(-1), WAITING(0), STARTED(1), FINISHED(2), ERROR(3);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
