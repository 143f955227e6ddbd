/*
 * Sends one HTTP GET to a given URL on its own thread, using the owner's mUA as the User-Agent,
 * and ignores the response.
 */
package com.ralnevio.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MonitorUrlThread extends Thread {
    public final LogUtil owner;
    public final String url;

    public MonitorUrlThread(LogUtil owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run(){
        try {
            URL urlObj = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection)urlObj.openConnection();
            urlConn.setRequestProperty("User-Agent", owner.mUA);
            // Asking for the response code is what sends the request; the code and the body are
            // not used.
            urlConn.getResponseCode();
        } catch (MalformedURLException m) {
            m.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
