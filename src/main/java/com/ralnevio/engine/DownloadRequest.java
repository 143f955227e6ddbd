/*
 * Holds the state of one download and drives it in a fixed order. start() checks the database row,
 * starts a HandlerThread with a DownloadHandler2 and hands the start notification to
 * callbackHandler. It then posts TotalSizeFetcher to that thread when totalSize is 0, or
 * FileCreator otherwise. FileCreator preallocates the target and calls startPieceDownloads, which
 * splits the byte range into maxThreads pieces, records them through PieceDao and submits one
 * DownloadRequest2 per piece to the executor. The success, fail and cancel counters and the static
 * forwarders expose this state to the other classes, and cancelled is guarded by lock.
 */
package com.ralnevio.engine;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.NotificationCompat;

import com.ralnevio.database.DownloadDao;
import com.ralnevio.database.PieceDao;
import com.ralnevio.secure.SecurityHelper;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.strings.AdStrings;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.methods.HttpGet;

public class DownloadRequest {
   public boolean finished;
   /**
    * Opened by FileCreator on folderPath/fileName in "rw" mode and closed again in its finally
    * block; it is null after a FileNotFoundException there.
    */
   public RandomAccessFile outputFile;
   /**
    * Created in start() on workerThread's looper and nulled by releaseResources;
    * startPieceDownloads posts to it when resuming finished pieces, so it must exist before that
    * runs.
    */
   public Handler workerHandler;
   public HandlerThread workerThread;
   public PackageInfo packageInfo;
   public int successCount;
   public int failCount;
   public int cancelCount;
   /**
    * Row id of this download in the DownloadDao table; it is -1 until assigned, and start() does
    * nothing while it is zero or negative.
    */
   public long downloadTableId = -1L;
   /**
    * Guards cancelled in start() and cancel().
    */
   public Object lock = new Object();
   public boolean ready = false;
   public boolean downloadFromWifi = false;
   public boolean silent = false;
   public boolean paused = false;
   public AtomicInteger counter = new AtomicInteger(0);
   /**
    * Counts size-fetch attempts in TotalSizeFetcher; resetSubReadyTaskState leaves it alone.
    */
   public int retryCount = 0;
   /**
    * Both tasks are built once per request, so releaseResources can remove exactly these instances
    * from workerHandler.
    */
   public Runnable sizeFetchTask = new TotalSizeFetcher(this);
   public Runnable fileCreateTask = new FileCreator(this);
   public Context context;
   public Uri uri;
   public String fileName;
   /**
    * Byte length of the download; 0 means unknown and makes start() fetch it from the server
    * first.
    */
   public int totalSize;
   public String folderPath;
   public Handler callbackHandler;
   //Thread pool
   public ExecutorService executor;
   //How many threads at the same time.
   public final int maxThreads;
   public DownloadPriority priority;
   public boolean cancelled;
   public String adInfo;
   /**
    * Derived from adInfo's hash in the constructor and used as the request code of the delete and
    * completion PendingIntents, so two requests with equal adInfo share it.
    */
   public int notificationId;
   public NotificationCompat.Builder notificationBuilder;
   /**
    * One of the StatusCodes values; updateDownloadStatus writes it through to the database.
    */
   public int downloadStatus;
   public String pkgName;
   public String extraInfo;

   public DownloadRequest(
       Context context,
       Uri uri,
       Handler callbackHandler,
       ExecutorService executor,
       DownloadPriority priority,
       long downloadTableId,
       int totalSize,
       String adInfo,
       int downloadStatus,
       String pkgName,
       String extraInfo,
       boolean downloadFromWifi,
       boolean silent)
   {
      this.context = context;
      this.uri = uri;
      // Keeps only the name after the last separator of the decoded last path segment, so a
      // segment decoding to "dir/app.apk" yields "app.apk"; a null segment stays null.
      fileName = lastNameComponent(Uri.decode(this.uri.getLastPathSegment()));
      this.totalSize = 0;
      folderPath = Utils.getDownloadFolderPath(this.context);
      this.callbackHandler = callbackHandler;
      this.executor = executor;
      // The executor must be a ThreadPoolExecutor or this cast throws; its maximum pool size
      // becomes the number of pieces the download is split into.
      maxThreads = ((ThreadPoolExecutor) this.executor).getMaximumPoolSize();
      this.priority = priority;
      cancelled = false;
      this.downloadTableId = downloadTableId;
      this.totalSize = totalSize;
      this.adInfo = adInfo;
      // adInfo must be non-null here since its hashCode is taken.
      notificationId = this.adInfo.hashCode();
      // From API 26 notifications need a channel, so the builder gets a per-app channel id; older
      // versions use the channel-less constructor.
      if (Build.VERSION.SDK_INT >= 26) {
         String channelId = "chance_" + this.context.getPackageName();
         notificationBuilder = new NotificationCompat.Builder(this.context, channelId);
      }
      else {
         notificationBuilder = new NotificationCompat.Builder(this.context);
      }
      this.downloadStatus = downloadStatus;
      this.pkgName = pkgName;
      this.extraInfo = extraInfo;
      this.downloadFromWifi = downloadFromWifi;
      this.silent = silent;
   }

