package com.jalrilio.filedownloader;

import java.io.File;

/**
 * Callback notified of the events of a {@link FileDownloadTask}. Asynchronous tasks call it on the
 * UI thread.
 */
public interface Callback
{
    /**
     * The file is not stored yet and its download starts.
     */
    void onFirstDownloadStart();

    /**
     * The file is already stored and is checked for an update.
     * @param oldFile The file currently stored
     */
    void onUpdate(File oldFile);

    /**
     * The stored file has changed on the server and its new version is downloading.
     */
    void onUpdateStart();

    /**
     * @param totalSize Size of the file in bytes, -1 when the server does not tell
     * @param currentSize Bytes downloaded so far
     */
    void onProgressUpdate(long totalSize, long currentSize);

    /**
     * The task has finished, downloaded or found unchanged.
     * @param result The {@link Result} of the task
     */
    void onFinish(Result result);

    /**
     * The task has failed.
     * @param fileDownloadError The reason
     */
    void onFailure(FileDownloadError fileDownloadError);
}
