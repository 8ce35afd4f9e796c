package com.jalrilio.filedownloader;

import java.io.File;

/**
 * Adapter implementing {@link Callback} to override only desired methods
 */
public abstract class CallbackAdapter implements Callback
{
    /**
     * Every callback here does nothing, so a subclass overrides only the events it handles and
     * need not call super.
     */
    @Override
    public void onFirstDownloadStart()
    {
        // Empty
    }

    @Override
    public void onUpdate(File oldFile)
    {
        // Empty
    }

    @Override
    public void onUpdateStart()
    {
        // Empty
    }

    @Override
    public void onProgressUpdate(long totalSize, long currentSize)
    {
        // Empty
    }

    @Override
    public void onFinish(Result result)
    {
        // Empty
    }

    @Override
    public void onFailure(FileDownloadError fileDownloadError)
    {
        // Empty
    }
}
