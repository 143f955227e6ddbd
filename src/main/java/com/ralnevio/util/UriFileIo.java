/*
 * Reads and writes the whole text of content-resolver URIs through file descriptors. readUriText
 * opens the URI for reading and decodes every byte with the platform default charset. writeUriText
 * opens it in truncating write mode, encodes the text as UTF-8 and passes the work to copyStream.
 * Both return an empty string or false, rather than throwing, when the URI is null or cannot be
 * opened.
 */
package com.ralnevio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriFileIo {

    public static String readUriText(Context context, Uri uri) {
        if(uri == null) return "";
        ContentResolver resolver = context.getContentResolver();
        ParcelFileDescriptor fd = null;
        try {
            // An open failure is only printed; fd stays null and the method returns an empty
            // string.
            fd = resolver.openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(fd == null) {
            return "";
        }
        try {
            FileInputStream fis = null;
            // Reads one byte per call and collects all bytes first, so multi-byte characters are
            // decoded whole at the end.
            fis = new FileInputStream(fd.getFileDescriptor());
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int c = 0;
            while ((c = fis.read()) != -1) {
                bout.write((byte)c);
            }
            // new String without a charset uses the platform default, while writeUriText encodes
            // as UTF-8.
            return new String(bout.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Only the ParcelFileDescriptor is closed; it holds the descriptor that fis reads
                // through.
                fd.close();
            } catch (IOException e) { }
        }
        return "";
    }

    /**
     * Copies in 4096-byte chunks and flushes once at the end. Neither stream is closed, so the
     * caller owns both. A failed read or write is passed on to the caller.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int c;
        while ((c = in.read(buf)) != -1) {
            out.write(buf, 0, c);
        }
        out.flush();
    }

    /**
     * Opens the uri in "wt" mode and writes str as UTF-8. Returns false for a null uri, a failed
     * open, a failed encode, or a failed write.
     */
    public static boolean writeUriText(Context context, String str, Uri uri) {
        if(uri == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ParcelFileDescriptor fd = null;
        try {
            // "wt" opens for writing and truncates, so the old content is replaced rather than
            // partly overwritten.
            fd = resolver.openFileDescriptor(uri, "wt");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(fd == null) {
            return false;
        }
        FileOutputStream fos = new FileOutputStream(fd.getFileDescriptor());
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(str.getBytes("UTF-8"));
        } catch (Exception e) {
            // The stream must be closed here because this path returns before the finally block
            // below.
            try {
                fos.close();
            } catch (IOException ex) { }
            return false;
        }
        try {
            copyStream(in, fos);
        } catch (Exception e) {
            // The finally block still closes both streams before false is returned.
            return false;
        } finally {
            try {
                fos.close();
            } catch (IOException e) { }
            try {
                in.close();
            } catch (IOException e) { }
        }
        return true;
    }
}
