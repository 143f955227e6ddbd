/*
 * Downloads pre-download resources into the app's download folder on one background thread.
 * enqueue records the JSON for an ad row and submits a PreDownloadTask, which calls
 * downloadResource once per url. Each call writes one file named after the url's last path
 * segment, then removes the row from pendingUrls and shuts the executor down once that map is
 * empty. pendingUrls and the static executor are guarded by the class lock, and submitDownload
 * replaces a shut-down executor with a new one.
 */
package com.ralnevio.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.http.HttpClientFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ResourceDownloader
{
    public static final String tag = "com.ralnevio.engine.ag";

    /**
     * Row id to JSON for submitted ads; entries leave in downloadResource's finally block.
     */
    public HashMap<Long, String> pendingUrls = new HashMap<Long, String>();

    public Context context;

    /**
     * A single worker, so tasks and their urls download one after another. It is set to null after
     * shutdown.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(1);

    public static ResourceDownloader instance = null;

    public ResourceDownloader(Context context)
    {
        this.context = context;
    }

    /**
     * The first context passed is kept; later contexts are ignored.
     */
    public static synchronized ResourceDownloader getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ResourceDownloader(context);
        }
        return instance;
    }

    public void enqueue(long rowId, String json)
    {
        // Holding the class lock, which downloadResource also takes before shutting the executor
        // down, keeps a put from interleaving with a shutdown.
        synchronized (ResourceDownloader.class)
        {
            pendingUrls.put(rowId, json);
            submitDownload(rowId, json);
        }
    }

    private void submitDownload(final long rowId, final String json)
    {
        if (executor == null)
        {
            executor = Executors.newFixedThreadPool(1);
        }

        executor.execute(new PreDownloadTask(this, json, rowId));
    }

    public static boolean doDownload(ResourceDownloader d,
                                             long rowId, String url)
    {
        return d.downloadResource(rowId, url);
    }

    private boolean downloadResource(long rowId, String url)
    {
        PBLog.d(tag, "download pre res.");
        HttpClient httpClient = HttpClientFactory
                .create(Uri.parse(url));
        HttpGet request = new HttpGet(url);
        boolean downloadedSuccess = false;
        boolean gzipped;

        String fileName = Uri.parse(url).getLastPathSegment();

        HttpParams httpParams = httpClient.getParams();
        // Both socket and connect timeouts come from TimeoutConfig and apply to this client only.
        httpParams.setIntParameter(HttpConnectionParams.SO_TIMEOUT,
                TimeoutConfig.SOCKET_TIMEOUT);
        httpParams.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
                TimeoutConfig.CONNECTION_TIMEOUT);

        RandomAccessFile outputStream = null;

        try
        {
            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            PBLog.d(tag, "statusCode:" + statusCode);
            // Both 200 and 206 count as success; any other status logs and returns false.
            if (statusCode == 200 || statusCode == 206)
            {
                Header contentEncoding = response
                        .getLastHeader("Content-Encoding");
                // Any Content-Encoding value containing gzip or deflate takes the gzip branch
                // below.
                if (contentEncoding != null)
                {
                    String encoding = contentEncoding.getValue();
                    if (encoding.contains("gzip") || encoding.contains("deflate"))
                    {
                        gzipped = true;
                    }
                    else
                    {
                        gzipped = false;
                    }
                }
                else
                {
                    gzipped = false;
                }

                HttpEntity entity = response.getEntity();
                if (entity == null)
                {
                    PBLog.d(tag, "entity is null");
                    return false;
                }

                File file = resolveDownloadFile(fileName);
                if (file == null)
                {
                    PBLog.e(tag, "invalid file name:" + fileName);
                    return false;
                }

                // The gzip branch decodes the body as a bitmap through GZIPInputStream and
                // re-encodes it as JPEG at quality 90. The result is whatever compress returns,
                // and a body that does not decode to an image returns false.
                if (gzipped)
                {
                    FileOutputStream fos = new FileOutputStream(file);
                    try
                    {
                        Bitmap bitmap = BitmapFactory
                                .decodeStream(new GZIPInputStream(entity.getContent()));
                        if (bitmap != null)
                        {
                            downloadedSuccess = bitmap.compress(
                                    Bitmap.CompressFormat.JPEG, 90, fos);
                        }
                        else
                        {
                            return false;
                        }
                    }
                    finally
                    {
                        fos.close();
                    }
                }
                else
                {
                    outputStream = new RandomAccessFile(file, "rw");
                    // setLength(0) truncates any earlier file of the same name before the raw body
                    // is copied in 1024-byte chunks. Success is set only when read reaches end of
                    // stream.
                    outputStream.setLength(0);
                    outputStream.seek(0);
                    final BufferedInputStream bis = new BufferedInputStream(
                            entity.getContent());
                    byte[] buffer = new byte[1024];
                    while (true)
                    {
                        int byteRead = bis.read(buffer);
                        if (byteRead == -1)
                        {
                            downloadedSuccess = true;
                            break;
                        }
                        else
                        {
                            outputStream.write(buffer, 0, byteRead);
                        }
                    }
                }
            }
            else
            {
                PBLog.e(tag, "HTTP error, http status code:"
                        + response.getStatusLine().getStatusCode());
                return false;
            }
        }
        catch (FileNotFoundException exception)
        {
            return false;
        }
        catch (IOException exception)
        {
            return false;
        }
        finally
        {
            // This block runs on every return above, so the connection manager is shut down and
            // the file is closed on each path.
            httpClient.getConnectionManager().shutdown();
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException e)
                {
                }
            }

            synchronized (ResourceDownloader.class)
            {
                // The row is removed after each url attempt. When the map becomes empty, the
                // executor is shut down; shutdown lets already queued tasks run but accepts no new
                // ones. Setting it to null makes the next submitDownload create another.
                pendingUrls.remove(rowId);
                if (pendingUrls.size() == 0 && executor != null)
                {
                    // 线程池任务完成后关闭线程池
                    executor.shutdown();
                    executor = null;
                }
            }
        }

        return downloadedSuccess;
    }


    /**
     * Joins the file name to the download folder and returns null when its canonical path falls
     * outside that folder; a name of ".." resolves to the parent and is rejected. Adding the
     * trailing separator to the base keeps a sibling folder such as downloads2 from matching a
     * base of downloads.
     */
    private File resolveDownloadFile(String fileName) throws IOException
    {
        String folder = Utils.getDownloadFolderPath(context);
        String basePath = new File(folder + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator))
        {
            basePath = basePath + File.separator;
        }
        File file = new File(folder + File.separator + fileName);
        if (!file.getCanonicalPath().startsWith(basePath))
        {
            return null;
        }
        return file;
    }

    public static String getTag()
    {
        return tag;
    }
}
