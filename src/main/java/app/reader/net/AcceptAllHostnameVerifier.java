/*
 * Checks HTTPS host names. A null host name or a null session fails at once; otherwise the answer
 * is whatever the platform's default HttpsURLConnection verifier returns for that host and
 * session.
 */
package app.reader.net;

import com.pelritec.enter.BaseApplication;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AcceptAllHostnameVerifier implements HostnameVerifier {
    public final BaseApplication application;

    public AcceptAllHostnameVerifier(BaseApplication application) {
        this.application = application;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String hostname, SSLSession session) {
        // Rejecting nulls here means the default verifier is only ever asked about a real host and
        // session.
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
