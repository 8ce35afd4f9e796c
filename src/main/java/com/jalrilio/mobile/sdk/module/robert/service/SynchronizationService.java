/*
 * Sends stored pending requests over OkHttp and updates the store from each outcome. Both public
 * triggers queue a task on one single-thread executor, so syncs never overlap and run in the order
 * they were submitted. The manual path sends requests of every strategy and reports progress and
 * each outcome to a callback, which decides whether a failed request stays stored; the automatic
 * path sends only SYNC_AT_CONNECTION requests and keeps every failure. Both paths drop requests
 * older than the caching delay, raise the attempt count before sending and save a kept request
 * back.
 */
package com.jalrilio.mobile.sdk.module.robert.service;

import com.jalrilio.mobile.sdk.module.robert.SyncCallback;
import com.jalrilio.mobile.sdk.module.robert.mapper.RequestMapper;
import com.jalrilio.mobile.sdk.module.robert.model.PendingRequest;
import com.jalrilio.mobile.sdk.module.robert.model.SyncStrategy;
import com.jalrilio.mobile.sdk.module.robert.repository.RobertRepository;
import com.jalrilio.mobile.sdk.module.robert.util.Logger;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This service handle the synchronization of pending requests.
 */
public class SynchronizationService {

    /**
     * Used for every send; its timeouts bound how long each blocking execute can hold the single
     * sync thread.
     */
    private OkHttpClient client;
    private ThreadPoolExecutor executor;

    public SynchronizationService(OkHttpClient client) {
        this.client = client;
        // One worker thread takes tasks in order, so a trigger made during a sync waits until that
        // sync ends.
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }


