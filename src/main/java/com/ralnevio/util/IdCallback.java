/*
 * A callback contract that hands a single id string to its implementer.
 */
package com.ralnevio.util;

public interface IdCallback {
    void onIdReceived(String id);
}
