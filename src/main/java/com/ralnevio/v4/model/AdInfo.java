package com.ralnevio.v4.model;

/**
 * The monitoring information of a native ad answer; the API ad logic keeps a field of this type.
 */
public class AdInfo {
}
