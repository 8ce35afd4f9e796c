package com.jalrilio.mdk.error;

/**
 * ErrorCallback is notified when an error occurs.
 */
public interface ErrorCallback {

    /**
     * The type picks the category and the message gives free-text detail.
     */
    void onError(ErrorType type, String message);

}