   public DownloadRequest(
       Context context,
       Uri uri,
       Handler callbackHandler,
       ExecutorService executor,
       DownloadPriority priority,
       String adInfo,
       String pkgName,
       String extraInfo,
       int totalSize,
       boolean downloadFromWifi,
       boolean silent)
   {
      // Delegates with table id 0, total size 0 and status stateUnknown. start() therefore does
      // nothing until setDownloadTableId supplies a positive id, and the size comes from the
      // database row or from TotalSizeFetcher.
      this(context, uri, callbackHandler, executor, priority, 0L, 0,
            adInfo, StatusCodes.stateUnknown, pkgName, extraInfo, downloadFromWifi, silent);
   }

   private static String lastNameComponent(String name)
   {
      if (name == null) {
         return null;
      }
      return new File(name).getName();
   }

   /**
    * Called by FileCreator after startPieceDownloads; replaces the indeterminate bar from
    * setupStartNotification with a determinate one at 0 of 100.
    */
   private void showDownloading()
   {
      notificationBuilder.setContentText(AdStrings.DOWNLOADING);
      notificationBuilder.setProgress(100, 0, false);
   }

   /**
    * Static forwarders taking the request as first argument; FileCreator and TotalSizeFetcher read
    * and drive the request only through these.
    */
   public static void showDownloading(DownloadRequest request)
   {
      request.showDownloading();
   }

   public static Object getLock(DownloadRequest request)
   {
      return request.lock;
   }

   private void showCompleted()
   {
      // Tapping the finished notification broadcasts ACTION_DOWNLOAD_FINISH with the full path
      // and, when packageInfo has been set, the package name.
      Intent intent = new Intent(SdkConstants.ACTION_DOWNLOAD_FINISH);
      intent.putExtra("full_path", folderPath + File.separator + fileName);
      if (packageInfo != null) {
         intent.putExtra("pkg_name", packageInfo.packageName);
      }

      // FLAG_ONE_SHOT lets the intent fire once, and notificationId as request code keeps it apart
      // from other downloads' intents.
      PendingIntent pending = PendingIntent.getBroadcast(context
            , notificationId
            , intent
            , PendingIntent.FLAG_ONE_SHOT);

      notificationBuilder.setContentText(AdStrings.DOWNLOAD_COMPLETED);
      // A max of 0 removes the progress bar from the notification.
      notificationBuilder.setProgress(0, 0, false);
      notificationBuilder.setAutoCancel(true);
      notificationBuilder.setContentIntent(pending);
      notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
   }

   public static boolean isCancelled(DownloadRequest request)
   {
      return request.cancelled;
   }

   public static boolean isFinished(DownloadRequest request)
   {
      return request.finished;
   }

   /**
    * Stores how many bytes of piece index have arrived; startPieceDownloads reads this back as
    * buffer_received to resume the piece at from + bufferReceived.
    */
   private int updateBufferReceived(long downloadTableId, int index, long bufferReceived)
   {
      PieceDao pieceDao = new PieceDao();
      ContentValues values = new ContentValues();
      values.put("buffer_received", Long.valueOf(bufferReceived));
      return pieceDao.update(values, "download_id=" + downloadTableId + " and download_index=" + index, null);
   }

   public static int getMaxThreads(DownloadRequest request)
   {
      return request.maxThreads;
   }

   public static int updateBufferReceived(DownloadRequest request, long downloadTableId, int index, long bufferReceived)
   {
      return request.updateBufferReceived(downloadTableId, index, bufferReceived);
   }

   public static PackageInfo setPackageInfo(DownloadRequest request, PackageInfo packageInfo)
   {
      request.packageInfo = packageInfo;
      return packageInfo;
   }

