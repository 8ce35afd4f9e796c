package com.jalrilio.filedownloader;

import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * FileDownloadTask is the main class used to create, execute or cancel a task.
 *
 */
public class FileDownloadTask {

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------

    private Context context;
    private String url;
    private String name;
    private String folderPath;
    private List<Query> queries;
    private List<Header> headers;
    private LastModifiedStrategy lastModifiedStrategy;

    /**
     * A task runs at most once. After execute or sync it stays running until a terminal state sets
     * executed, and after cancel it stays cancelled. addQuery, addHeader, execute and sync all do
     * nothing once any of the three flags is set.
     */
    private boolean running = false;
    private boolean cancelled = false;
    private boolean executed = false;

    private DownloadRunnable downloadRunnable;
    private Thread currentThread;

    /**
     * isUpdate is decided by state 0 or 1, and hasChanged by state 2 during an update. Both go
     * into the Result passed to onFinish.
     */
    private boolean isUpdate;
    private boolean hasChanged;
    private boolean isSync;

    private Callback mCallback;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    public FileDownloadTask(Context context, String url, String name, String folderPath, LastModifiedStrategy lastModifiedStrategy) {
        this.context = context;
        this.url = url;
        this.name = name;
        this.folderPath = folderPath;
        this.lastModifiedStrategy = lastModifiedStrategy;

        queries = new ArrayList<>();
        headers = new ArrayList<>();

        // This works because every state flag is still false here. The same call after execute
        // would be ignored.
        addHeader("User-Agent", Constants.USER_AGENT);
    }

