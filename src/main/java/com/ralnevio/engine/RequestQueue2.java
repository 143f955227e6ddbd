/*
 * Priority queue of DownloadRequest, ordered by the supplied comparator, that saves each new
 * request to the database before queueing it and rejects a request whose URI is already queued.
 * add is routed to enqueueRequest and poll to pollRequest, so the plain PriorityQueue calls get
 * the same handling. Polling deletes the database row of a request whose status is stateDone, but
 * only while external storage is available. takeLowPriorityDuplicate lets a non-LOW request pull
 * out a queued LOW request with the same URI.
 */
package com.ralnevio.engine;

import android.database.sqlite.SQLiteConstraintException;

import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;

import java.util.Comparator;
import java.util.PriorityQueue;

public class RequestQueue2 extends PriorityQueue<DownloadRequest> {
    private static final String TAG = "CoCoAdSDK-RequestQueue";

    public RequestQueue2(int capacity,
                         Comparator<DownloadRequest> comparator) {
        super(capacity, comparator);
    }

    /**
     * Returns the next item in the queue, or null if empty.
     */
    public DownloadRequest pollRequest() {
        PBLog.d(TAG, "poll");
        DownloadRequest downloadRequest = super.poll();
        // A finished request is still returned to the caller; only its database row is removed,
        // and only while external storage is available.
        if (null != downloadRequest && Utils.isExternalStorageAvailable()) {
            if (downloadRequest.getDownloadStatus() == StatusCodes.stateDone) {
                downloadRequest.deleteFromDatabase();
            }
        }
        return downloadRequest;
    }

    /**
     * Adds an item if an equivalent one is already found in queue, we
     * will skip it. Also, we will update the database.
     */
    public boolean enqueueRequest(DownloadRequest request) {
        // Duplicates are found by comparing URI strings in a linear scan; the new request is
        // rejected before any database write.
        for (DownloadRequest pr : this) {
            if (pr.getUri().toString().equals(request.getUri().toString())) {
                PBLog.d(TAG, "Found dup request");
                // pause current request due duplicate
                pr.setPaused(true);
                return false;
            }
        }

        PBLog.d(TAG, "Queue new request");
        long newId;
        // A positive table id means the row already exists, so the request is queued without
        // saving it again.
        if (request.getDownloadTableId() > 0) {
            PBLog.d(TAG, "downloadRequest.getDownloadTableId():"
                    + request.getDownloadTableId());
        } else {
            try {
                newId = request.saveToDatabase();
                PBLog.d(TAG, "New ID:" + newId);
            } catch (SQLiteConstraintException e) {
                PBLog.w(TAG, "The request already exist in DB.");
                return false;
            }
            // -1 from saveToDatabase is treated as a failed save and the request is not queued.
            if (newId == -1) {
                return false;
            }
            request.setDownloadTableId(newId);
        }
        // super.add is used because this class's add calls enqueueRequest and would recurse.
        return super.add(request);
    }

    @Override
    public boolean add(DownloadRequest request) {
        return enqueueRequest(request);
    }

    public DownloadRequest takeLowPriorityDuplicate(DownloadRequest request) {
        // A LOW request never takes a duplicate; otherwise the first queued LOW request with the
        // same URI is removed and returned, or null if none exists.
        if (request.getPriority() == DownloadPriority.LOW) return null;
        for (DownloadRequest dupRequest : this) {
            if (dupRequest.getUri().toString().equals(request.getUri().toString())) {
                if (dupRequest.getPriority() == DownloadPriority.LOW) {
                    // The method returns right after removing, so the for-each loop never
                    // continues over the changed queue.
                    super.remove(dupRequest);
                    return dupRequest;
                }
            }
        }
        return null;
    }

    @Override
    public DownloadRequest poll() {
        return this.pollRequest();
    }

}
