/*
 * Downloads one inclusive byte range of the owner's file over HTTP and writes it into the shared
 * local file at that range's offset. The owning DownloadRequest supplies the URI, the total size,
 * the file path, the cancel flag with its lock and a worker handler. Each piece sends a ranged
 * GET, follows 301/302 redirects, checks the status, content type and length, then streams 32 KB
 * chunks to disk. Along the way it posts what=0 progress messages carrying the piece index in
 * arg2, then one final message: what=1 on completion, or an error code with a response code.
 */
package com.ralnevio.engine;

import android.os.Message;

import com.ralnevio.exception.PBException;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.http.HttpClientFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.params.HttpParams;

/**
 * Runnable so each piece can run on its own thread, with run only calling download.
 */
public class DownloadRequest2 implements Runnable {

    public final DownloadRequest downloader;
    public int index;
    public long from, to;
    /**
     * Bytes of this piece already on disk from an earlier attempt; download resumes after them and
     * moves this forward at each progress report.
     */
    public long previousReceivedBuffer;
    /**
     * The range is inclusive, so from 0 to 999 gives 1000 bytes.
     */
    public long expectedBufferSize;

    public DownloadRequest2(DownloadRequest d, int index, long from, long to, long previousReceivedBuffer) {
        this.downloader = d;
        this.index = index;
        this.from = from;
        this.to = to;
        this.previousReceivedBuffer = previousReceivedBuffer;
        this.expectedBufferSize = to - from + 1;
        if (!DownloadRequest.isSilent(d)) {
            PBLog.d("CoCoAdSDK-DownloadRequest", "mIndex:" + index + ", mFrom:" + from + ", mTo:" + to + ", mPreviousReceivedBuffer:"
                    + previousReceivedBuffer + ", mExpectedBufferSize:" + expectedBufferSize);
        }
    }

