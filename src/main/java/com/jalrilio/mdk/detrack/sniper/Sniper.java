package com.jalrilio.mdk.detrack.sniper;

import android.content.Context;
import android.net.Uri;

/**
 * The sniper helps to find a bleam in a high definition picture.
 *
 * @see #process(Context, String, Uri, int, long, FinishCallback, ErrorCallback, ProgressCallback)
 */
@SuppressWarnings("SpellCheckingInspection")
public final class Sniper {
    /**
     * Process the image referenced by {@code imageUri} to try to find a bleam. The processing runs
     * on a newly started thread.
     *
     * @param context          Used to read the image and passed to DeTrack.
     * @param licenseKey       Passed to DeTrack along with each processed bitmap.
     * @param imageUri         Points to the image to process.
     * @param estimatedBleams  Its square root gives the side, in pixels, of the searched regions.
     * @param maxDurationInMs  The process will be interrupted if it takes too much time. A negative
     *                         value removes the time limitation.
     * @param finishCallback   Will be called once the process has finished.
     * @param errorCallback    Will be called in case of error during process.
     * @param progressCallback Will be called several times to provide process evolution
     *                         information about both the progress of the process and the time spent
     *                         to apply it.
     */
    public static void process(
            final Context context,
            final String licenseKey,
            final Uri imageUri,
            final int estimatedBleams,
            final long maxDurationInMs,
            final FinishCallback finishCallback,
            final ErrorCallback errorCallback,
            final ProgressCallback progressCallback) {
        // Returns at once, because the work runs on the started thread. The callbacks are
        // therefore invoked on that worker thread, not on the caller's. Each call ends with
        // exactly one finishCallback or errorCallback invocation. progressCallback may be null,
        // while the other two must not be.
        new SniperWorker(
                context,
                licenseKey,
                imageUri,
                estimatedBleams,
                maxDurationInMs,
                finishCallback,
                errorCallback,
                progressCallback
        ).start();
    }
}
