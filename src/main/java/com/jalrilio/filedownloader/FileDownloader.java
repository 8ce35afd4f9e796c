package com.jalrilio.filedownloader;

import android.content.Context;

import java.io.File;

/**
 * FILEDOWNLOADER FACTORY
 *
 * This class is the public interface of FileDownloader.
 */

public class FileDownloader {

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------

    private static String defaultMainDirectoryPath;

    // -------------------------------------------------------------------------
    // BUILD
    // -------------------------------------------------------------------------

    /**
     * Creates a File Downloader instance.
     *
     * @param applicationContext Android application context
     * @param isLoggingEnabled Used in order to show logs in console
     *                         (must be set to 'false' in production mode)
     */
    public static void initialize(Context applicationContext, boolean isLoggingEnabled) {
        // One of the initialize overloads must run before any other method here, because until
        // then the manager instance and the default path are null. Each call builds a new manager,
        // which deletes every file in the cache directory.
        defaultMainDirectoryPath = StorageHelper.getDefaultMainDirectory(applicationContext).getAbsolutePath();
        // Without an explicit strategy, HEADER is used.
        FileDownloaderManager.initialize(applicationContext, LastModifiedStrategy.HEADER, isLoggingEnabled);
    }

    /**
     * Creates a File Downloader instance.
     *
     * @param applicationContext Android application context
     * @param lastModifiedStrategy Choose the strategy to adopt when file with same name already exists on disk
     * @param isLoggingEnabled Used in order to show logs in console
     *                         (must be set to 'false' in production mode)
     */
    public static void initialize(Context applicationContext, LastModifiedStrategy lastModifiedStrategy, boolean isLoggingEnabled) {
        defaultMainDirectoryPath = StorageHelper.getDefaultMainDirectory(applicationContext).getAbsolutePath();
        FileDownloaderManager.initialize(applicationContext, lastModifiedStrategy, isLoggingEnabled);
    }

    /**
     * Creates a File Downloader instance with basic authentication.
     *
     * @param applicationContext Android application context
     * @param isLoggingEnabled Used in order to show logs in console
     *                         (must be set to 'false' in production mode)
     * @param username Username for basic authentication request
     * @param password Password for basic authentication request
     */
    public static void initialize(Context applicationContext, boolean isLoggingEnabled, String username,
                                  String password) {
        defaultMainDirectoryPath = StorageHelper.getDefaultMainDirectory(applicationContext).getAbsolutePath();
        // The credentials given here become an Authorization header on every task later created by
        // downloadFile.
        FileDownloaderManager.initialize(applicationContext, LastModifiedStrategy.HEADER, isLoggingEnabled,
                username, password);
    }

    /**
     * Creates a File Downloader instance with basic authentication.
     *
     * @param applicationContext Android application context
     * @param lastModifiedStrategy Choose the strategy to adopt when file with same name already exists on disk
     * @param isLoggingEnabled Used in order to show logs in console
     *                         (must be set to 'false' in production mode)
     * @param username Username for basic authentication request
     * @param password Password for basic authentication request
     */
    public static void initialize(Context applicationContext, LastModifiedStrategy lastModifiedStrategy,
                                  boolean isLoggingEnabled, String username, String password) {
        defaultMainDirectoryPath = StorageHelper.getDefaultMainDirectory(applicationContext).getAbsolutePath();
        FileDownloaderManager.initialize(applicationContext, lastModifiedStrategy, isLoggingEnabled, username, password);
    }

    // -------------------------------------------------------------------------
    // METHODS
    // -------------------------------------------------------------------------

    /**
     * @param name file name
     * @return The file, or null while it is still downloading
     */
    public static File getFile(String name) {
        // This returns null while any registered task has this name, whatever its folder.
        // Otherwise a finished copy in the cache is first moved into the folder. A File is
        // returned even if nothing exists at that path.
        return FileDownloaderManager.getInstance().getFile(name, defaultMainDirectoryPath);
    }

    /**
     * @param name file name
     * @param folderPath folder path where the file should be saved
     * @return The file, or null while it is still downloading
     */
    public static File getFile(String name, String folderPath) {
        // Works the same way, but against folderPath instead of the default internal files
        // directory.
        return FileDownloaderManager.getInstance().getFile(name, folderPath);
    }

    /**
     * @param name file name
     * @return true if file exists
     */
    public static boolean exists(String name) {
        // False while a task with this name is registered, even if an older copy is on disk.
        return FileDownloaderManager.getInstance().exists(name, defaultMainDirectoryPath);
    }

    /**
     * @param name file name
     * @param folderPath folder path where the file should be saved
     * @return true if file exists
     */
    public static boolean exists(String name, String folderPath) {
        return FileDownloaderManager.getInstance().exists(name, folderPath);
    }

    /**
     * @param name file name
     * @return True if the file was deleted. A file currently downloading will not be deleted.
     * False in other cases.
     */
    public static boolean deleteFile(String name) {
        // Also false when the file is missing or File.delete fails.
        return FileDownloaderManager.getInstance().deleteFile(name, defaultMainDirectoryPath);
    }

    /**
     * @param name file name
     * @param folderPath folder path where the file should be saved
     * @return True if the file was deleted. A file currently downloading will not be deleted.
     * False in other cases.
     */
    public static boolean deleteFile(String name, String folderPath) {
        return FileDownloaderManager.getInstance().deleteFile(name, folderPath);
    }

    /**
     * Delete the files of both main folder and cache folder.
     * Does nothing while a download is running.
     */
    public static void deleteAll() {
        // Skipped entirely while any task is registered, in any folder. Besides the folder, the
        // whole cache directory is emptied, including finished downloads that getFile has not yet
        // moved.
        FileDownloaderManager.getInstance().deleteAll(defaultMainDirectoryPath);
    }

    /**
     * Delete the files of both main folder and cache folder.
     * Does nothing while a download is running.
     * @param folderPath main folder path
     */
    public static void deleteAll(String folderPath) {
        FileDownloaderManager.getInstance().deleteAll(folderPath);
    }

    /**
     * List all saved files in the main folder
     * @return array of list
     */
    public static File[] listFiles() {
        // Names of registered tasks are filtered out. File.listFiles returns null when the folder
        // does not exist.
        return FileDownloaderManager.getInstance().listFiles(defaultMainDirectoryPath);
    }

    /**
     * List all saved files in the main folder
     * @param folderPath main folder path
     * @return array of list
     */
    public static File[] listFiles(String folderPath) {
        return FileDownloaderManager.getInstance().listFiles(folderPath);
    }

    /**
     * Download a file
     * @param url the targeted URL file
     * @param name name of the file
     * @return an instance of FileDownloadTask needed to execute the task
     */
    public static FileDownloadTask downloadFile(String url, String name) {
        // This only builds the task. Nothing is requested until execute or sync is called on it.
        return FileDownloaderManager.getInstance().downloadFile(url, name, defaultMainDirectoryPath);
    }

    /**
     * Download a file
     * @param url the targeted URL file
     * @param name name of the file
     * @param folderPath folder path where the file should be saved
     * @return an instance of FileDownloadTask needed to execute the task
     */
    public static FileDownloadTask downloadFile(String url, String name, String folderPath) {
        return FileDownloaderManager.getInstance().downloadFile(url, name, folderPath);
    }

    /**
     * Cancel all pending tasks
     */
    public static void cancelAll() {
        // Only registered tasks are cancelled. Tasks that were created but never started are not
        // registered and are unaffected.
        FileDownloaderManager.getInstance().cancelAll();
    }
}
