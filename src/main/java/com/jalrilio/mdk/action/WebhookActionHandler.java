/*
 * Sends an HTTP request to the URL carried in an opaque webhook: action and reports the outcome
 * through an optional Callback. doExecute only checks the scheme, queues a WebhookTask and returns
 * true at once, so the request's result never affects ActionManager's dispatch. The task runs on
 * an AsyncTask background thread: it opens the connection, reports progress, reads the status code
 * and calls onSuccess for 2xx or onFail otherwise. Callbacks are therefore invoked off the main
 * thread.
 */
package com.jalrilio.mdk.action;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Handles scheme {@code webhook:}.
 *
 */
public class WebhookActionHandler extends ActionHandlerAbstract {

    /**
     * This is null when the one-argument constructor is used, as withDefaultHandlers does, and
     * every use of it is guarded by a null check.
     */
    private Callback callback;

    /**
     * Default constructor.
     *
     * @param activity {@link android.app.Activity} to use
     */
    public WebhookActionHandler(Activity activity) {
        super(activity);
    }

    /**
     * Default constructor.
     *
     * @param activity {@link android.app.Activity} to use
     * @param callback {@link WebhookActionHandler.Callback} to use
     */
    public WebhookActionHandler(Activity activity, Callback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public boolean doExecute(Uri action) {
        if ("webhook".equals(action.getScheme()) && action.isOpaque()) {
            // A new task is created for each action because an AsyncTask instance can run only
            // once.
            new WebhookTask(callback, action).execute();
            return true;
        }
        return false;
    }

    static final class WebhookTask extends AsyncTask<Void, Void, Void> {

        private Callback callback;
        private Uri uri;

        WebhookTask(Callback callback, Uri uri) {
            this.callback = callback;
            this.uri = uri;
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            URL url = null;
            try {
                // Everything after "webhook:" must be a complete URL with its own scheme.
                // Otherwise a MalformedURLException, which is an IOException, lands in the catch
                // while url is still null, so onFail receives a null webhook.
                url = new URL(uri.getSchemeSpecificPart());
                urlConnection = (HttpURLConnection) url.openConnection();
                // openConnection does not send anything yet, so onProgress fires before any
                // network traffic. getResponseCode below sends the request using the default GET
                // method.
                if (callback != null) {
                    callback.onProgress(url);
                }

                // For example, 204 leads to onSuccess, while 301 or 404 leads to onFail; both
                // receive the response's status message.
                if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() < 300) {
                    if (callback != null) {
                        callback.onSuccess(url, urlConnection.getResponseMessage());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(url, urlConnection.getResponseMessage());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(url, e.getLocalizedMessage());
                }
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }
    }

    /**
     * Callback.
     */
    public interface Callback {
        /**
         * Called before the webhook is triggered.
         *
         * @param webhook Webhook of which the progress is reported
         */
        void onProgress(URL webhook);

        /**
         * Called after the webhook has successfully been triggered.
         *
         * @param webhook Webhook called
         * @param message Returned message
         */
        void onSuccess(URL webhook, String message);

        /**
         * Called if an error occurred while triggering the webhook.
         *
         * @param webhook Webhook which encountered the error
         * @param message Returned message
         */
        void onFail(URL webhook, String message);
    }
}
