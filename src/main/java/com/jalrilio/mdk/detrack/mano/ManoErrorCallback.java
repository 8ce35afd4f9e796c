package com.jalrilio.mdk.detrack.mano;

/**
 * Notified when a MANO reading fails.
 */
public interface ManoErrorCallback
{
    /**
     * @param code    the code returned by the native reading
     * @param message its description
     */
    void onError(int code, String message);
}
