/*
 * Reads an HTTP response body through GZIPInputStream in 4 KB chunks into memory and decodes it as
 * UTF-8. The stream is closed even when reading throws.
 */
package com.ralnevio.bundle.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;

/**
 * Reads a gzip-encoded HTTP body as UTF-8 text.
 */
public class Gzip {

	public static String getJsonStringFromGZIP(HttpResponse response) throws IOException {
		InputStream in = new GZIPInputStream(response.getEntity().getContent());
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
