/*
 * Keeps one process-wide manager that runs download runnables on a thread pool, keeps the list of
 * registered tasks, and answers file queries while downloads are in progress. A task joins the
 * list through execute (pool) or addTask (caller's thread), and leaves it through removeTask or
 * stopTask. getFile, exists, deleteFile, listFiles and deleteAll check that list by file name, so
 * a file is hidden or protected while a task with the same name is registered. Task callbacks
 * reach the UI thread through runOnUiThread. getInstance returns null until one of the initialize
 * methods has run.
 */
package com.jalrilio.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class manages the FileDownloader::DownloadRunnable ThreadPool.
 *
 */
class FileDownloaderManager {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    // Max pool
    private static final int MAXIMUM_POOL_SIZE = 8;

    // Keep alive time of idle threads
    private static final int KEEP_ALIVE_TIME = 1;

    // Unit for KEEP_ALIVE_TIME
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------

    private static FileDownloaderManager instance;

    /**
     * Application context; supplies the cache directory for every cache lookup and is handed to
     * each new task.
     */
    private Context context;
    /**
     * Both stay null unless the five-argument initialize is used; isBasicAuthorization needs both
     * to be non-null.
     */
    private String username;
    private String password;
    private LastModifiedStrategy lastModifiedStrategy;

    // The work queue for the download pool
    private final BlockingQueue<Runnable> mDownloadWorkQueue;

    // Tasks currently registered
    private final List<FileDownloadTask> mFileDownloadTasks;

    // A managed pool of background download threads
    private final ThreadPoolExecutor mDownloadThreadPool;

    // A Handler running on the UI thread
    private Handler mHandler;

    // The number of cores on the current device
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors() < MAXIMUM_POOL_SIZE ? Runtime.getRuntime().availableProcessors() : MAXIMUM_POOL_SIZE;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    private FileDownloaderManager(Context context, LastModifiedStrategy lastModifiedStrategy, boolean isLoggingEnabled) {
        this.context = context;
        this.lastModifiedStrategy = lastModifiedStrategy;

        // The logging flag is static on Logger, so each initialize changes it for the whole
        // process.
        Logger.setLoggingEnable(isLoggingEnabled);

        // Instantiates the queue of Runnables as a LinkedBlockingQueue
        mDownloadWorkQueue = new LinkedBlockingQueue<Runnable>();

        // Instantiates the list of registered tasks
        mFileDownloadTasks = new ArrayList<>();

        // Creates a thread pool manager
        mDownloadThreadPool =  new ThreadPoolExecutor(
                NUMBER_OF_CORES,        // Initial pool size
                MAXIMUM_POOL_SIZE,      // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mDownloadWorkQueue);

        // Handler bound to the UI thread
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The credentials are set after delegating, so the three-argument constructor leaves them null
     * and this one fills them in.
     */
    private FileDownloaderManager(Context context, LastModifiedStrategy lastModifiedStrategy, boolean isLoggingEnabled, String username, String password) {
        this(context, lastModifiedStrategy, isLoggingEnabled);
        this.username = username;
        this.password = password;
    }

    // -------------------------------------------------------------------------
    // Singleton pattern
    // -------------------------------------------------------------------------

    public static synchronized void initialize(Context context, LastModifiedStrategy lastModifiedStrategy, boolean isLoggingEnabled) {
        // Each call builds a fresh manager and replaces any earlier instance, along with its task
        // list and pool.
        instance = new FileDownloaderManager(context, lastModifiedStrategy, isLoggingEnabled);

        DatabaseHandler.initialize(context);

        // Removes every file in the cache directory at startup. Without this, getFile could later
        // move a stale cache file with a matching name into the main folder.
        instance.clearCache();
    }

    public static synchronized void initialize(Context context, LastModifiedStrategy lastModifiedStrategy, boolean isLoggingEnabled, String username, String password) {
        instance = new FileDownloaderManager(context, lastModifiedStrategy, isLoggingEnabled, username, password);

        DatabaseHandler.initialize(context);

        instance.clearCache();
    }

    /**
     * Returns null if no initialize call has run yet, so every FileDownloader method needs
     * initialization first.
     */
    public static synchronized FileDownloaderManager getInstance() {
        return instance;
    }

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------

    public File getFile(String name, String folderPath) {
        // File that has not finished downloading can not be provided
        if (isFileDownloading(name)) {
            // Returns null while any registered task has this name, even if an older copy is
            // already in the folder.
            return null;
        }

        // Check cache folder first and move file to main folder when the downloading
        // has been done.
        if (StorageHelper.existsCacheFile(context, name)) {
            // The boolean result of the move is ignored; if the move fails, the File returned
            // below may not exist.
            StorageHelper.move(context, name, folderPath);
        }

        // Only builds the path; the caller must check whether the file exists.
        return StorageHelper.getFile(name, folderPath);
    }

    public boolean exists(String name, String folderPath) {
        // A file that is still downloading is not ready to be used.
        if (isFileDownloading(name)) {
            Logger.d("exists: is download");
            return false;
        }

        // Only the main folder is checked, so a file that is only in the cache directory reports
        // false until getFile moves it.
        return StorageHelper.existsFile(name, folderPath);
    }

    public boolean deleteFile(String name, String folderPath) {
        // Can't delete file while it is downloading
        if (isFileDownloading(name)) {
            return false;
        }

        return StorageHelper.deleteFile(name, folderPath);
    }

    public synchronized void deleteAll(String folderPath) {
        // Do not accept call if there is active Downloader
        if (mFileDownloadTasks.isEmpty()) {
            // Clears both the main folder and the cache directory. If any task is registered,
            // including a synchronous one, the call does nothing and gives no sign of it.
            StorageHelper.deleteAll(context, folderPath);
        }
    }

    public File[] listFiles(String folderPath) {
        // Takes a snapshot of the names under the lock, so the filter never walks the shared list
        // while other threads change it.
        final List<String> filenames = downloadingFilenames();

        return StorageHelper.listFiles(folderPath, new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Matching is by name only. A completed file called "a.pdf" is hidden while a new
                // task for "a.pdf" is registered.
                return !filenames.contains(name);
            }
        });
    }

