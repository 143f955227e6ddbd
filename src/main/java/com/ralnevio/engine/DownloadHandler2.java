/*
 * Routes messages from a DownloadRequest's download threads to progress updates, final status and
 * callback-handler messages. Each message's what code picks the event: 0 for a received buffer, 1
 * for a finished thread, 3 for a failed thread and 2 for a cancel; arg2 always carries the thread
 * index. Per-thread and total byte counts live here, while success and fail counts, the ready flag
 * and status belong to the DownloadRequest and are read and changed through its static accessors.
 * The group result goes out only once checkAllPiecesDone reports every thread finished, so one
 * message per thread is expected.
 */
package com.ralnevio.engine;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnevio.util.PBLog;

import java.io.File;

/**
 * Handles buffer, completion, cancel and failure messages sent by the download threads
 * of a {@link DownloadRequest}.
 */
 public class DownloadHandler2 extends Handler {

    /**
     * Every static DownloadRequest accessor below is called with this instance, so one handler
     * serves exactly one request.
     */
    public final DownloadRequest downloader;

    /**
     * Sum of arg1 over all buffer messages for the whole request; used as the numerator of the
     * progress percentage.
     */
    public long receivedBytes;
    /**
     * Running byte total per thread, indexed by the thread index sent in arg2.
     */
    public long[] threadBytes;

    public DownloadHandler2(DownloadRequest downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
        // Sized from the request's thread count, so an arg2 index must lie in 0 to maxThreads
        // minus 1 or the buffer branch throws.
        threadBytes = new long[DownloadRequest.getMaxThreads(downloader)];
    }

    @Override
    public void handleMessage(Message message) {

        // A buffer of content from the server has been downloaded
        if (message.what == 0) {

            // arg2 is the sending thread's index and arg1 is the size of the buffer it just
            // received.
            int currentIndex = message.arg2;

            if (!DownloadRequest.isSilent(downloader)) {
                PBLog.d("CoCoAdSDK-DownloadRequest", "Index[" + currentIndex + "]: Received new buffer:" + message.arg1);
            }

            receivedBytes = receivedBytes + message.arg1;

            // store value about received bytes of this thread
            threadBytes[currentIndex] = threadBytes[currentIndex] + message.arg1;
            // Stores this thread's cumulative total rather than the single buffer size, keyed by
            // the request's table id and the thread index.
            DownloadRequest.updateBufferReceived(downloader, DownloadRequest.getDownloadTableId(downloader), currentIndex, threadBytes[currentIndex]);

            // Percent of the total size received, for example 512 of 2048 bytes gives 25.0; the
            // same rounded value feeds both restart and the callback.
            float progress = (((float)(int) receivedBytes / DownloadRequest.getTotalSize(downloader)) * 100);
            // Passes the rounded percentage to restart before the UI is told.
            DownloadRequest.restart(downloader, Math.round(progress));

            // update the callback UI
            DownloadRequest.getCallbackHandler(downloader).obtainMessage(2, Math.round(progress), 0, DownloadRequest.getNotificationBuilder(downloader)).sendToTarget();

        } else if (message.what == 1) {

            // Each thread sends one completion, so the count reaches maxThreads only when every
            // thread succeeded.
            DownloadRequest.incrementSuccessCount(downloader);

            if (!DownloadRequest.isSilent(downloader)) {
                PBLog.d("CoCoAdSDK-DownloadRequest", "Thread:" + message.arg2 + " download complete." + DownloadRequest.getSuccessCount(downloader) + "/" + DownloadRequest.getMaxThreads(downloader) + " job complete.");
            }

            // all download threads completed
            if (DownloadRequest.getSuccessCount(downloader) == DownloadRequest.getMaxThreads(downloader)) {

                if (!DownloadRequest.isSilent(downloader)) {
                    PBLog.d("CoCoAdSDK-DownloadRequest", "Job finished. All threads download complete.");
                }

                PackageManager pm = DownloadRequest.getContext(downloader).getPackageManager();
                // getPackageArchiveInfo returns null when the saved file cannot be parsed as a
                // package archive, and that null decides between the success and broken-file
                // branches.
                DownloadRequest.setPackageInfo(downloader, pm.getPackageArchiveInfo(DownloadRequest.getFolderPath(downloader) + File.separator + DownloadRequest.getFileName(downloader), 0));

                // The .temp file beside the download is removed whether or not the archive parsed.
                File tempFile = new File(DownloadRequest.getFolderPath(downloader) + File.separator + DownloadRequest.getFileName(downloader) + ".temp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                // File exists and it's an apk file
                if (DownloadRequest.getPackageInfo(downloader) != null) {
                    // download is completed successfully
                    DownloadRequest.showCompleted(downloader);
                    // Callback message 3 carries the notification builder; ready is then cleared
                    // and status set to done.
                    DownloadRequest.getCallbackHandler(downloader).obtainMessage(3, DownloadRequest.getNotificationBuilder(downloader)).sendToTarget();
                    DownloadRequest.setReady(downloader, false);
                    DownloadRequest.setDownloadStatus(downloader, StatusCodes.stateDone);

                } else {
                    //file is broken
                    DownloadRequest.getCallbackHandler(downloader).obtainMessage(4, 2109, 0).sendToTarget();
                    // Raising ready makes any later group failure report 2109 instead of another
                    // code.
                    DownloadRequest.setReady(downloader, true);
                }

            } else {
                // some threads completed, other threads failed
                if (!DownloadRequest.checkAllPiecesDone(downloader)) {
                    // not all pieces downloaded complete ? wait for the rest
                } else {
                    // Reached when this thread succeeded but others failed or were canceled and
                    // now every piece has reported.
                    if (!DownloadRequest.isSilent(downloader)) {
                        PBLog.d("CoCoAdSDK-DownloadRequest", "Job finished. Some thread download complete, others failed.");
                    }
                    // Ready is true if some thread failed with 2109 or the archive was broken, so
                    // the group reports 2109; otherwise it reports 2111.
                    if (DownloadRequest.isReady(downloader)) {
                        DownloadRequest.getCallbackHandler(downloader).obtainMessage(4, 2109, 0).sendToTarget();
                    } else {
                        // other threads canceled or failed
                        DownloadRequest.getCallbackHandler(downloader).obtainMessage(4, 2111, 0).sendToTarget();
                    }
                    // Clearing ready keeps one request's failure code from leaking into the next
                    // run, and the progress state goes back to started.
                    DownloadRequest.setReady(downloader, false);
                    DownloadRequest.showProgress(downloader, StatusCodes.stateStarted);
                }
            }

        } else if (message.what == 3) {

            // arg2 is the failing thread's index and arg1 its error code.
            int currentIndex = message.arg2;
            int errorCode = message.arg1;

            DownloadRequest.incrementFailCount(downloader);

            // Logged even when the request is silent, unlike the buffer and completion logs.
            PBLog.d("CoCoAdSDK-DownloadRequest", "Thread:" + currentIndex + " download failed."
                    + DownloadRequest.getFailCount(downloader) + "/" + DownloadRequest.getMaxThreads(downloader) + " job failed.");

            // 2109 is sticky: if thread 0 fails with 2109 and thread 1 later fails with 2001, the
            // group message still carries 2109.
            if (errorCode == 2109) {
                DownloadRequest.setReady(downloader, true);
            }

            // Only the last thread to report sends the group message; earlier failures just count
            // and wait.
            if (DownloadRequest.checkAllPiecesDone(downloader)) {

                if (DownloadRequest.isReady(downloader)) {
                    DownloadRequest.getCallbackHandler(downloader).obtainMessage(4, 2109, 0).sendToTarget();
                } else {

                    // group failure notification
                    DownloadRequest.getCallbackHandler(downloader).obtainMessage(4, errorCode, 0).sendToTarget();
                }

                // Same reset as the mixed-result path: ready cleared and progress returned to the
                // started state.
                DownloadRequest.setReady(downloader, false);
                DownloadRequest.showProgress(downloader, StatusCodes.stateStarted);
                PBLog.d("CoCoAdSDK-DownloadRequest", "Job finished. Download job failed.");

            } else {
                // other threads are still downloading
            }


        } else if (message.what == 2) {

            // The database record is deleted on every cancel message, before knowing whether the
            // other threads are done.
            DownloadRequest.deleteFromDatabase(downloader);

            PBLog.d("CoCoAdSDK-DownloadRequest", "Thread:" + message.arg2 + " canceled."
                    + DownloadRequest.getCancelCount(downloader) + "/" + DownloadRequest.getMaxThreads(downloader) + " job canceled.");

            // check to see if every thread aborted (or one of them completed)
            if (!DownloadRequest.checkAllPiecesDone(downloader)) {
                // not all pieces downloaded complete ? wait for the rest to finish
            } else {
                // Once all pieces have reported, callback message 8 goes out once and the progress
                // state becomes ready.
                DownloadRequest.getCallbackHandler(downloader).sendEmptyMessage(8);

                DownloadRequest.showProgress(downloader, StatusCodes.stateReady);
            }
        }
    }

    public DownloadHandler2(DownloadRequest dr, Looper looper, TotalSizeFetcher totalSizeFetcher) {
        this(dr, looper);
    }

}
