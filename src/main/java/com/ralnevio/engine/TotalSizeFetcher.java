/*
 * Finds the byte size of the download from the server, stores it in the request and the database,
 * then hands over to FileCreator on the same worker thread. https URIs go through an HttpClient
 * from HttpClientFactory and all others through HttpURLConnection; both require status 200. Failed
 * attempts are retried until the retry limit, after which message 4 with code 2102 goes to the
 * callback handler and the request is reset to stateStarted.
 */
package com.ralnevio.engine;

import com.ralnevio.util.PBLog;
import com.ralnevio.v4.http.HttpClientFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class TotalSizeFetcher implements Runnable {

   public final DownloadRequest request;

   public TotalSizeFetcher(DownloadRequest request) {
      this.request = request;
   }

   @Override
   public void run() {
      boolean success;
      do {
         String uriStr = DownloadRequest.getUri(request).toString();
         if (uriStr.startsWith("https")) {//use HttpClient to get size info
            success = fetchWithHttpClient();
         } else {//use HttpURLConnection to get size info
            success = fetchWithUrlConnection();
         }
      } while (!success && (DownloadRequest.incrementRetryCount(request) < 2));

      if (success) {
         DownloadRequest.getWorkerHandler(request).post(DownloadRequest.getFileCreateTask(request));
      }
      else {
         DownloadRequest.getCallbackHandler(request)
               .obtainMessage(4, 2102, 0)
               .sendToTarget();
         DownloadRequest.showProgress(request, StatusCodes.stateStarted);
      }
   }

   private boolean fetchWithUrlConnection()
   {
      URL url = null;
      try {
         url = new URL(DownloadRequest.getUri(request).toString());
      }
      catch (MalformedURLException e) {
         return false;
      }

      HttpURLConnection connection = null;
      try {
         connection = (HttpURLConnection) url.openConnection();
         connection.setConnectTimeout(TimeoutConfig.CONNECT_TIMEOUT);
         connection.setReadTimeout(TimeoutConfig.READ_TIMEOUT);
         connection.setRequestProperty("User-Agent", DownloadManager.userAgent);
         // Identity encoding keeps the body uncompressed, so Content-Length is the real byte
         // count.
         connection.setRequestProperty("Accept-Encoding", "identity");
         connection.connect();

         int responseCode = connection.getResponseCode();
         String contentType = connection.getContentType();
         PBLog.d("CoCoAdSDK-DownloadRequest", "statusCode:" + responseCode + ", contentType:" + contentType);
         // The content type must start with SdkConstants.APPLICATION_TAG; any other 200 response
         // counts as a failed attempt.
         if (responseCode == 200 && contentType != null && contentType.startsWith(SdkConstants.APPLICATION_TAG))
         {
            DownloadRequest.setTotalSize(request, connection.getContentLength());
            DownloadRequest.updateTotalSize(request);
            PBLog.d("CoCoAdSDK-DownloadRequest", "Got total size:" + DownloadRequest.getTotalSize(request));
            return true;
         }
         else {
            return false;
         }
      }
      catch (SocketTimeoutException e) {
         PBLog.d("CoCoAdSDK-DownloadRequest", "ex:" + e.getMessage() + ", SocketTimeoutException");
         return false;
      }
      catch (IOException e) {
         PBLog.d("CoCoAdSDK-DownloadRequest", "ex:" + e.getMessage() + ", IOException");
         return false;
      }
      finally {
         // Disconnects on every outcome, including the successful one.
         if (connection != null) {
            connection.disconnect();
         }
      }
   }

   private boolean fetchWithHttpClient()
   {
      URL url;
      try {
         // Parsed only to reject malformed URIs before a client is built.
         url = new URL(DownloadRequest.getUri(request).toString());
      } catch (MalformedURLException e) {
         return false;
      }

      HttpClient client = HttpClientFactory.create(DownloadRequest.getUri(request));

      if (client == null) {
         return false;
      }

      HttpGet httpRequest = new HttpGet(url.toString());
      try {
         // Execute the GET call and obtain the response
         HttpResponse getResponse = client.execute(httpRequest);
         // Unlike the HttpURLConnection path, no content type is checked; only the status must be
         // 200.
         if (getResponse.getStatusLine().getStatusCode() != 200) {
            // Every exit after execute shuts the connection manager down, releasing its
            // connections.
            client.getConnectionManager().shutdown();
            return false;
         }
         HttpEntity ent = getResponse.getEntity();

         // The long content length is narrowed to int to fit totalSize.
         DownloadRequest.setTotalSize(request, (int)ent.getContentLength());
         DownloadRequest.updateTotalSize(request);
         client.getConnectionManager().shutdown();
         return true;
      }
      catch (SocketTimeoutException e) {
         client.getConnectionManager().shutdown();
         PBLog.d("CoCoAdSDK-DownloadRequest", "ex:" + e.getMessage() + ", SocketTimeoutException");
         return false;
      }
      catch (IOException e) {
         client.getConnectionManager().shutdown();
         PBLog.d("CoCoAdSDK-DownloadRequest", "ex:" + e.getMessage() + ", IOException");
         return false;
      }
   }
}
