// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.sdkdownloader.downloadutil): the global download callback, on the main thread.
package com.ximalaya.ting.android.sdkdownloader.downloadutil;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public interface IXmDownloadTrackCallBack {
    void onStarted(Track track);

    void onSuccess(Track track);

    void onError(Track track, Throwable error);
}
