/*
 * Two messages count as duplicates only when their what values match and that value is 3, 5, 6 or
 * 7; any other kind, such as two downloads with what 1, can be queued repeatedly.
 */
package com.ralnevio.engine;

import android.os.Message;

/**
 * Decides whether a client message is already queued: a query (what 3, 5, 6, 7) is queued once.
 */
public class MessageFilter {

    public boolean isDuplicate(Message queued, Message incoming) {
        if (queued.what != incoming.what) {
            return false;
        }
        switch (incoming.what) {
            case 3:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }
}
