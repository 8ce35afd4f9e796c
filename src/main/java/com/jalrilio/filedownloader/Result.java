/*
 * Immutable outcome of a download task: the file's name and folder plus two flags. The file itself
 * is fetched on demand from FileDownloaderManager rather than held here.
 */
package com.jalrilio.filedownloader;

import android.content.Context;

import java.io.File;

/**
 * Result of a finished {@link FileDownloadTask}.
 */
public class Result
{
    private final String name;
    private final String folderPath;
    private final boolean isUpdate;
    private final boolean hasChanged;

    public Result(Context context, String name, String folderPath, boolean isUpdate, boolean hasChanged)
    {
        this.name = name;
        this.folderPath = folderPath;
        this.isUpdate = isUpdate;
        this.hasChanged = hasChanged;
    }

    /**
     * The downloaded file, moved from the cache into its folder on the first call.
     * @return The file
     */
    public File getFile()
    {
        // Each call asks the FileDownloaderManager singleton for the file by name and folder;
        // nothing is cached in this object.
        return FileDownloaderManager.getInstance().getFile(name, folderPath);
    }

    /**
     * @return Whether the file was already stored before the task
     */
    public boolean isUpdate()
    {
        return isUpdate;
    }

    /**
     * @return Whether the stored file has been replaced by a newer one
     */
    public boolean hasChanged()
    {
        return hasChanged;
    }

    @Override
    public String toString()
    {
        // Debug form that lists all four fields.
        return "Result{name=" + name + ", folderPath=" + folderPath + ", isUpdate=" + isUpdate + ", hasChanged=" + hasChanged + "}";
    }
}