    public FileDownloadTask downloadFile(String url, String name, String folderPath) {
        Logger.d("Request download file: " + name + " at url: " + url);

        // Basic auth is used only if both credentials are non-null; if only one is set, a task
        // without the Authorization header is created.
        return isBasicAuthorization() ? new FileDownloadTask(context, url, name, folderPath, lastModifiedStrategy, username, password) : new FileDownloadTask(context, url, name, folderPath, lastModifiedStrategy);
    }

    public synchronized void cancelAll() {
        // Iterates over a copy because cancel reaches stopTask and then removeTask, which changes
        // mFileDownloadTasks. Iterating the live list would throw ConcurrentModificationException.
        // The nested removeTask call re-enters the same monitor, which Java allows.
        for (FileDownloadTask task : new ArrayList<>(mFileDownloadTasks)) {
            task.cancel();
        }
    }

    // -------------------------------------------------------------------------
    // Instance Methods
    // -------------------------------------------------------------------------
    public boolean execute(FileDownloadTask task) {
        synchronized (this) {
            // contains uses FileDownloadTask.equals, which compares names. A second task for the
            // same file name is rejected even if it is a different object, and the caller then
            // resets its running flag.
            if (mFileDownloadTasks.contains(task)) {
                return false;
            }
            mFileDownloadTasks.add(task);
        }
        // Submitted after the lock is released, so the pool call never runs while the manager's
        // monitor is held.
        mDownloadThreadPool.execute(task.getDownloadRunnable());
        return true;
    }

    public void stopTask(FileDownloadTask task) {
        // The thread is set by the runnable through setDownloadThread. It is null if the runnable
        // has not started, and then only the queue removal below has an effect.
        Thread thread = task.getCurrentThread();
        DownloadRunnable runnable = task.getDownloadRunnable();

        if (thread != null) {
            thread.interrupt();
        }

        if (runnable != null) {
            // Removes the runnable from the pool queue only if it has not been picked up yet; a
            // runnable that has already started is not affected.
            mDownloadThreadPool.remove(runnable);
        }

        removeTask(task);
    }

    /**
     * Used by the synchronous path: it runs the same name-based duplicate check as execute, but
     * submits nothing, because the caller runs the runnable itself.
     */
    public synchronized boolean addTask(FileDownloadTask task) {
        synchronized (mFileDownloadTasks) {
            if (mFileDownloadTasks.contains(task)) {
                return false;
            }
            mFileDownloadTasks.add(task);
        }
        return true;
    }

    public synchronized void removeTask(FileDownloadTask task) {
        // Because equals compares names, this removes the first registered task with the same
        // name.
        mFileDownloadTasks.remove(task);
    }

    // -------------------------------------------------------------------------
    // Interface Methods
    // -------------------------------------------------------------------------

    // Posts the runnable to the UI thread
    public void runOnUiThread(Runnable runnable) {
        // The Handler is bound to the main looper, so posted runnables run on the UI thread in the
        // order they were posted.
        mHandler.post(runnable);
    }

    // -------------------------------------------------------------------------
    // Helper methods
    // -------------------------------------------------------------------------

    private synchronized boolean isFileDownloading(String name) {
        // A linear scan under the manager's monitor, so the check stays consistent with concurrent
        // add and remove calls.
        for (FileDownloadTask task : mFileDownloadTasks) {
            if (task.getName().equals(name)) {
                return true;
            }
        }

        return false;
    }

    private synchronized List<String> downloadingFilenames() {
        List<String> filenames = new ArrayList<>();
        for (FileDownloadTask task : mFileDownloadTasks) {
            filenames.add(task.getName());
        }

        return filenames;
    }

    private void clearCache() {
        Logger.d("delete all files from cache");

        // Clears DownloadingRepository before deleting the cache files.
        DownloadingRepository.deleteAll();
        for (File file : StorageHelper.listCachedFiles(context)) {
            StorageHelper.deleteCacheFile(context, file.getName());
        }
    }

    private boolean isBasicAuthorization() {
        // Both credentials are required; a single null falls back to unauthenticated tasks.
        return username != null && password != null;
    }
}
