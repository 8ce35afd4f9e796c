/*
 * Runs the picture search on its own thread in three stages. It first scans one region around the
 * centre, then the whole picture decoded at a power-of-two sample size that fits gridArea pixels,
 * then overlapping square regions along a spiral out from the centre. Each stage reopens the image
 * through the ContentResolver and passes each decoded bitmap to DeTrack.processBitmap. Each return
 * in run follows exactly one finishCallback or errorCallback call, made on this worker thread.
 * Progress is reported as steps done over countSampleHits plus two.
 */
package com.jalrilio.mdk.detrack.sniper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;

import com.jalrilio.mdk.detrack.DeTrack;

import java.io.IOException;
import java.io.InputStream;

/**
 * Try to find a bleam in a high definition picture: first in a region at the center, then in the
 * whole picture at a lower resolution, then in regions walked along a spiral from the center.
 */
final class SniperWorker extends Thread {
    /**
     * A 1000 px region side gives a 750 px step, so adjacent regions share 250 px.
     */
    private final static double MARGIN_RATIO = 0.75;

    private final Context context;
    /**
     * Receives the licenseKey that Sniper.process passes as its second argument; it is only
     * forwarded to DeTrack.processBitmap.
     */
    private final String ubcode;
    private final Uri imageUri;
    private final int gridSide;
    private final int gridArea;
    private final long timeoutMillis;
    private final FinishCallback finishCallback;
    private final ErrorCallback errorCallback;
    private final ProgressCallback progressCallback;

    SniperWorker(
            final Context context,
            final String ubcode,
            final Uri imageUri,
            final int estimatedBleams,
            final long timeoutMillis,
            final FinishCallback finishCallback,
            final ErrorCallback errorCallback,
            final ProgressCallback progressCallback) {
        this.context = context;
        this.ubcode = ubcode;
        this.imageUri = imageUri;
        // Floored square root of estimatedBleams, with gridArea its square: 1,000,000 gives 1000
        // and 1,000,000, while 10 gives 3 and 9.
        this.gridSide = (int) Math.floor(Math.sqrt(estimatedBleams));
        this.gridArea = gridSide * gridSide;
        this.timeoutMillis = timeoutMillis;
        this.finishCallback = finishCallback;
        this.errorCallback = errorCallback;
        this.progressCallback = progressCallback;
    }

    /**
     * Integer percentages, each capped at 100: step 3 of 12 after 1500 ms of a 2000 ms limit sends
     * 25 and 75. A zero or negative timeout always sends 0 for time, and totalSteps must not be
     * zero.
     */
    private void reportProgress(
            final int step, final int totalSteps, final long startTimeMillis, final long timeoutMillis
    ) {
        if (progressCallback == null) {
            return;
        }
        final int timeoutPercent;
        if (timeoutMillis > 0) {
            final long spent = System.currentTimeMillis() - startTimeMillis;
            final long percent = 100 * spent / timeoutMillis;
            timeoutPercent = (int) Math.min(percent, 100);
        } else {
            timeoutPercent = 0;
        }
        progressCallback.onProgress(Math.min(step * 100 / totalSteps, 100), timeoutPercent);
    }

    private void reportStart(final long startTimeMillis, final long timeoutMillis) {
        reportProgress(0, 1, startTimeMillis, timeoutMillis);
    }

    /**
     * Step 1 of 1, so the last report is 100 percent whatever totalSteps was.
     */
    private void reportEnd(final long startTimeMillis, final long timeoutMillis) {
        reportProgress(1, 1, startTimeMillis, timeoutMillis);
    }

