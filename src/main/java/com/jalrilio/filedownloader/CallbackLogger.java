/*
 * Writes each download callback to the debug log under the tag given to the constructor.
 * Subclasses override only the events they need to act on beyond logging.
 */
package com.jalrilio.filedownloader;

import android.util.Log;

import java.io.File;

/**
 * Callback implementation to create a logger with the desired tag
 */
public abstract class CallbackLogger implements Callback
{
    private String tag;

    public CallbackLogger(String tag)
    {
        this.tag = tag;
    }

    @Override
    public void onFirstDownloadStart()
    {
        Log.d(tag, "onFirstDownloadStart");
    }

    @Override
    public void onUpdate(File oldFile)
    {
        // oldFile must not be null, because its name is read for the message.
        Log.d(tag, "onUpdate, oldFile:" + oldFile.getName());
    }

    @Override
    public void onUpdateStart()
    {
        Log.d(tag, "onUpdateStart");
    }

    @Override
    public void onProgressUpdate(long totalSize, long currentSize)
    {
        Log.d(tag, "onProgressUpdate: totalSize:" + totalSize + " currentSize:" + currentSize);
    }

    @Override
    public void onFinish(Result result)
    {
        // The log text comes from the result's toString.
        Log.d(tag, "onFinish, result:" + result);
    }

    @Override
    public void onFailure(FileDownloadError fileDownloadError)
    {
        Log.d(tag, "onFailure, error:" + fileDownloadError);
    }
}