   public static RandomAccessFile setOutputFile(DownloadRequest request, RandomAccessFile outputFile)
   {
      request.outputFile = outputFile;
      return outputFile;
   }

   /**
    * Failure path: zeroes the piece counters so a later run counts from scratch, then stores the
    * given status in memory and in the database.
    */
   private void updateDownIdAndRestart(int status)
   {
      resetSubReadyTaskState();
      updateDownloadStatus(status);
   }

   /**
    * Adds one piece row with an inclusive byte range; buffer_received is not set by this method.
    */
   private void insertSubData(long downloadTableId, int index, long from, long to) {
      DownloadSubData subData = new DownloadSubData();
      subData.download_id = downloadTableId;
      subData.download_index = index;
      subData.from_position = from;
      subData.to_position = to;
      new PieceDao().insert(subData);
   }

   public static void updateProgress(DownloadRequest request, int progress)
   {
      request.updateProgress(progress);
   }

   public static void setRangeHeaders(DownloadRequest request, HttpGet get, int from, int to)
   {
      request.setRangeHeaders(get, from, to);
   }

   private void setRangeHeaders(HttpGet get, int from, int to)
   {
      get.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
      get.setHeader("Content-Type", "text/html; charset=utf-8");
      // Range bounds are inclusive, so from=0, to=99 asks for 100 bytes, matching the piece ranges
      // built in startPieceDownloads.
      get.setHeader("Range", "bytes=" + from + "-" + to);
      get.setHeader("Accept-Encoding", "identity, deflate, sdch");
      get.setHeader("Accept-Language", "en-US,en;q=0.8,zh;q=0.6,zh-CN;q=0.4");
      get.setHeader("DNT", "1");
      // Every piece request carries the device key from SecurityHelper.
      get.setHeader("DEVICE-KEY", SecurityHelper.getDeviceKey());
   }

   public static boolean setReady(DownloadRequest request, boolean ready)
   {
      request.ready = ready;
      return ready;
   }

   public static int setDownloadStatus(DownloadRequest request, int downloadStatus)
   {
      request.downloadStatus = downloadStatus;
      return downloadStatus;
   }

   private Cursor queryDownload(long downloadTableId)
   {
      Cursor cursor = new DownloadDao().query(downloadTableId);
      return cursor == null ? null : cursor;
   }

   /**
    * Updates the field first, then the row whose id is downloadTableId.
    */
   private void updateDownloadStatus(int status)
   {
      this.downloadStatus = status;
      ContentValues values = new ContentValues();
      values.put("download_status", Integer.valueOf(status));
      new DownloadDao().update(values, "id=" + downloadTableId, null);
   }

   public static boolean isSilent(DownloadRequest request)
   {
      return request.silent;
   }

   public static boolean setFinished(DownloadRequest request, boolean finished)
   {
      request.finished = finished;
      return finished;
   }

   public static long getDownloadTableId(DownloadRequest request)
   {
      return request.downloadTableId;
   }

   /**
    * Logs only for non-silent requests but updates the notification either way. Swiping it away
    * broadcasts ACTION_NOTIFICATION_DELETED with notificationId, and FLAG_UPDATE_CURRENT refreshes
    * the extras of the existing PendingIntent with that request code.
    */
   private void updateProgress(int progress)
   {
      if (!silent) {
         PBLog.d("CoCoAdSDK-DownloadRequest", "Progress:" + progress);
      }
      Intent intent = new Intent(SdkConstants.ACTION_NOTIFICATION_DELETED);
      intent.putExtra("id", notificationId);
      PendingIntent pending = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      notificationBuilder.setDeleteIntent(pending);
      // progress is a percentage out of 100.
      notificationBuilder.setProgress(100, progress, false);
   }

   /**
    * Forwards to updateProgress, which only refreshes the notification.
    */
   public static void restart(DownloadRequest request, int progress)
   {
      request.updateProgress(progress);
   }

   /**
    * Forwards to updateDownIdAndRestart, which resets the piece counters and persists status; no
    * progress is drawn.
    */
   public static void showProgress(DownloadRequest request, int status)
   {
      request.updateDownIdAndRestart(status);
   }

   public static int getTotalSize(DownloadRequest request)
   {
      return request.totalSize;
   }

   public static int setTotalSize(DownloadRequest request, int totalSize)
   {
      request.totalSize = totalSize;
      return totalSize;
   }

