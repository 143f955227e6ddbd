/*
 * Enumerates ad sources; CHANCE is the only value.
 */
package com.ralnevio.ads.adadapters;

/**
 * The source of an ad handled by {@link AdWrapper}.
 */
public enum AdVendor {
	CHANCE
}
