/*
 * Runs on the request's worker thread to turn a sized download into a preallocated file and start
 * its pieces. It checks external storage and free space, creates a .temp file beside the target,
 * opens the target and sets its length to totalSize. It then calls startPieceDownloads and posts
 * the downloading notification as message 1 to the callback handler. A missing storage posts
 * message 3 without resetting; other failures post message 4 with an error code and reset via
 * showProgress with stateStarted.
 */
package com.ralnevio.engine;

import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

//Creates the file on disk, then starts the piece downloads.
public class FileCreator implements Runnable {

   public final DownloadRequest request;

   public FileCreator(DownloadRequest request) {
      this.request = request;
   }

   @Override
   public void run() {
      PBLog.d("CoCoAdSDK-DownloadRequest", "createFileOnDisk");
      if (!Utils.isExternalStorageAvailable()) {
         DownloadRequest.getCallbackHandler(request)
               .obtainMessage(3, 2205, 0)
               .sendToTarget();
         return;
      }

      File existFile = new File(DownloadRequest.getFolderPath(request) + File.separator + DownloadRequest.getFileName(request));
      // Goes ahead if the target already exists at full size or there is room for totalSize bytes;
      // otherwise it reports error 2110.
      if (!((existFile.exists() && existFile.length() == DownloadRequest.getTotalSize(request)) || Utils.hasEnoughSpace(DownloadRequest.getTotalSize(request)))) {
         DownloadRequest.getCallbackHandler(request).obtainMessage(4, 2110, 0)
               .sendToTarget();
         DownloadRequest.showProgress(request, StatusCodes.stateStarted);
         return;
      }

      try {
         File tempFile = new File(DownloadRequest.getFolderPath(request) + File.separator + DownloadRequest.getFileName(request) + ".temp");
         if (!tempFile.exists()) {
            tempFile.createNewFile();
         }

         String tFilePath = DownloadRequest.getFolderPath(request) + File.separator + DownloadRequest.getFileName(request);
         DownloadRequest.setOutputFile(request, new RandomAccessFile(tFilePath, "rw"));
         // setLength preallocates the whole target so each piece can write at its own offset; it
         // is skipped when the length already matches.
         if (DownloadRequest.getOutputFile(request).length() != DownloadRequest.getTotalSize(request)) {
            DownloadRequest.getOutputFile(request).setLength(DownloadRequest.getTotalSize(request));
         }

         DownloadRequest.startPieceDownloads(request);

         DownloadRequest.showDownloading(request);
         DownloadRequest.getCallbackHandler(request).obtainMessage(1, DownloadRequest.getNotificationBuilder(request)).sendToTarget();
      } catch (FileNotFoundException e) {
         DownloadRequest.getCallbackHandler(request).obtainMessage(4, 2103, 0)
               .sendToTarget();
         DownloadRequest.showProgress(request, StatusCodes.stateStarted);
         DownloadRequest.setOutputFile(request, null);
         e.printStackTrace();
      } catch (IOException e) {
         DownloadRequest.getCallbackHandler(request).obtainMessage(4, 2103, 0)
               .sendToTarget();
         DownloadRequest.showProgress(request, StatusCodes.stateStarted);
         e.printStackTrace();
      } finally {
         // Closes the handle on every path; a close failure is reported as error 2104 and resets
         // the request.
         if (null != DownloadRequest.getOutputFile(request)) {
            try {
               DownloadRequest.getOutputFile(request).close();
            } catch (IOException e) {
               e.printStackTrace();
               DownloadRequest.getCallbackHandler(request).obtainMessage(4, 2104, 0)
                     .sendToTarget();
               DownloadRequest.showProgress(request, StatusCodes.stateStarted);
            }
         }
      }
   }
}