   public static NotificationCompat.Builder getNotificationBuilder(DownloadRequest request)
   {
      return request.notificationBuilder;
   }

   public static Handler getCallbackHandler(DownloadRequest request)
   {
      return request.callbackHandler;
   }

   /**
    * Returns the count before the increment, as do the other increment helpers.
    */
   public static int incrementSuccessCount(DownloadRequest request)
   {
      return request.successCount++;
   }

   public static int getSuccessCount(DownloadRequest request)
   {
      return request.successCount;
   }

   public static Context getContext(DownloadRequest request)
   {
      return request.context;
   }

   public static String getFolderPath(DownloadRequest request)
   {
      return request.folderPath;
   }

   public static String getFileName(DownloadRequest request)
   {
      return request.fileName;
   }

   public static PackageInfo getPackageInfo(DownloadRequest request)
   {
      return request.packageInfo;
   }

   public static void showCompleted(DownloadRequest request)
   {
      request.showCompleted();
   }

   public static boolean checkAllPiecesDone(DownloadRequest request)
   {
      return request.areAllSubTasksFinished();
   }

   public static boolean isReady(DownloadRequest request)
   {
      return request.ready;
   }

   public static int incrementFailCount(DownloadRequest request)
   {
      return request.failCount++;
   }

   public static int getFailCount(DownloadRequest request)
   {
      return request.failCount;
   }

   public static int incrementCancelCount(DownloadRequest request)
   {
      return request.cancelCount++;
   }

   public static int getCancelCount(DownloadRequest request)
   {
      return request.cancelCount;
   }

   private void resetSubReadyTaskState()
   {
      successCount = 0;
      failCount = 0;
      cancelCount = 0;
   }

   public static Uri getUri(DownloadRequest request)
   {
      return request.uri;
   }

   /**
    * True once the outcomes add up to the thread count: with maxThreads 3, two successes and one
    * failure give 2 + 1 + 0 == 3. This relies on resetSubReadyTaskState zeroing the counters
    * between runs.
    */
   private boolean areAllSubTasksFinished()
   {
      return successCount + failCount + cancelCount == maxThreads;
   }

   /**
    * Returns the value before incrementing; TotalSizeFetcher compares that value against 2.
    */
   public static int incrementRetryCount(DownloadRequest request)
   {
      return request.retryCount++;
   }

   /**
    * Drops queued size-fetch and file-create tasks before quitting the looper, then nulls both
    * references so a later start() builds a fresh thread and handler.
    */
   private void releaseResources()
   {
      if (null != workerHandler) {
         //Remove pending tasks from the message queue.
         workerHandler.removeCallbacks(sizeFetchTask);
         workerHandler.removeCallbacks(fileCreateTask);
         workerHandler = null;
      }

      if (null != workerThread) {
         workerThread.quit();
         workerThread = null;
      }
   }

   public static Runnable getFileCreateTask(DownloadRequest request)
   {
      return request.fileCreateTask;
   }

   /**
    * Persists totalSize so that start() can read it later and skip the size fetch.
    */
   private void updateTotalSize()
   {
      ContentValues values = new ContentValues();
      values.put("total_size", Integer.valueOf(totalSize));
      new DownloadDao().update(values, "id=" + downloadTableId, null);
   }

   public static Handler getWorkerHandler(DownloadRequest request)
   {
      return request.workerHandler;
   }

