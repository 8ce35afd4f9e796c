package com.jalrilio.filedownloader;

import android.content.Context;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

/**
 * This class is the worker thread. It is responsible to send the request to server and to write file on cache
 */
class DownloadRunnable implements Runnable
{

    /**
     * This field indicates that a new file will be downloaded because not exists.
     */
    public static final int DOWNLOAD_STATE_FIRST_DOWNLOAD = 0;

    /**
     * This field indicates that file already exists and will be updated.
     */
    public static final int DOWNLOAD_STATE_UPDATE = 1;

    /**
     * This field indicates that file is being downloaded.
     */
    public static final int DOWNLOAD_STATE_DOWNLOAD_START = 2;

    /**
     * This field indicates that file has been downloaded, or was not modified (http_status 304).
     */
    public static final int DOWNLOAD_STATE_FINISH = 3;

    /**
     * This field indicates that there is no connection an must not download the file.
     */
    public static final int DOWNLOAD_STATE_ERROR_NO_CONNECTION = 4;

    /**
     * This field indicates that an error occurred because of timeout.
     */
    public static final int DOWNLOAD_STATE_ERROR_TIME_OUT = 5;

    /**
     * This field indicates that there is no file found in server, for example, in a http_status 404 error.
     */
    public static final int DOWNLOAD_STATE_ERROR_NOT_AVAILABLE = 6;

    /**
     * This field indicates that file could not be write on cache.
     */
    public static final int DOWNLOAD_STATE_ERROR_WRITE = 7;

    /**
     * This field indicates that a download error happen but the reason is not known.
     */
    public static final int DOWNLOAD_STATE_ERROR_UNKNOWN = 8;

    /**
     * This field indicates that a download was cancelled.
     */
    public static final int DOWNLOAD_STATE_CANCELLED = 9;

    /**
     * This field indicates that http_status was 401 or 403.
     */
    public static final int DOWNLOAD_STATE_UNAUTHORIZED = 10;

    /**
     * Object used to handle the thread that will download the file.
     * It is a class that implements {@code TaskRunnableDownloadMethods} and overrides the respective methods.
     * That object is declared to be accessed inside "run implementation".
     */
    final TaskRunnableDownloadMethods mFileDownloadTask;

    /**
     * Bytes read from the response per loop pass. It is also the size of the single buffer reused
     * for every read.
     */
    private static final int READ_SIZE = 2048;

    /**
     * Interface that defines the methods that need to be overridden.
     */
    interface TaskRunnableDownloadMethods
    {
        String getUrl();

        String getName();

        String getFolderPath();

        /**
         * run() adds to the lists returned by getQueries and getHeaders, so they must be mutable.
         */
        List<Query> getQueries();

        List<Header> getHeaders();

        LastModifiedStrategy getLastModifiedStrategy();

        Context getContext();

        void handleDownloadState(int state);

        void handleProgress(long total, long current);

        /**
         * Set to the running thread when run() starts and back to null when it ends.
         */
        void setDownloadThread(Thread currentThread);
    }

    /**
     * Constructor that provides access to the file handler object from parent.
     * @param fileDownloadTask instance of {@link TaskRunnableDownloadMethods}
     */
    DownloadRunnable(TaskRunnableDownloadMethods fileDownloadTask)
    {
        mFileDownloadTask = fileDownloadTask;
    }

