/*
 * Lets the logging code read an ad's info string as key/value pairs. parseQuery splits the string
 * on & and hands each part to parseKeyValue.
 */
package com.ralnevio.util;

import android.net.Uri;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits url query strings: "a=1&b=2" into a map, "a=1" into a pair.
 */
public class QueryParser {

	/**
	 * Key and raw (still encoded) value; a part without '=' gives an empty value.
	 */
	public static Pair<String, String> parseKeyValue(String part) {
		// Only the first = splits, so a=b=c gives key a and value b=c.
		int eq = part.indexOf('=');
		if (eq < 0) {
			return new Pair<String, String>(part, "");
		}
		return new Pair<String, String>(part.substring(0, eq), part.substring(eq + 1));
	}

	/**
	 * The decoded values by key; a null query gives an empty map.
	 */
	public static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null) {
			return params;
		}
		for (String part : query.split("&")) {
			// Empty parts, as in a&&b, are skipped. A repeated key keeps its last value, because
			// put overwrites.
			if (part.length() == 0) {
				continue;
			}
			Pair<String, String> kv = parseKeyValue(part);
			params.put(kv.first, Uri.decode(kv.second));
		}
		return params;
	}
}