    private void download() {
        byte data[] = null;
        long bufferReceived = previousReceivedBuffer;
        // Absolute file offset to resume from. For example, from 1000 with 200 bytes already
        // received requests 1200..to and seeks to 1200.
        long currentSize = previousReceivedBuffer + from;
        long bufferCount = currentSize;
        int currentPercent = 0;
        // Bytes per progress report, about one percent of the whole file; a total under 100 gives
        // 0, so every chunk is reported.
        long PROGRESS_STEP = DownloadRequest.getTotalSize(downloader) / 100;
        int receivedLength = 0;
        BufferedInputStream in = null;
        RandomAccessFile out = null;
        HttpClient client = null;
        HttpGet get;
        HttpParams params;
        int statusCode, responseCode = 0;
        int error = -1;
        HttpResponse response = null;

        // Each piece has its own client, shut down when the piece ends.
        if (DownloadRequest.getUri(downloader).toString().startsWith("https")) {
            HttpClient mCient = com.ralnevio.v4.net.SslClientFactory.createClient(DownloadRequest.getUri(downloader));
            client = mCient;
        } else {
            HttpClient mCient = HttpClientFactory.create(DownloadRequest.getUri(downloader));
            client = mCient;
        }

        if (client == null) {
            return;
        }
        get = new HttpGet(DownloadRequest.getUri(downloader).toString());

        params = client.getParams();
        params.setIntParameter("http.socket.timeout", TimeoutConfig.socketTimeout);
        params.setIntParameter("http.connection.timeout", TimeoutConfig.connectionTimeout);
        DownloadRequest.setRangeHeaders(downloader, get, (int) currentSize, (int) to);
        PBLog.d("CoCoAdSDK-DownloadRequest", "Read buffer:" + currentSize + "->" + to);

        if (DownloadRequest.getWorkerHandler(downloader) == null) {
            return;
        }
        // First progress message reports the already-received bytes, so the owner's running count
        // includes resumed data.
        DownloadRequest.getWorkerHandler(downloader).obtainMessage(0, (int) previousReceivedBuffer, index).sendToTarget();

        try {
            response = client.execute(get);
            statusCode = response.getStatusLine().getStatusCode();
            PBLog.d("CoCoAdSDK-DownloadRequest", "statusCode:" + statusCode);
            boolean secureOrigin = "https".equalsIgnoreCase(get.getURI().getScheme());
            // The redirect limit comes from the client's parameters, defaulting to 100 when unset.
            int maxRedirects = params.getIntParameter(ClientPNames.MAX_REDIRECTS, 100);
            int redirectCount = 0;
            while (statusCode == 302 || statusCode == 301) {
                if (++redirectCount > maxRedirects) {
                    PBLog.e("CoCoAdSDK-DownloadRequest", "Too many redirects:" + redirectCount);
                    throw new IOException("Too many redirects:" + redirectCount);
                }
                Header mHeader = response.getLastHeader(SdkConstants.HEADER_LOCATION);
                if (mHeader == null) {
                    throw new IOException("Redirect without location");
                }
                String mRedirectUri = mHeader.getValue();
                PBLog.d("CoCoAdSDK-DownloadRequest", "Header:" + mHeader.toString() + ", mRedirectUri:" + mRedirectUri);
                if (mRedirectUri == null) {
                    throw new IOException("Redirect without location");
                }
                URI redirectTarget = URI.create(mRedirectUri);
                String redirectScheme = redirectTarget.getScheme();
                // Rejects a Location without a scheme (so relative redirects fail), any scheme
                // other than http or https, and any move from https to http.
                if (redirectScheme == null
                        || (!"https".equalsIgnoreCase(redirectScheme) && !"http".equalsIgnoreCase(redirectScheme))
                        || (secureOrigin && !"https".equalsIgnoreCase(redirectScheme))) {
                    PBLog.e("CoCoAdSDK-DownloadRequest", "Redirect not followed:" + mRedirectUri);
                    throw new IOException("Redirect not followed:" + mRedirectUri);
                }
                // Reuses the same request object, so the Range header set earlier is sent to the
                // new location too.
                get.setURI(redirectTarget);
                response = client.execute(get);
                statusCode = response.getStatusLine().getStatusCode();
            }

            // 206 is the normal reply to a Range request; 200 is also accepted.
            if (statusCode != 200 && statusCode != 206) {
                PBLog.e("CoCoAdSDK-DownloadRequest", "HTTP error, http status code:" + statusCode);
                throw new IOException("HTTP error, http status code:" + statusCode);
            }

            PBLog.d("CoCoAdSDK-DownloadRequest", "statusCode:" + statusCode);

            HttpEntity entity = response.getEntity();

            if (entity == null) {
                responseCode = 2108;
                error = 3;
                PBLog.d("CoCoAdSDK-DownloadRequest", "entity is null");
                return;
            }
            Header mContentTypeHeader = response.getLastHeader("Content-Type");
            // only application content is written to the file; any other type fails the piece
            if (mContentTypeHeader == null || mContentTypeHeader.getValue() == null
                    || !mContentTypeHeader.getValue().startsWith("application")) {
                throw new IOException("Not application content:" + mContentTypeHeader);
            }
            long len = Long.parseLong(response.getLastHeader("Content-Length").getValue());
            // The body length must equal the bytes still missing, expectedBufferSize minus
            // previousReceivedBuffer. For example, from 0 to 999 with 200 received needs
            // Content-Length 800. Otherwise the piece stops without writing.
            if (len - 1 != to - from - previousReceivedBuffer) {
                if (!DownloadRequest.isSilent(downloader)) {
                    PBLog.d("CoCoAdSDK-DownloadRequest", "len,mFrom,mTo,bufferReceived:" + len + "," + from + "," + to + "," + bufferReceived);
                }
                return;
            }
            data = new byte[32768];
            if (data.length == 0) {
                return;
            }
            in = new BufferedInputStream(entity.getContent());
            out = null;
            if (!DownloadRequest.isSilent(downloader)) {
                PBLog.d("CoCoAdSDK-DownloadRequest", "Start downloading");
            }
            // Opened in rw mode so every piece writes into the same file without truncating it.
            out = new RandomAccessFile(DownloadRequest.getFolderPath(downloader) + File.separator + DownloadRequest.getFileName(downloader), "rw");
            // Seeking to this piece's own offset keeps parallel pieces writing disjoint regions.
            out.seek(currentSize);
            while (true) {
                receivedLength = in.read(data);
                if (receivedLength == -1) {
                    if (!DownloadRequest.isSilent(downloader)) {
                        PBLog.d("CoCoAdSDK-DownloadRequest", "read buffer done, receivedLength:" + receivedLength);
                    }
                    break;
                }
                // Running total for the piece, including resumed bytes; exceeding the expected
                // size aborts before anything is written.
                bufferCount = receivedLength + bufferReceived;
                if (bufferCount > expectedBufferSize) {
                    PBLog.e("CoCoAdSDK-DownloadRequest", "Server error: The buffer we received has exceed what we expected." + "Expect:"
                            + expectedBufferSize + ", Receive:" + bufferCount);
                    return;
                }

                out.write(data, 0, receivedLength);
                bufferReceived = bufferCount;
                // Despite its name this counts bytes since the last report, not a percentage.
                currentPercent += receivedLength;

                // report progress once enough bytes have accumulated
                if (currentPercent >= PROGRESS_STEP) {
                    if (DownloadRequest.getWorkerHandler(downloader) == null) {
                        return;
                    }
                    DownloadRequest.getWorkerHandler(downloader).obtainMessage(0, currentPercent, index).sendToTarget();
                    currentPercent = 0;
                    previousReceivedBuffer = bufferCount;
                }
                // The lock is shared across workers. When isCancelled is true mid-transfer, this
                // worker stops and reports code 2101 with error 2.
                synchronized (DownloadRequest.getLock(downloader)) {
                    // Checked after every chunk, so a cancel stops the piece within one read.
                    if (DownloadRequest.isCancelled(downloader)) {
                        PBLog.w("CoCoAdSDK-DownloadRequest", "I am canceled!!!");
                        throw new PBException(2101, null);
                    }
                    bufferReceived = bufferCount;
                }
            }
        } catch (FileNotFoundException e) {
            error = 3;
            responseCode = 2103;
        } catch (IOException e) {
            PBLog.e("CoCoAdSDK-DownloadRequest", "IOException happen:" + e.getMessage());
            error = 3;
            responseCode = 2105;
        } catch (PBException e) {
            // A PBException with any other code leaves error at -1, so the outcome is decided only
            // by the byte count below.
            if (e.getErrorCode() == 2101) {
                responseCode = 2101;
                error = 2;
            }
        } finally {
            // Runs on every exit from the try block, including early returns, so the per-piece
            // client is always shut down.
            client.getConnectionManager().shutdown();
        }
        if (DownloadRequest.getWorkerHandler(downloader) != null) {
            // Sends the bytes counted since the last report, so the owner's total covers
            // everything written.
            DownloadRequest.getWorkerHandler(downloader).obtainMessage(0, currentPercent, index).sendToTarget();
        }

        try {
            if (out != null)
                out.close();
            if (in != null)
                in.close();
        } catch (IOException e) {
            // A failed close overrides any earlier response code with 2104.
            responseCode = 2104;
            e.printStackTrace();
            error = 3;
        }
        PBLog.d("CoCoAdSDK-DownloadRequest", "finally:" + "bufferReceived:" + bufferReceived + ", mExpectedBufferSize:" + expectedBufferSize);
        if (DownloadRequest.getWorkerHandler(downloader) == null) {
            return;
        }

        Message message;
        // A complete byte count wins even if an error was recorded, because the data is all on
        // disk.
        if (bufferReceived == expectedBufferSize) {
            if (!DownloadRequest.isSilent(downloader)) {
                PBLog.d("CoCoAdSDK-DownloadRequest", "Download finished");
            }
            message = DownloadRequest.getWorkerHandler(downloader).obtainMessage(1, 0, index);
        } else if (error != -1 && responseCode != -1) {
            if (!DownloadRequest.isSilent(downloader)) {
                PBLog.e("CoCoAdSDK-DownloadRequest", "Error happens while downloading." + "error:" + error + ", errorCode:" + responseCode);
            }
            message = DownloadRequest.getWorkerHandler(downloader).obtainMessage(error, responseCode, index);
        } else {
            // incomplete download without a recorded error
            message = DownloadRequest.getWorkerHandler(downloader).obtainMessage(3, 2105, index);
        }
        message.sendToTarget();
    }

    /**
     * Runs the whole transfer synchronously on the calling thread.
     */
    @Override
    public void run() {
        download();
    }
}