    @Override
    public final void run() {
        final long startTimeMillis = System.currentTimeMillis();
        final long maxFinishTimeMillis;
        // A negative timeout becomes Long.MAX_VALUE so the deadline checks never pass; a zero
        // timeout puts the deadline at the start time.
        if (timeoutMillis < 0) {
            maxFinishTimeMillis = Long.MAX_VALUE;
        } else {
            maxFinishTimeMillis = startTimeMillis + timeoutMillis;
        }
        reportStart(startTimeMillis, this.timeoutMillis);

        // Read picture dimensions without loading whole bitmap.
        final int width;
        final int height;
        try (final InputStream is = context.getContentResolver().openInputStream(imageUri)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            width = options.outWidth;
            height = options.outHeight;
        } catch (final IOException e) {
            // This early failure returns without reportEnd, so progress stays at its start value.
            errorCallback.onError(e);
            return;
        }

        // Calculate number of processing steps.
        final int totalSteps = countSampleHits(width, height) + 2;

        // After the centre scan, x and y stay at the centre, the same start point that
        // countSampleHits uses.
        int x, y;

        // Search region size, limited by the picture dimensions.
        final int searchWidth, searchHeight;
        // When gridSide exceeds only one dimension, that dimension is taken whole and the other
        // keeps about gridArea pixels, capped by the picture: width 500, height 4000 and gridSide
        // 1000 give 500 by min(2000, 4000). When gridSide exceeds both, the region is the whole
        // picture.
        if (gridSide > width && gridSide <= height) {
            searchWidth = width;
            searchHeight = Math.min(gridArea / width, height);
        } else if (gridSide <= width && gridSide > height) {
            searchHeight = height;
            searchWidth = Math.min(gridArea / height, width);
        } else if (gridSide > width && gridSide > height) {
            searchWidth = width;
            searchHeight = height;
        } else {
            searchWidth = gridSide;
            searchHeight = gridSide;
        }

        // Search first in the center
        x = width / 2;
        y = height / 2;
        // STOP means scanRegion has already fired a callback, so only the final progress report
        // remains.
        if (scanRegion(width, height, maxFinishTimeMillis, x, y, searchWidth, searchHeight) == Outcome.STOP) {
            reportEnd(startTimeMillis, this.timeoutMillis);
            return;
        }
        // Step 1 of totalSteps, which adds two for this centre scan and the downsampled pass.
        reportProgress(1, totalSteps, startTimeMillis, this.timeoutMillis);

        // The centre region already covered every pixel at full resolution, so later stages could
        // find nothing new.
        if (searchWidth == width && searchHeight == height) {
            finishCallback.onFinish(FinishReason.NOTHING_DETECTED, SniperResults.empty());
            reportEnd(startTimeMillis, this.timeoutMillis);
            return;
        }

        // Find the sample size that makes the whole picture fit in the grid area.
        int sampleSize = 1;
        int imageWidth = width;
        int imageHeight = height;
        // For 4000 by 3000 with gridArea 1,000,000, this tries 2000 by 1500 (3,000,000), then 1000
        // by 750 (750,000), ending at sampleSize 4.
        while (imageWidth * imageHeight > gridArea) {
            sampleSize *= 2;
            try (final InputStream is = context.getContentResolver().openInputStream(imageUri)) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inSampleSize = sampleSize;
                BitmapFactory.decodeStream(is, null, options);
                imageWidth = options.outWidth;
                imageHeight = options.outHeight;
            } catch (final IOException e) {
                errorCallback.onError(e);
                reportEnd(startTimeMillis, this.timeoutMillis);
                return;
            }
        }

        try (final InputStream is = context.getContentResolver().openInputStream(imageUri)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            final Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);

