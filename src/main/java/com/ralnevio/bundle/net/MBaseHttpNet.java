/*
 * Sends one blocking GET with Apache HttpClient and returns the body as text. createHttpPost
 * builds a fresh client on each call, using createHttpClient and createHttpParams, and sets a
 * proxy from HttpProxy. On 200 it decodes the body as gzip or UTF-8. A non-200 status or an
 * IOException goes to onFail(2001, ...), and "" is returned, so callers test for an empty string.
 */
package com.ralnevio.bundle.net;

import android.content.Context;

import com.ralnevio.bundle.listener.NetListener;
import com.ralnevio.bundle.util.Gzip;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MBaseHttpNet {
    /**
     * Registers plain http on port 80 and https on port 443. Every call builds a new connection
     * manager, so no connections are shared between requests.
     */
    private DefaultHttpClient createHttpClient() {
        // 使用系统默认的证书与主机名校验
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        HttpParams httpParameters = createHttpParams();
        ClientConnectionManager connManager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
        DefaultHttpClient resultHttpClient = new DefaultHttpClient(connManager, httpParameters);
        // Allows up to 2 retries on recoverable IOExceptions, even after the request was sent, so
        // one call may make three attempts.
        resultHttpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, true));

        return resultHttpClient;
    }

    /**
     * Times are in milliseconds: 5 s to connect, 5 s between reads, and 5 s to get a pooled
     * connection. Redirects are off, so a 301 or 302 falls into the non-200 branch and fails.
     */
    private HttpParams createHttpParams() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
        HttpConnectionParams.setSocketBufferSize(httpParameters, 10240);
        HttpConnectionParams.setTcpNoDelay(httpParameters, true);
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUseExpectContinue(httpParameters, false);
        HttpClientParams.setRedirecting(httpParameters, false);

        ConnManagerParams.setMaxTotalConnections(httpParameters, 50);
        ConnManagerParams.setTimeout(httpParameters, 5 * 1000L);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParameters, new ConnPerRouteBean(20));

        return httpParameters;
    }

    private boolean isResponseGzip(HttpResponse httpResponse) {
        boolean isGzip = false;
        Header[] headers = httpResponse.getAllHeaders();
        for (Header header : headers) {
            String name = header.getName();
            String value = header.getValue();
            // Exact, case-sensitive match, so "GZIP" or "gzip, br" is not detected and the body is
            // read as plain UTF-8.
            if ("Content-Encoding".equals(name) && "gzip".equals(value)) {
                isGzip = true;
                break;
            }
        }
        return isGzip;
    }

    public String createHttpPost(Context context, final String url, final NetListener netListener) {
        try {
            DefaultHttpClient client = createHttpClient();
            // A GET, whatever the method name says; the query string is already in the URL.
            HttpRequestBase request = new HttpGet(url);
            HttpHost proxy = HttpProxy.getProxyHttpHost(context);
            if (proxy != null) {
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            } else {
                client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            }
            HttpResponse response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            int httpCode = statusLine.getStatusCode();
            // Only 200 counts as success. A 204, for example, gives onFail(2001, "http code :
            // 204").
            if (httpCode == HttpStatus.SC_OK) {
                boolean isGzip = isResponseGzip(response);
                if (isGzip) {
                    String responseData = Gzip.getJsonStringFromGZIP(response);
                    return responseData;
                } else {
                    String responseData = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    return responseData;
                }
            } else {
                // Aborting releases the connection without reading the error body.
                request.abort();
                if (netListener != null) {
                    netListener.onFail(2001, "http code : " + httpCode);
                }
            }
        } catch (IOException e) {
            if (netListener != null) {
                netListener.onFail(2001, e.getMessage());
            }
        }
        return "";
    }

}