    /*
     * Defines the code to run for this task.
     */
    @Override
    public void run()
    {
        byte[] chunk = new byte[READ_SIZE];
        OutputStream fileOutput = null;
        InputStream in = null;

        // Sets the current Thread object in the task instance
        mFileDownloadTask.setDownloadThread(Thread.currentThread());

        // Lowers this thread's priority so the download yields to foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        Context context = mFileDownloadTask.getContext();
        String urlStr = mFileDownloadTask.getUrl();
        String filename = mFileDownloadTask.getName();
        String folderPath = mFileDownloadTask.getFolderPath();
        List<Query> queries = mFileDownloadTask.getQueries();
        List<Header> headers = mFileDownloadTask.getHeaders();

        String logInfo = " -- Downloading file:" + filename + " on " + Thread.currentThread() + "";

        Logger.d("STARTING" + logInfo);

        // File already stored: send its last modified date
        if (StorageHelper.existsFile(filename, folderPath))
        {
            Logger.d("UPDATE" + logInfo);
            // UPDATE or FIRST_DOWNLOAD is reported before the network check, so a listener may see
            // it followed by NO_CONNECTION.
            mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_UPDATE);
            // Any strategy other than HEADER and QUERY adds nothing, so the request carries no
            // date.
            switch (mFileDownloadTask.getLastModifiedStrategy())
            {
                case HEADER:
                    // Under HTTP rules a server with no newer file answers 304, which is handled
                    // as FINISH below.
                    headers.add(new Header("If-Modified-Since", StorageHelper.getLastModified(filename, folderPath)));
                    break;
                case QUERY:
                    queries.add(new Query("synchronized_date", StorageHelper.getLastModified(filename, folderPath)));
                    break;
            }
        }
        else
        {
            Logger.d("NEW FILE" + logInfo);
            mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_FIRST_DOWNLOAD);
        }

        if(!ApplicationUtil.isNetworkAvailable(context))
        {
            Logger.e("NO CONNECTION" + logInfo);
            mFileDownloadTask.handleDownloadState(DownloadRunnable.DOWNLOAD_STATE_ERROR_NO_CONNECTION);
            return;
        }

        try
        {
            // The cache stream is opened and the name recorded before any request. The DOWNLOADING
            // row is removed only after a complete read, so every other exit leaves the name
            // listed by getUnfinishedDownloads.
            fileOutput = StorageHelper.getCacheOutputStream(context, filename);
            DownloadingRepository.insert(filename);
        }
        catch (IOException e)
        {
            Logger.d("Can't open OutputStream" + logInfo);
            mFileDownloadTask.handleDownloadState(DownloadRunnable.DOWNLOAD_STATE_ERROR_WRITE);
            return;
        }

        try
        {
            if (Thread.interrupted())
            {
                Logger.w("Current thread interrupted...");
            }

            /*
             * A try catch block for communicating with the server.
             */
            try
            {
                // Opens an HTTP connection with service
                HttpURLConnection connection = (HttpURLConnection) formatURL(urlStr, queries).openConnection();
                connection.setRequestMethod("GET");
                addHttpProperties(connection, headers);
                // Connect timeout in milliseconds. Exceeding it raises SocketTimeoutException,
                // which is reported as TIME_OUT.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                Logger.d("HTTP GET REQUEST url:" + connection.getURL() + " Headers:" + headers + logInfo);

                // Get response code
                int responseCode = connection.getResponseCode();
                Logger.d("HTTP RESPONSE CODE: " + responseCode + logInfo);

                // If response code is success, download file
                switch (responseCode)
                {
                    // Only 200 continues to the read loop. 304 counts as finished, 401 and 403 as
                    // unauthorized, and any other code as not available.
                    case HttpURLConnection.HTTP_OK:
                        Logger.d("DOWNLOAD" + logInfo);
                        mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_DOWNLOAD_START);
                        break;
                    case HttpURLConnection.HTTP_NOT_MODIFIED:
                        mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_FINISH);
                        return;
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_UNAUTHORIZED);
                        return;
                    default:
                        mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_ERROR_NOT_AVAILABLE);
                        return;
                }

                if (Thread.interrupted())
                {
                    Logger.w("Current thread interrupted...");
                }

                in = connection.getInputStream();

                if (Thread.interrupted())
                {
                    Logger.w("Current thread interrupted...");
                }

                // -1 when the server sends no length, so handleProgress may receive a total of -1.
                int contentLength = connection.getContentLength();

                int total = 0;
                int length;
                while ((length = in.read(chunk)) != -1)
                {
                    try
                    {
                        // A write failure ends the download as ERROR_WRITE. The finally below
                        // still closes both streams.
                        fileOutput.write(chunk, 0, length);
                    }
                    catch (IOException e)
                    {
                        mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_ERROR_WRITE);
                        return;
                    }

                    total += length;
                    mFileDownloadTask.handleProgress(contentLength, total);

                    if (Thread.interrupted())
                    {
                        Logger.w("Current thread interrupted...");
                    }
                }

                // FINISH is reported before the DOWNLOADING row is deleted.
                mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_FINISH);
                DownloadingRepository.delete(filename);
                Logger.d("FINISH" + logInfo);
            }
            catch (SocketTimeoutException e)
            {
                // SocketTimeoutException extends IOException, so this handler must stay ahead of
                // the IOException one.
                Logger.e("TIMEOUT: " + e + logInfo);
                mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_ERROR_TIME_OUT);
            }
            catch (IOException e)
            {
                // If can't find network connection, assume it's a network problem, otherwise, it's an unknown error
                if(ApplicationUtil.isNetworkAvailable(context))
                {
                    Logger.e("UNKNOWN: " + e + logInfo);
                    mFileDownloadTask.handleDownloadState(DOWNLOAD_STATE_ERROR_UNKNOWN);
                }
                else
                {
                    Logger.e("NO CONNECTION: " + e + logInfo);
                    mFileDownloadTask.handleDownloadState(DownloadRunnable.DOWNLOAD_STATE_ERROR_NO_CONNECTION);
                }
            }
            finally
            {
                // Runs on every exit from the inner try, including the early returns after the
                // response code.
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException ignored)
                    {
                        // Unused
                    }
                }
                if (fileOutput != null)
                {
                    try
                    {
                        fileOutput.close();
                    }
                    catch (IOException ignored)
                    {
                        // Unused
                    }
                }
            }
        }
        finally
        {
            // Sets the reference to the current Thread to null, releasing its storage
            mFileDownloadTask.setDownloadThread(null);

            /*
             * Clears the thread's interrupt flag
             */
            Thread.interrupted();
        }
    }

    /**
     * Create url string adding queries
     * @param str Original url
     * @param queries queries to add at the end of the url
     * @return URL
     * @throws MalformedURLException if url is not valid
     */
    private URL formatURL(String str, List<Query> queries) throws MalformedURLException
    {
        StringBuilder sb = new StringBuilder(str);
        if(!queries.isEmpty())
        {
            sb.append('?');
            for(int i = 0 ; i < queries.size() ; ++i)
            {
                sb.append(queries.get(i));
                if(i < queries.size() - 1)
                {
                    sb.append('&');
                }
            }
        }
        return new URL(sb.toString());
    }

    /**
     * Add headers to {@code connection}
     * @param connection HttpURLConnection
     * @param headers Headers to add to {@code connection}
     */
    private void addHttpProperties(HttpURLConnection connection, List<Header> headers)
    {
        for(Header header : headers)
        {
            // setRequestProperty replaces any earlier value for the same name, so among duplicate
            // properties the last header wins.
            connection.setRequestProperty(header.getProperty(), header.getValue());
        }
    }
}