            final SniperResults results = new SniperResults();
            final int errorCode = DeTrack.processBitmap(context, ubcode, bitmap, results);
            if (errorCode != 0) {
                errorCallback.onError(new RuntimeException("DeTrack has failed with error code " + errorCode));
                reportEnd(startTimeMillis, this.timeoutMillis);
                return;
            }
            if (results.getResults().size() > 0) {
                finishCallback.onFinish(FinishReason.BLEAM_DETECTED, results);
                reportEnd(startTimeMillis, this.timeoutMillis);
                return;
            }
            // Sample size 1 means this pass saw every pixel at full resolution, so the spiral
            // could add nothing.
            if (sampleSize == 1) {
                finishCallback.onFinish(FinishReason.NOTHING_DETECTED, SniperResults.empty());
                reportEnd(startTimeMillis, this.timeoutMillis);
                return;
            }
            if (System.currentTimeMillis() > maxFinishTimeMillis) {
                finishCallback.onFinish(FinishReason.TIME_OUT, SniperResults.empty());
                reportEnd(startTimeMillis, this.timeoutMillis);
                return;
            }
        } catch (final IOException e) {
            errorCallback.onError(e);
            reportEnd(startTimeMillis, this.timeoutMillis);
            return;
        }
        reportProgress(2, totalSteps, startTimeMillis, this.timeoutMillis);

        // Square regions walked along a spiral from the center, each step being a fraction of the
        // region side so that adjacent regions overlap.
        final int regionSide = Math.min(gridSide, Math.min(width, height));
        int originStep = Math.max(1, (int) Math.floor(regionSide * MARGIN_RATIO));

        // Begin counting from 2 due to the fact that the cases were counted above.
        int processedCells = 2;

        // Current X/Y direction, alternating between right/down and left/up at each turn.
        int directionX = 1;
        int directionY = 1;

        // Each round walks regionsToProcess steps along x, then as many along y, flipping each
        // direction after its leg, which gives legs of 1, 1, 2, 2, 3, 3 steps.
        int regionsToProcess = 1;
        while (true) {
            boolean searched = false;
            for (int indexX = 0; indexX < regionsToProcess; ++indexX) {
                x += directionX * originStep;
                // Centres on or beyond the outer pixels are skipped, but x has still moved, so the
                // walk keeps its shape after leaving the picture on one side.
                if (x <= 0 || x >= width - 1 || y <= 0 || y >= height - 1) {
                    continue;
                }
                if (scanRegion(width, height, maxFinishTimeMillis, x, y, regionSide, regionSide) == Outcome.STOP) {
                    reportEnd(startTimeMillis, this.timeoutMillis);
                    return;
                }
                searched = true;
                ++processedCells;
                // processedCells counts only scanned regions, the same ones countSampleHits
                // counts, so the last spiral region reports totalSteps.
                reportProgress(processedCells, totalSteps, startTimeMillis, this.timeoutMillis);
            }
            directionX *= -1;
            for (int indexY = 0; indexY < regionsToProcess; ++indexY) {
                y += directionY * originStep;
                if (x <= 0 || x >= width - 1 || y <= 0 || y >= height - 1) {
                    continue;
                }
                if (scanRegion(width, height, maxFinishTimeMillis, x, y, regionSide, regionSide) == Outcome.STOP) {
                    reportEnd(startTimeMillis, this.timeoutMillis);
                    return;
                }
                searched = true;
                ++processedCells;
                reportProgress(processedCells, totalSteps, startTimeMillis, this.timeoutMillis);
            }
            directionY *= -1;
            // A round whose centres all fell outside the picture ends the search; countSampleHits
            // stops on the same condition.
            if (!searched) {
                finishCallback.onFinish(FinishReason.NOTHING_DETECTED, SniperResults.empty());
                reportEnd(startTimeMillis, this.timeoutMillis);
                return;
            }
            ++regionsToProcess;
        }
    }

    /**
     * Dry run of the spiral in run, with the same start, step, legs, bounds test and stop rule,
     * counting the centres that would be scanned. A change to either walk must be mirrored in the
     * other, or the progress percentages drift.
     */
    private int countSampleHits(final int width, final int height) {
        // Start from the center of the picture.
        int x = width / 2;
        int y = height / 2;

        // Step between adjacent regions along the spiral, so that they overlap.
        int originStep = Math.max(1, (int) Math.floor(Math.min(gridSide, Math.min(width, height)) * MARGIN_RATIO));
        int sampleHits = 0;

        // Current X/Y direction, alternating between right/down and left/up at each turn.
        int directionX = 1;
        int directionY = 1;

        int regionsToProcess = 1;
        while (true) {
            boolean searched = false;
            for (int indexX = 0; indexX < regionsToProcess; ++indexX) {
                x += directionX * originStep;
                if (x <= 0 || x >= width - 1 || y <= 0 || y >= height - 1) {
                    continue;
                }
                ++sampleHits;
                searched = true;
            }
            directionX *= -1;
            for (int indexY = 0; indexY < regionsToProcess; ++indexY) {
                y += directionY * originStep;
                if (x <= 0 || x >= width - 1 || y <= 0 || y >= height - 1) {
                    continue;
                }
                ++sampleHits;
                searched = true;
            }
            directionY *= -1;
            if (!searched) {
                break;
            }
            ++regionsToProcess;
        }
        // A 2000 by 2000 picture with gridSide 1000 steps 750 from (1000, 1000), counts 8 centres
        // and stops when the fourth round lands none, so totalSteps is 10.
        return sampleHits;
    }

    /**
     * Decodes the rectangle centred on (x, y) from a fresh stream and runs DeTrack on it. It
     * returns STOP after exactly one callback for a DeTrack error code, a detection, a passed
     * deadline or an I/O failure, and CONTINUE after none.
     */
    private int scanRegion(final int imageWidth, final int imageHeight, final long maxFinishTimeMillis,
                           final int x, final int y, final int searchWidth, final int searchHeight) {
        // Retrieve the image region
        try (final InputStream is = context.getContentResolver().openInputStream(imageUri)) {
            final BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(is, true);
            final int left = x - searchWidth / 2;
            final int top = y - searchHeight / 2;
            // Edges are clamped rather than shifted, so a region near a border shrinks: x = 100
            // with searchWidth 1000 gives left -400, clamped to 0, and right 600.
            final int finalLeft = Math.max(left, 0);
            final int finalTop = Math.max(top, 0);
            final int right = Math.min(searchWidth + left, imageWidth);
            final int bottom = Math.min(searchHeight + top, imageHeight);
            final Rect rectangle = new Rect(finalLeft, finalTop, right, bottom);
            final Bitmap bitmap = decoder.decodeRegion(rectangle, null);

            final SniperResults results = new SniperResults();
            final int errorCode = DeTrack.processBitmap(context, ubcode, bitmap, results);
            if (errorCode != 0) {
                errorCallback.onError(new RuntimeException("DeTrack has failed with error code " + errorCode));
                return Outcome.STOP;
            }
            if (results.getResults().size() > 0) {
                finishCallback.onFinish(FinishReason.BLEAM_DETECTED, results);
                return Outcome.STOP;
            }
            // The deadline is checked only after a region is fully processed, so a slow region is
            // never cut off.
            if (System.currentTimeMillis() > maxFinishTimeMillis) {
                finishCallback.onFinish(FinishReason.TIME_OUT, SniperResults.empty());
                return Outcome.STOP;
            }
            return Outcome.CONTINUE;
        } catch (final IOException e) {
            errorCallback.onError(e);
            return Outcome.STOP;
        }
    }

    /**
     * Whether the search goes on after a region has been scanned.
     */
    private static final class Outcome {
        /**
         * Plain int constants compared with == in run.
         */
        static final int CONTINUE = 1;
        static final int STOP = 2;
    }
}
