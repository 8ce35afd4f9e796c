/*
 * Implements CoverView on a transparent WebView that loads a local container page and drives it
 * with JavaScript calls built from each method's arguments. String arguments are escaped into
 * single-quoted JS literals, and homographies are written as nine-element arrays. Readiness comes
 * from the page first reaching 100% progress and is reported once per listener through
 * CoverViewListener. The page calls back through the AndroidCoverView bridge, and those calls,
 * along with cover creation, go to the CoverEventListener under a separate lock.
 */
package com.jalrilio.mdk.cover;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;

import org.apache.commons.lang.StringEscapeUtils;

public class CoverWebView extends WebView implements CoverView {
    private final static Logger logger = Adele.getLogger("cover-web-view");

    /**
     * Set the first time the page reaches 100% progress and never reset; guarded by viewLock
     * together with viewListener.
     */
    private boolean pageLoaded = false;
    private final Object viewLock = new Object();
    private CoverViewListener viewListener;
    /**
     * Guards eventListener, which bridge methods read on the WebView's JavaScript thread while
     * callers write it from their own threads.
     */
    private final Object eventLock = new Object();
    private CoverEventListener eventListener;
    /**
     * Sent to the page whenever a cover is put in the splash. It is read at call time, so a new
     * ratio only affects later calls.
     */
    private double coverSizeRatio = 0.9;
    private CookieManager cookieManager;

    public CoverWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        // addJavascriptInterface is called before the page is loaded
        addJavascriptInterface(this, "AndroidCoverView");
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setBlockNetworkLoads(false);
        getSettings().setJavaScriptEnabled(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Starts the CookieSyncManager that the two-argument setCookie later calls sync on.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.setAcceptThirdPartyCookies(this, true);
        logger.i("progress - before");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                logger.i("progress=%d", newProgress);
                // Holding viewLock here and in setCoverViewListener makes both see the same
                // pageLoaded: a listener registered before loading is notified here, and one
                // registered afterwards is notified on registration.
                if (newProgress == 100) {
                    synchronized (viewLock) {
                        // Check if page has already be loaded once
                        if (!pageLoaded) {
                            pageLoaded = true;
                            if (viewListener != null)
                                viewListener.onCoverViewReady();
                        }
                    }
                }
            }
        });
        // Every script sent later runs inside this page; isReady and onCoverViewReady tell callers
        // when the page has loaded.
        loadUrl("file:///android_asset/container.html");
    }

    /**
     * Invoked by page JavaScript through the bridge; passes the interaction string to the event
     * listener if one is set, under eventLock.
     */
    @JavascriptInterface
    public void onCoverInteraction(String bleamCode, String script) {
        synchronized (eventLock) {
            if (eventListener != null)
                eventListener.onInteraction(bleamCode, script);
        }
    }

    @JavascriptInterface
    public void onCoverInitialized(final String bleamCode) {
        synchronized (eventLock) {
            if (eventListener != null)
                eventListener.onCoverInitialized(bleamCode);
        }
    }

    @JavascriptInterface
    public void onCoverReady(final String bleamCode) {
        synchronized (eventLock) {
            if (eventListener != null)
                eventListener.onCoverReady(bleamCode);
        }
    }

    @Override
    public void setCoverViewListener(CoverViewListener listener) {
        synchronized (viewLock) {
            viewListener = listener;
            // Notifying at once when the page has already loaded means a listener attached late
            // still gets onCoverViewReady.
            if (listener != null && pageLoaded)
                listener.onCoverViewReady();
        }
    }

    @Override
    public void setCoverEventListener(CoverEventListener listener) {
        synchronized (eventLock) {
            eventListener = listener;
        }
    }

    /**
     * View.post runs the javascript: URL load on the UI thread whatever thread calls, and posted
     * scripts run in the order they were queued.
     */
    private void executeScript(final String script) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + script);
            }
        });
    }

    /**
     * Expects at least nine values and reads only the first nine, e.g. {1,0,0,0,1,0,0,0,1} becomes
     * [1.0,0.0,0.0,0.0,1.0,0.0,0.0,0.0,1.0]; fewer than nine throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String toJsArray(double[] values) {
        String array = "[";
        for (int i = 0; i < 8; ++i)
            array += values[i] + ",";
        return array + values[8] + "]";
    }

    @Override
    public void setDefaultCoverGeometry(double width, double height, double left, double top) {
        executeScript("setDefaultCoverGeometry(" + width + ", " + height + ", " + left + ", " + top + ");");
    }

    @Override
    public void setLoader(String url) {
        executeScript("setLoader('" + StringEscapeUtils.escapeJavaScript(url) + "');");
    }

    @Override
    public void closeAll() {
        executeScript("closeAll();");
    }

    @Override
    public void initCoverInSplash(String bleamCode) {
        executeScript("initCoverInSplash('" + StringEscapeUtils.escapeJavaScript(bleamCode) + "', " + coverSizeRatio + ");");
        // onCoverCreated fires as soon as the script is queued, before the page has run it.
        synchronized (eventLock) {
            if (eventListener != null)
                eventListener.onCoverCreated(bleamCode);
        }
    }

    @Override
    public void initCoverOnBleam(String bleamCode, double[] homography) {
        executeScript("initCoverOnBleam('" + StringEscapeUtils.escapeJavaScript(bleamCode) + "', " + toJsArray(homography) + ");");
        synchronized (eventLock) {
            if (eventListener != null)
                eventListener.onCoverCreated(bleamCode);
        }
    }

    @Override
    public void closeCover(String bleamCode) {
        executeScript("closeCover('" + StringEscapeUtils.escapeJavaScript(bleamCode) + "');");
    }

    @Override
    public void hideCover(String bleamCode) {
        executeScript("hideCover('" + StringEscapeUtils.escapeJavaScript(bleamCode) + "');");
    }

    @Override
    public void setCoverInSplash(String bleamCode, int elevation) {
        executeScript("setCoverInSplash('" + StringEscapeUtils.escapeJavaScript(bleamCode) + "', " + coverSizeRatio + ", " + elevation + ");");
    }

    @Override
    public void setCoverHomography(String bleamCode, double[] homography, int elevation) {
        executeScript("setCoverHomography('" + StringEscapeUtils.escapeJavaScript(bleamCode) + "', " + toJsArray(homography) + ", " + elevation + ");");
    }

    @Override
    public void setCoverContent(final String bleamCode, String contentType, String contentUrl, String script, String style) {
        // All five strings are escaped into single-quoted literals, so quotes or newlines stay
        // inside their arguments. The call is then posted like executeScript but run with
        // evaluateJavascript and no result callback.
        final String builder = "setCoverContent('" + StringEscapeUtils.escapeJavaScript(bleamCode) + "', '" + StringEscapeUtils.escapeJavaScript(contentType) + "', '" + StringEscapeUtils.escapeJavaScript(contentUrl) + "','" + StringEscapeUtils.escapeJavaScript(script) + "', '" + StringEscapeUtils.escapeJavaScript(style) + "');";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(builder, null);
            }
        });
    }

    @Override
    public void setCoverSizeRatio(double ratio) {
        this.coverSizeRatio = ratio;
    }

    @Override
    public void setCookie(String url, String value) {
        // Writes the cookie, then asks the CookieSyncManager started in the constructor to sync
        // it.
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        // CookieManager reports through the callback whether the cookie was set; flush then writes
        // cookies to persistent storage.
        cookieManager.setCookie(url, value, callback);
        cookieManager.flush();
    }

    @Override
    public boolean isReady() {
        return pageLoaded;
    }
}