   /**
    * Splits the file into one piece per thread, or resumes the pieces stored in DB.
    */
   private void startPieceDownloads()
   {
      // Integer division: totalSize 1000 with 3 threads gives 333, so the pieces are [0,332],
      // [333,665] and [666,999], with the last absorbing the remainder.
      int perPayloadSize = totalSize / maxThreads;
      Cursor cursor = queryPieces();
      PBLog.d("CoCoAdSDK-DownloadRequest",
            "mTotalSize:" + totalSize + ", perPayloadSize:" + perPayloadSize + ", mDownloadTableId:" + downloadTableId);
      // No stored pieces means a fresh download, so each range is recorded and then submitted
      // starting at offset 0.
      if (cursor == null) {
         for (int index = 0; index < maxThreads; index++) {
            long from = index * perPayloadSize;
            long to = (index + 1) * perPayloadSize - 1;
            //The last piece takes the rest of the file.
            if (index == maxThreads - 1) {
               to = totalSize - 1;
            }
            insertSubData(downloadTableId, index, from, to);
            executor.execute(new DownloadRequest2(this, index, from, to, 0L));
         }
         return;
      }
      // Stored pieces that do not match the current thread count cannot be resumed piecewise, so
      // they are deleted and the range is split again. Rows are still written once the executor
      // has shut down, but submission is skipped.
      if (cursor.getCount() != maxThreads) {
         cursor.close();
         deletePieces();
         for (int index = 0; index < maxThreads; index++) {
            long from = index * perPayloadSize;
            long to = (index + 1) * perPayloadSize - 1;
            if (index == maxThreads - 1) {
               to = totalSize - 1;
            }
            insertSubData(downloadTableId, index, from, to);
            if (!executor.isShutdown()) {
               executor.execute(new DownloadRequest2(this, index, from, to, 0L));
            }
         }
         return;
      }
      try {
         cursor.moveToFirst();
         // Same count as maxThreads, so each stored piece resumes from its saved progress.
         while (!cursor.isAfterLast()) {
            long from = cursor.getLong(cursor.getColumnIndexOrThrow("from_position"));
            long to = cursor.getLong(cursor.getColumnIndexOrThrow("to_position"));
            long bufferReceived = cursor.getLong(cursor.getColumnIndexOrThrow("buffer_received"));
            int index = cursor.getInt(cursor.getColumnIndexOrThrow("download_index"));
            // Advancing before the completion check keeps the continue below from rereading the
            // same row.
            cursor.moveToNext();
            // A piece of to - from + 1 bytes is done when that many have arrived; for example from
            // 333, to 665, received 333 gives 666 >= 666.
            if (from + bufferReceived >= to + 1L) {
               //This piece is already complete.
               workerHandler.obtainMessage(0, (int) (to - from + 1L), index).sendToTarget();
               workerHandler.obtainMessage(1, 0, index).sendToTarget();
               continue;
            }
            // Passes the saved count so the piece continues at from + bufferReceived.
            executor.execute(new DownloadRequest2(this, index, from, to, bufferReceived));
         }
      }
      catch (Exception e) {
         PBLog.e("Cursor Error", e);
      }
      finally {
         cursor.close();
      }
   }

   /**
    * Treats an empty result like none and closes it, so callers only see null or a cursor with at
    * least one row.
    */
   private Cursor queryPieces()
   {
      Cursor cursor = new PieceDao().query(downloadTableId);
      if (cursor == null) {
         return null;
      }
      if (cursor.getCount() == 0) {
         cursor.close();
         cursor = null;
      }
      return cursor;
   }

   public static void updateTotalSize(DownloadRequest request)
   {
      request.updateTotalSize();
   }

   public static RandomAccessFile getOutputFile(DownloadRequest request)
   {
      return request.outputFile;
   }

   private void deletePieces()
   {
      new PieceDao().delete(downloadTableId);
   }

