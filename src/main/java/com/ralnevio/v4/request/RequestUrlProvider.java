/*
 * Implementations compute the url on each call; none is stored here.
 */
package com.ralnevio.v4.request;

/**
 * Gives the url of a request when it is sent.
 */
public interface RequestUrlProvider {
	String getUrl();
}
