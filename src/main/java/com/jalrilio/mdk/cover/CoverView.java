/*
 * Controls covers, each identified by a bleam code: a cover opens in a splash or on a bleam placed
 * by a homography, receives content, and can be moved, hidden or closed. It also sets the default
 * geometry, the loader, the size ratio and cookies, and reports readiness and cover events through
 * two listeners.
 */
package com.jalrilio.mdk.cover;

import android.webkit.ValueCallback;

public interface CoverView {

    void setDefaultCoverGeometry(double width, double height, double left, double top);

    void setLoader(String url);

    void closeAll();

    void initCoverInSplash(String bleamCode);

    void initCoverOnBleam(String bleamCode, double[] homography);

    void closeCover(String bleamCode);

    void hideCover(String bleamCode);

    void setCoverInSplash(String bleamCode, int elevation);

    void setCoverHomography(String bleamCode, double[] homography, int elevation);

    void setCoverContent(String bleamCode, String contentType, String contentUrl, String script, String style);

    void setCoverSizeRatio(double ratio);

    void setCookie(String url, String value);

    void setCookie(String url, String value, ValueCallback<Boolean> callback);

    void setCoverViewListener(CoverViewListener listener);

    void setCoverEventListener(CoverEventListener listener);

    boolean isReady();
}