   /**
    * Shown while the size is fetched or the file created: an indeterminate bar, starting text, and
    * a content intent built from an empty Intent with request code 0.
    */
   private void setupStartNotification()
   {
      notificationBuilder.setContentTitle(fileName);
      notificationBuilder.setProgress(0, 0, true);
      notificationBuilder.setContentText(AdStrings.DOWNLOAD_STARTING);
      notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
      notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context, 0, new Intent(), 0));
      //Ticker is only set for requests in the initial status.
      String tip;
      if (downloadStatus == StatusCodes.stateUnknown) {
         tip = AdStrings.DOWNLOAD_STARTING + " " + fileName;
      }
      else {
         tip = null;
      }
      notificationBuilder.setTicker(tip);
   }

   public static void startPieceDownloads(DownloadRequest request)
   {
      request.startPieceDownloads();
   }

   public int getNotificationId()
   {
      return notificationId;
   }

   /**
    * A zero or negative id is treated as a failed database operation. The id is left unchanged,
    * the counters are reset, and stateStarted is stored against the current downloadTableId.
    */
   public void setDownloadTableId(long downloadTableId)
   {
      if (downloadTableId <= 0L) {
         PBLog.d("CoCoAdSDK-DownloadRequest", "DB operation error");
         updateDownIdAndRestart(StatusCodes.stateStarted);
         return;
      }
      this.downloadTableId = downloadTableId;
   }

   public void setPriority(DownloadPriority priority)
   {
      this.priority = priority;
   }

   public void setPkgName(String pkgName)
   {
      this.pkgName = pkgName;
   }

   public void setPaused(boolean isPaused)
   {
      this.paused = isPaused;
   }

   public String getFilePath()
   {
      return folderPath +
            File.separator +
            fileName;
   }

   public String getFileName()
   {
      return fileName;
   }

   public DownloadPriority getPriority()
   {
      return priority;
   }

   public Uri getUri()
   {
      return uri;
   }

   public long getDownloadTableId()
   {
      return downloadTableId;
   }

   public String getAdInfo()
   {
      return adInfo;
   }

   public int getDownloadStatus()
   {
      return downloadStatus;
   }

   public PackageInfo getPackageInfo()
   {
      return packageInfo;
   }

   public boolean isDownloadFromWifi() { return downloadFromWifi; }

   public boolean isSilent() { return silent; }

   public String getPkgName() { return pkgName; }

   public boolean isPaused()
   {
      return this.paused;
   }

   /**
    * Needs a positive downloadTableId with a queryable row; otherwise it only logs and starts
    * nothing.
    */
   public void start()
   {
      PBLog.d("CoCoAdSDK-DownloadRequest", "postDownloadRequest, mDownloadTableId:" + downloadTableId);
      String message;
      if (downloadTableId <= 0L) {
         message = "postDownloadRequest, mDownloadTableId is smaller than zero,we didn't need download,make sure DB operator is right.";
      }
      else {
         Cursor cursor = queryDownload(downloadTableId);
         if (cursor != null) {
            try {
               // total_size is taken from the row when present; with an empty result the current
               // totalSize is kept and the download still proceeds.
               if (cursor.getCount() != 0) {
                  cursor.moveToFirst();
                  totalSize = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
               }
            }
            catch (Exception e) {
               PBLog.e("Cursor Error", e);
            }
            finally {
               cursor.close();
            }
            // Each call creates a new worker thread and handler; release() quits them.
            workerThread = new HandlerThread("DownloadRequest-Thread");
            workerThread.start();
            workerHandler = new DownloadHandler2(this, workerThread.getLooper(), null);
            setupStartNotification();
            // Message 0 hands the start notification builder to callbackHandler's receiver.
            callbackHandler.obtainMessage(0, notificationBuilder).sendToTarget();
            // Clearing cancelled under lock lets a request that was cancelled earlier be started
            // again.
            synchronized (lock) {
               cancelled = false;
            }
            //Without size info it has to be fetched first.
            if (totalSize == 0) {
               workerHandler.post(sizeFetchTask);
            }
            else {
               // Both tasks run on the worker thread, and TotalSizeFetcher posts fileCreateTask
               // there itself on success, so file creation follows a successful size fetch.
               workerHandler.post(fileCreateTask);
            }
            return;
         }
         message = "postDownloadRequest, mDownloadTableId is bigger than zero,but can't query any record from DB.give up download.";
      }
      PBLog.d("CoCoAdSDK-DownloadRequest", message);
   }

   public void release()
   {
      releaseResources();
   }

   /**
    * Only raises the flag under lock; nothing is interrupted or removed, and repeated calls return
    * early.
    */
   public void cancel()
   {
      synchronized (lock) {
         if (cancelled) {
            return;
         }
         cancelled = true;
      }
   }

   /**
    * Inserts a new row and returns the DAO's result, which setDownloadTableId treats as an error
    * when not positive; a null adInfo is stored as an empty string.
    */
   public long saveToDatabase()
   {
      DownloadData data = new DownloadData();
      data.file_name = fileName;
      data.file_path = folderPath + File.separator + fileName;
      data.url = uri.toString();
      data.adInfo = adInfo == null ? "" : adInfo;
      data.network_type = 0L;
      data.request_time = System.currentTimeMillis();
      data.pkg_name = pkgName;
      return new DownloadDao().insert(data);
   }

   public void deleteFromDatabase()
   {
      new DownloadDao().delete(downloadTableId);
   }

   public static void deleteFromDatabase(DownloadRequest request)
   {
      request.deleteFromDatabase();
   }

   @Override
   public String toString()
   {
      return "Uri:" + uri.toString() +
            ", FileName:" + fileName +
            ", mFolderPath:" + folderPath +
            ", totalSize:" + totalSize +
            ", PRI:" + priority +
            ", DownloadStatus:" + downloadStatus +
            ", mDownloadFromWiFi:" + downloadFromWifi;
   }
}
