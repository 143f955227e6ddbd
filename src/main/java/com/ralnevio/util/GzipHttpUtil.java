/*
 * Reads an HTTP response body as UTF-8 text, and gzip-compresses byte arrays. readResponseText
 * peeks at the first two bytes through a marked buffered stream and inflates the body only when
 * they form the gzip magic number. readHeaderValue builds the two-byte value that the check
 * compares against 0x1f8b.
 */
package com.ralnevio.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;

public class GzipHttpUtil {
    public static String readResponseText(HttpResponse httpResponse){
        String rn = null;
        InputStream in;
        try {
            in = httpResponse.getEntity().getContent();
            final BufferedInputStream isr1 = new BufferedInputStream(in);
            // Marking before the two-byte peek lets the later reset rewind, so the chosen reader
            // still sees the body from its first byte.
            isr1.mark(2);
            isr1.reset();

            InputStreamReader isr;
            byte[] headerData = new byte[2];
            // On an empty body this returns -1, headerData stays zero, and the plain reader is
            // chosen, which yields an empty string.
            int i = isr1.read(headerData);
            isr1.reset();
            int head = readHeaderValue(headerData);
            // 0x1f8b is the gzip magic number; any other value, or no bytes at all, is decoded as
            // plain UTF-8.
            if (i==-1|| (head!=0x1f8b)) {
                PBLog.d("HttpTask","headerData = " +String.valueOf(head));
                PBLog.d("HttpTask"," not use GZIPInputStream");
                isr = new InputStreamReader(isr1, "utf-8");
            } else {
                PBLog.d("HttpTask"," use GZIPInputStream");
                isr = new InputStreamReader(new GZIPInputStream(isr1),"utf-8");
            }

            char[] buf = new char[100];
            int readsize = -1;
            StringBuffer sb = new StringBuffer();
            // Reads in 100-char chunks until the reader reports end of stream.
            while ((readsize = isr.read(buf)) > 0) {
                sb.append(buf, 0, readsize);
            }
            rn = sb.toString();
            isr1.close();
            isr.close();
        } catch (Exception e) {
            PBLog.e("HttpTask",e.toString(),e);
        }

        // Still null when any step above threw, for example a gzip header followed by corrupt
        // data, because the exception is only logged.
        return rn;
    }


    public static byte[] gzipCompress(byte[] orgbyte) throws IOException {
        if (orgbyte == null){
            // A null input comes back as null without opening any stream.
            return orgbyte;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        try {
            gzip.write(orgbyte);
            gzip.flush();
        }catch (IOException e){
            // A write failure is only logged; whatever bytes were produced before it are still
            // returned.
            PBLog.e("IOException:",e);
        }finally {
            // Closing finishes the gzip stream and writes its trailer, so toByteArray must run
            // after this.
            gzip.close();
        }

        return bos.toByteArray();
    }

    // combines the first two bytes into one value (the first byte is the high part)
    public static int readHeaderValue(byte[] headerData) {
        // Example: bytes 0x1f and 0x8b give 0x1f00 | 0x8b = 0x1f8b. The first byte is
        // sign-extended, so a value of 0x80 or above gives a negative result that never matches.
        int high = headerData[0] << 8;
        return headerData[1] & 0xff | high;
    }
}