    public FileDownloadTask(Context context, String url, String name, String folderPath, LastModifiedStrategy lastModifiedStrategy,
                            String username, String password) {
        this(context, url, name, folderPath, lastModifiedStrategy);

        // Basic authentication header, only when both credentials are given
        if (username != null && password != null) {
            // The value is "Basic " followed by the Base64 of "username:password", e.g.
            // "user:pass" encodes to dXNlcjpwYXNz.
            addHeader("Authorization", "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP));
        }
    }

    // -------------------------------------------------------------------------
    // Getters
    // -------------------------------------------------------------------------

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    // -------------------------------------------------------------------------
    // Config methods
    // -------------------------------------------------------------------------

    /**
     * Reset the LastModifiedStrategy of this FileDownloadTask
     * @param lastModifiedStrategy The new LastModifiedStrategy to use by this FileDownloadTask
     */
    public void setLastModifiedStrategy(LastModifiedStrategy lastModifiedStrategy) {
        this.lastModifiedStrategy = lastModifiedStrategy;
    }

    /**
     * Add HTTP query parameter for the request.
     * Only usable if the task is not executed.
     * @param key Query name
     * @param value Query value
     * @return This owner
     */
    public FileDownloadTask addQuery(String key, String value) {
        // A late call is dropped without an error but still returns this, so chained calls keep
        // working.
        if (!isRunning() && !isCancelled() && !isExecuted()) {
            Query query = new Query(key, value);

            Logger.i("Adding query:" +  query + " for task:" + this);

            queries.add(query);
        }

        return this;
    }

    /**
     * Add header for the HTTP request.
     * Only usable if the task is not executed.
     * @param key Header name
     * @param value Header value
     * @return This owner
     */
    public FileDownloadTask addHeader(String key, String value) {
        if (!isRunning() && !isCancelled() && !isExecuted()) {
            Header header = new Header(key, value);

            Logger.i("Adding header:" +  header + " for task:" + this);

            headers.add(header);
        }

        return this;
    }

    // -------------------------------------------------------------------------
    // Runnable methods
    // -------------------------------------------------------------------------

    /**
     * Execute the task in the background
     * @param mCallback Callback to notify the owner of interesting events
     */
    public void execute(Callback mCallback) {
        if (!isRunning() && !isCancelled() && !isExecuted()) {

            Logger.i("Adding to the worker queue task:" + this);

            // The flags are set before the runnable is queued, so a second execute or sync on this
            // task is refused at once.
            running = true;
            hasChanged = false;
            isSync = false;

            downloadRunnable = new DownloadRunnable(new DownloadCallback());

            // This must be set before the runnable is submitted, because handleDownloadState and
            // handleProgress drop every report while mCallback is null.
            this.mCallback = mCallback;

            // Set the task in the ThreadPool queue
            if (!FileDownloaderManager.getInstance().execute(this)) {
                Logger.i("Task already running:" + this);
                running = false;
            }
        } else {
            Logger.i("Can't execute task:" + this);
        }
    }

    /**
     * Synchronous version of the execute method, run on the calling thread
     * @param mCallback Callback to notify the owner of interesting events
     */
    public void sync(Callback mCallback) {
        // The checks match execute, but the download runs on the calling thread and blocks until
        // the runnable returns.
        if (!isRunning() && !isCancelled() && !isExecuted()) {

            Logger.i("Synchrone task:" + this);

            running = true;
            hasChanged = false;
            // With isSync set, state changes are resolved directly on this thread. Progress
            // updates are still posted to the UI thread.
            isSync = true;

            downloadRunnable = new DownloadRunnable(new DownloadCallback());

            this.mCallback = mCallback;

            // This registers the name, so the manager treats the file as downloading while run()
            // is in progress.
            FileDownloaderManager.getInstance().addTask(this);
            downloadRunnable.run();
        } else {
            Logger.i("Can't execute task:" + this);
        }
    }

    /**
     * Cancel the task if it is running.
     */
    public void cancel() {
        // Only a running task can be cancelled. A task that has not started, or has already
        // finished, is left unchanged.
        if (isRunning() && !isCancelled() && !isExecuted()) {

            Logger.i("Cancelling task:" + this);

            cancelled = true;
            // The manager interrupts the download thread if one has started, drops the runnable
            // from the pool queue if it has not, and unregisters the task.
            FileDownloaderManager.getInstance().stopTask(this);
        }
    }

    // -------------------------------------------------------------------------
    // State methods
    // -------------------------------------------------------------------------

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized boolean isExecuted() { return executed; }

    // Used by FileDownloaderManager to retrieve the runnable it passes to the ThreadPool
    DownloadRunnable getDownloadRunnable() {
        return downloadRunnable;
    }

    // Used by FileDownloaderManager to stop this task
    synchronized Thread getCurrentThread() {
        return currentThread;
    }

    // -------------------------------------------------------------------------
    // Helper methods
    // -------------------------------------------------------------------------

    private void eraseIncompleteFile() {
        Logger.i("Remove incomplete file from task:" +  this);

        StorageHelper.deleteCacheFile(context, name);
    }

    // Applies a state code reported by the DownloadRunnable
    private void resolveState(int state) {
        switch (state) {
            case DownloadRunnable.DOWNLOAD_STATE_FIRST_DOWNLOAD:
                isUpdate = false;
                break;
            case DownloadRunnable.DOWNLOAD_STATE_UPDATE:
                isUpdate = true;
                // onUpdate receives the file currently in folderPath.
                mCallback.onUpdate(StorageHelper.getFile(name, folderPath));
                break;
            case DownloadRunnable.DOWNLOAD_STATE_DOWNLOAD_START:
                if (isUpdate) {
                    hasChanged = true;
                    mCallback.onUpdateStart();
                } else {
                    mCallback.onFirstDownloadStart();
                }
                break;
            case DownloadRunnable.DOWNLOAD_STATE_FINISH:
                running = false;
                executed = true;
                // When an update never reached state 2, any cache copy is erased, so getFile
                // cannot move it over the file already in folderPath.
                if (isUpdate && !hasChanged) {
                    eraseIncompleteFile();
                }
                // The task is unregistered before onFinish so the callback can use getFile or
                // exists for this name. While it is registered they return null and false.
                FileDownloaderManager.getInstance().removeTask(this);
                mCallback.onFinish(new Result(context, name, folderPath, isUpdate, hasChanged));
                break;
            case DownloadRunnable.DOWNLOAD_STATE_ERROR_NO_CONNECTION:
                running = false;
                executed = true;
                FileDownloaderManager.getInstance().removeTask(this);
                // Unlike the other failures, this one leaves the cache file in place.
                mCallback.onFailure(FileDownloadError.NO_CONNECTION);
                break;
            case DownloadRunnable.DOWNLOAD_STATE_ERROR_TIME_OUT:
                running = false;
                executed = true;
                eraseIncompleteFile();
                FileDownloaderManager.getInstance().removeTask(this);
                mCallback.onFailure(FileDownloadError.TIME_OUT);
                break;
            case DownloadRunnable.DOWNLOAD_STATE_ERROR_NOT_AVAILABLE:
                running = false;
                executed = true;
                eraseIncompleteFile();
                FileDownloaderManager.getInstance().removeTask(this);
                mCallback.onFailure(FileDownloadError.NOT_AVAILABLE);
                break;
            case DownloadRunnable.DOWNLOAD_STATE_ERROR_WRITE:
                running = false;
                executed = true;
                eraseIncompleteFile();
                FileDownloaderManager.getInstance().removeTask(this);
                mCallback.onFailure(FileDownloadError.WRITE_ERROR);
                break;
            case DownloadRunnable.DOWNLOAD_STATE_ERROR_UNKNOWN:
                running = false;
                executed = true;
                eraseIncompleteFile();
                FileDownloaderManager.getInstance().removeTask(this);
                mCallback.onFailure(FileDownloadError.UNKNOWN);
                break;
            case DownloadRunnable.DOWNLOAD_STATE_CANCELLED:
                running = false;
                executed = true;
                // This code erases the cache file but neither unregisters the task nor notifies
                // the callback.
                eraseIncompleteFile();
                break;
            case DownloadRunnable.DOWNLOAD_STATE_UNAUTHORIZED:
                running = false;
                executed = true;
                eraseIncompleteFile();
                FileDownloaderManager.getInstance().removeTask(this);
                mCallback.onFailure(FileDownloadError.UNAUTHORIZED);
                break;
        }
    }

    // -------------------------------------------------------------------------
    // Equality
    // -------------------------------------------------------------------------

    @Override
    public boolean equals(Object obj) {
        // Tasks are equal when their names match, whatever their url or folder. The manager relies
        // on this to keep one registered task per name.
        return  obj instanceof FileDownloadTask && name.equals(((FileDownloadTask) obj).name);
    }

    @Override
    public String toString() {
        return "(file: " + name + ")";
    }

    // -------------------------------------------------------------------------
    // Callbacks
    // -------------------------------------------------------------------------

    private class DownloadCallback implements DownloadRunnable.TaskRunnableDownloadMethods {

        /*
         * Gets the context enclosed by the downloadTask instance.
         * @returns The downloadTask context
         */
        @Override
        public Context getContext() {
            return context;
        }

        /*
         * Gets the URL enclosed by the downloadTask instance.
         * @returns The downloadTask URL
         */
        @Override
        public String getUrl() {
            return url;
        }

        /*
         * Gets the name of the downloaded file
         * @returns The downloadTask name
         */
        @Override
        public String getName() {
            return name;
        }

        /*
        * Gets the main folder path in the filesystem
        * @returns The main folder path in the filesystem
        */
        @Override
        public String getFolderPath() {
            return folderPath;
        }

        @Override
        public List<Query> getQueries() {
            // These are the live lists, not copies. addQuery and addHeader stop changing them once
            // the task has started.
            return queries;
        }

        @Override
        public List<Header> getHeaders() {
            return headers;
        }

        @Override
        public LastModifiedStrategy getLastModifiedStrategy() {
            return lastModifiedStrategy;
        }

        @Override
        public synchronized void setDownloadThread(Thread thread) {
            currentThread = thread;
        }

        /*
         * Handles the current state of the downloading process,
         * on the UI thread unless the task is synchronous.
         * @param The current state
         */
        @Override
        public void handleDownloadState(final int state) {
            if (mCallback != null) {
                // Asynchronous tasks resolve states on the UI thread, so both the callbacks and
                // the flag changes in resolveState happen there. Synchronous tasks resolve on the
                // downloading thread.
                if (!isSync) {
                    FileDownloaderManager.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resolveState(state);
                        }
                    });
                } else {
                    resolveState(state);
                }
            }
        }

        @Override
        public void handleProgress(final long progress, final long contentLength) {
            // Progress is always posted to the UI thread, even for a synchronous task.
            if (mCallback != null) {
                FileDownloaderManager.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onProgressUpdate(progress, contentLength);
                    }
                });
            }
        }
    }
}
