/*
 * On devices below API level 21, asks Google Play services to update the security provider so that
 * secure network calls can work. It does nothing on newer devices or when the context is null. The
 * install runs asynchronously and reports through a listener. Success is logged; on failure, a
 * user-resolvable error posts a Play services notification and any other error only logs a
 * warning.
 */
package com.jalrilio.openbleam.services.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;

public class NetworkUtils {
    private static final Logger LOG = Adele.getLogger(NetworkUtils.class.getName());

    /**
     * Returns right away; the outcome arrives later through the listener, so callers cannot wait
     * on it here.
     */
    public static void updateSecurityProviderIfNeeded(Context context) {
        LOG.d();
        // API level 21 is Android 5.0; newer devices skip the install entirely.
        if (context != null && Build.VERSION.SDK_INT < 21) {
            ProviderInstaller.installIfNeededAsync(context, new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                    LOG.d("Provider is up-to-date, app can make secure network calls.");
                }

                @Override
                public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                    // errorCode is the Play services status code; it decides below between a
                    // notification and a warning.
                    LOG.w();
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    if (availability.isUserResolvableError(errorCode)) {
                        // Recoverable error. Show a notification prompting the user to resolve it.
                        availability.showErrorNotification(context, errorCode);
                    } else {
                        // Google Play services is not available.
                        LOG.w("Google Play services is not available");
                    }
                }
            });
        }
    }
}
