package com.jalrilio.mdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Regroups some methods that help use some system services.
 */
public class SystemServiceUtils
{
    private static final long vibrationDuration = 500; // in milliseconds

    /**
     * Makes the phone vibrate during {@link #vibrationDuration} milliseconds.
     *
     * @param context the context of the service
     */
    public static void vibrate(Context context)
    {
        // A null vibrator service is handled by doing nothing.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // VibrationEffect exists from API 26 (O); older versions use the plain duration
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(vibrationDuration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(vibrationDuration);
            }
        }
    }
}
