/*
 * A bounded queue that drops duplicates, shared between the threads that add client messages and
 * the dispatcher thread that sends them. Every method locks on the queue object itself, and
 * waiting in takeMessage releases that lock.
 */
package com.ralnevio.engine;

import android.os.Message;

import com.ralnevio.util.PBLog;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The client's messages waiting for the service. takeMessage blocks until a message is queued and
 * leaves it at the head; the dispatcher removes it once the service has answered.
 */
public class MessageBlockingQueue {
    public final int capacity;
    public final MessageFilter filter;
    /**
     * Guarded by this object's monitor; outside code reaches it only through the synchronized
     * methods or a copy.
     */
    public final LinkedList<Message> messages = new LinkedList<Message>();

    public MessageBlockingQueue(int capacity, MessageFilter filter) {
        this.capacity = capacity;
        this.filter = filter;
    }

    public synchronized void addMessage(Message msg) {
        // The duplicate check runs before the capacity check, so a duplicate is dropped silently
        // even when there is room.
        for (Message queued : messages) {
            if (filter.isDuplicate(queued, msg)) {
                return;
            }
        }
        if (messages.size() >= capacity) {
            PBLog.w("CoCoAdSDK-PunchBoxClient", "queue full, message dropped:" + msg.what);
            return;
        }
        messages.add(msg);
        // Wakes a dispatcher blocked in takeMessage.
        notifyAll();
    }

    public synchronized Message takeMessage() throws InterruptedException {
        // Checks again after every wake-up, because wait can return spuriously.
        while (messages.isEmpty()) {
            wait();
        }
        // Peeks without removing: repeated calls return the same message until remove is called.
        return messages.getFirst();
    }

    public synchronized void remove(Message msg) {
        messages.remove(msg);
    }

    public synchronized Iterator<Message> iterator() {
        // Iterates over a copy, so callers can walk it without holding the lock while the queue
        // changes.
        return new LinkedList<Message>(messages).iterator();
    }

    public synchronized int size() {
        return messages.size();
    }
}
