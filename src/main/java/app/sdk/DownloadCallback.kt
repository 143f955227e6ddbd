/*
 * Implements the downloader's track callback by writing one debug line per event, keyed by the
 * track's dataId. Nothing is stored or passed on.
 */
package app.sdk

import app.logging.Logger
import com.ximalaya.ting.android.opensdk.model.track.Track
import com.ximalaya.ting.android.sdkdownloader.downloadutil.IXmDownloadTrackCallBack

/**
 * The global download callback SdkManager gives the downloader: each track's start, end and
 * failure go to the debug log. The screens read the states from the downloader itself.
 */
class DownloadCallback : IXmDownloadTrackCallBack {
    override fun onStarted(track: Track) {
        Logger.logDebug("download start " + track.dataId)
    }

    override fun onSuccess(track: Track) {
        Logger.logDebug("download success " + track.dataId)
    }

    override fun onError(track: Track, error: Throwable) {
        // A throwable without a message is logged with the text "null" in its place.
        Logger.logDebug("download error " + track.dataId + " " + error.message)
    }
}