    /**
     * Manual sync of all pending requests.
     */
    public void manualSync(final SyncCallback callback, final long cachingDelay) {
        Logger.d("Manual synchronization triggered !");
        // Returns at once; the sync runs on the executor thread, so the callback methods are
        // called from that thread.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                sync(client, callback, cachingDelay);
            }
        });
    }

    /**
     * Auto sync of the pending requests using the sync-at-connection strategy.
     */
    public void autoSync(final long cachingDelay) {
        Logger.i("Auto synchronization triggered !");
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Passing a SyncStrategy selects the callback-free overload.
                sync(client, SyncStrategy.SYNC_AT_CONNECTION, cachingDelay);
            }
        });
    }

    /**
     * Sync pending requests - execution blocks until all the requests have been answered.
     *
     * @param callback The callback interface.
     * @param cachingDelay the maximum caching delay for a pending request, if the caching
     *                     delay is finished, the request is removed from the cache.
     */
    private static void sync(OkHttpClient client, SyncCallback callback, long cachingDelay) {
        // Reads requests of every strategy, oldest first.
        List<PendingRequest> requests = RobertRepository.findAllOrderByTimestamp();


        // Remove with expired timestamp
        Logger.i("Removing expired requests");
        Iterator<PendingRequest> iter = requests.iterator();
        while(iter.hasNext()) {
            PendingRequest request = iter.next();
            // A request expires when its creation time plus cachingDelay is before now; for
            // example, one created at 1000 with a delay of 500 is removed once the clock passes
            // 1500.
            if (request.getTimestamp() + cachingDelay < System.currentTimeMillis()) {
                Logger.d("Removing expired request: " + request.getRequest().toString());
                RobertRepository.remove(request.getId());
                // Also dropped from the list, so totalCount below counts only live requests.
                iter.remove();
            }
        }

        // Send pending requests
        Logger.i("Sending pending requests");
        // Taken after the expired requests are removed; currentCount starts at 1 so the first
        // onProgress reports 1 of totalCount.
        int totalCount = requests.size();
        int currentCount = 1;
        for (PendingRequest pendingRequest : requests) {
            Response response = null;
            try {
                Request.Builder requestBuilder = RequestMapper.map(pendingRequest.getRequest()).newBuilder();
                // Counted before sending, so a stored count of 1 goes out as 2; the higher count
                // lasts only if the request is saved again below.
                pendingRequest.newAttempt();
                requestBuilder.header("X-Attempt-Count", Integer.toString(pendingRequest.getAttemptCount()));
                response = client.newCall(requestBuilder.build()).execute();
                Logger.i("Receiving response for request: " + pendingRequest.getRequest().toString());
                // Progress is reported once per request, whether it was accepted, rejected or
                // threw an IOException, so the last call reports totalCount of totalCount.
                callback.onProgress(currentCount++, totalCount);
                // Success means the status is in the request's accepted list; with the default
                // list, 204 succeeds and 304 does not.
                if (pendingRequest.getAcceptedCodes().getHttpCodes().contains(response.code())) {
                    Logger.d("Request match accepted codes: " + pendingRequest.getRequest().toString() + ", code received: " + response.code());
                    RobertRepository.remove(pendingRequest.getId());
                    callback.onSuccess(pendingRequest.getTag(), response, pendingRequest.getRequest());
                } else {
                    // onError returning false drops the request; true saves it with its higher
                    // attempt count so a later sync retries it.
                    if (!callback.onError(pendingRequest.getTag(), response, pendingRequest.getRequest())) {
                        Logger.d("Request match accepted codes (removed from cache): " + pendingRequest.getRequest().toString() + ", code received: " + response.code());
                        RobertRepository.remove(pendingRequest.getId());
                    } else {
                        Logger.d("Request match accepted codes (kept in cache): " + pendingRequest.getRequest().toString() + ", code received: " + response.code());
                        RobertRepository.save(pendingRequest);
                    }
                }
            } catch (IOException e) {
                Logger.e("Request fail: " + pendingRequest.getRequest().toString(), e);
                callback.onProgress(currentCount++, totalCount);
                // An IOException means no response was received; onFailure decides whether to keep
                // the request, the same way onError does.
                if (!callback.onFailure(pendingRequest.getTag(), pendingRequest.getRequest(), e)) {
                    RobertRepository.remove(pendingRequest.getId());
                } else {
                    RobertRepository.save(pendingRequest);
                }
            } finally {
                // Closing releases the response body on every path; response stays null when
                // execute throws.
                if (response != null) {
                    response.close();
                }
            }
        }

    }

    /**
     * Sync pending requests - execution blocks until all the requests have been answered.
     *
     * @param strategy the sync strategy
     * @param cachingDelay the maximum caching delay for a pending request, if the caching
     *                     delay is finished, the request is removed from the cache.
     */
    private static void sync(OkHttpClient client, SyncStrategy strategy, long cachingDelay) {
        // Only requests with the given strategy are read, so requests with other strategies are
        // never touched by auto sync.
        List<PendingRequest> requests = RobertRepository.findAllByStrategyOrderByTimestamp(strategy);
        for (final PendingRequest pendingRequest : requests) {
            // Same expiry rule as the manual path, checked inside the send loop instead of in a
            // first pass.
            if (pendingRequest.getTimestamp() + cachingDelay < System.currentTimeMillis()) {
                Logger.d("Removing expired request: " + pendingRequest.getRequest().toString());
                RobertRepository.remove(pendingRequest.getId());
            } else {
                Response response = null;
                try {
                    Request.Builder requestBuilder = RequestMapper.map(pendingRequest.getRequest()).newBuilder();
                    pendingRequest.newAttempt();
                    requestBuilder.header("X-Attempt-Count", Integer.toString(pendingRequest.getAttemptCount()));
                    response = client.newCall(requestBuilder.build()).execute();
                    if (pendingRequest.getAcceptedCodes().getHttpCodes().contains(response.code())) {
                        Logger.d("Request success: " + pendingRequest.getRequest().toString());
                        RobertRepository.remove(pendingRequest.getId());
                    } else {
                        // A status outside the accepted codes always keeps the request, saved with
                        // its higher attempt count.
                        RobertRepository.save(pendingRequest);
                    }
                } catch (IOException e) {
                    Logger.d("Request fail: " + pendingRequest.getRequest().toString());
                    // Network failures are kept as well; with no callback to drop them, only
                    // expiry removes them.
                    RobertRepository.save(pendingRequest);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        }
    }

}
