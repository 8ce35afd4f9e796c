/*
 * Background loop that repaints the view about sixty times per second with one filled polygon per
 * tracked Bleam. updateTracks, called from the view, adds or refreshes TrackedBleam entries keyed
 * by ubcode. run reads the same map, and both synchronize on it. Every drawn frame ages each track
 * by one. A track that is not refreshed fades after fadeStartAge frames and is removed once its
 * age exceeds drawAgeLimit. Drawn homographies are smoothed by averaging projected corners with
 * the previous result.
 */
package com.jalrilio.mdk.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.Surface;

import com.jalrilio.mdk.detrack.DeTrack;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class SearchRenderThread extends Thread {

    /**
     * A track older than this many drawn frames since its last detection is removed instead of
     * drawn.
     */
    private final static int drawAgeLimit = 20;
    /**
     * Alpha begins to drop past this age and reaches zero at twice this value, 20, which equals
     * drawAgeLimit.
     */
    private final static int fadeStartAge = 10;
    /**
     * Weight given to both the new and the previous corner positions; 0.5 makes a plain mean.
     */
    private final static float averageWeight = 0.5f;
    private final static int pointCount = 64;
    /**
     * Time the last frame was posted; it starts at 0, so the first frame computes a negative
     * offset and does not sleep.
     */
    private long lastFrameTime;
    // target duration of one frame at 60 fps, in milliseconds
    private final static double frameInterval = 1000.0 / 60.0;
    /**
     * Set by the view's pause and checked only at the start of each loop pass, so the current
     * frame finishes first.
     */
    boolean stopRequested = false;
    private final BleamSearchView view;
    private final Map<String, TrackedBleam> tracks = new HashMap<>();
    /**
     * Both tables hold the unit circle sampled at pointCount evenly spaced angles and are filled
     * once in the static block.
     */
    private final static float[] cosTable = new float[pointCount];
    private final static float[] sinTable = new float[pointCount];

    static {
        for (int i = 0; i < pointCount; i++) {
            double angle = Math.PI * 2 * i / pointCount;
            cosTable[i] = (float)Math.cos(angle);
            sinTable[i] = (float)Math.sin(angle);
        }
    }

    SearchRenderThread(BleamSearchView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        while (!stopRequested) {
            // Time left before the next frame is due. For example, 10 ms after the last post gives
            // 16.67 - 10, truncated to a 6 ms sleep. When the frame is late the value is negative
            // and there is no sleep.
            long lastFrameOffset = (long)(frameInterval - (System.currentTimeMillis() - lastFrameTime));
            Surface surface = view.getSurface();
            Canvas canvas = null;
            try {
                if (surface != null) {
                    canvas = surface.lockCanvas(null);
                }
                // Without a canvas the loop sleeps 1 ms and polls again instead of spinning.
                if (canvas != null) {
                    if (lastFrameOffset > 0) {
                        Thread.sleep(lastFrameOffset);
                    }
                    Paint paint = new Paint();
                    // The CLEAR mode wipes the previous frame to transparent before the tracks are
                    // redrawn.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(paint);
                    synchronized (tracks) {
                        List<String> obsoleteTracks = new LinkedList<>();
                        for (Map.Entry<String, TrackedBleam> entry : tracks.entrySet()) {
                            TrackedBleam tb = entry.getValue();
                            // Keys to remove are collected and removed after the loop, because
                            // removing from a HashMap while iterating its entry set throws
                            // ConcurrentModificationException.
                            if (tb.age <= drawAgeLimit) {
                                drawAspect(canvas, tb);
                            } else {
                                obsoleteTracks.add(entry.getKey());
                            }
                        }
                        for (String obsoleteTrack : obsoleteTracks) {
                            tracks.remove(obsoleteTrack);
                        }
                    }
                } else {
                    Thread.sleep(1);
                }
            } catch (Exception e) {
                // Exceptions are logged and the loop keeps running.
                Log.e(SearchConstants.logTag, e.getMessage(), e);
            } finally {
                if (canvas != null) {
                    // The canvas is posted through the view's current surface, and only if one
                    // still exists. lastFrameTime advances only for frames whose canvas was
                    // locked.
                    Surface currentSurface = view.getSurface();
                    if (currentSurface != null) {
                        currentSurface.unlockCanvasAndPost(canvas);
                    }
                    lastFrameTime = System.currentTimeMillis();
                }
            }
        }
    }

    private void requestStop() {
        stopRequested = true;
    }

    /**
     * A new ubcode creates a track with that detection's aspect. A known one gets the new
     * homography and age 0 but keeps its first aspect and its smoothed homography. Tracks missing
     * from this list are left untouched and keep ageing.
     */
    final void updateTracks(List<Detection> detections) {
        synchronized (tracks) {
            for (Detection detection : detections) {
                String ubcode = detection.ubcode;
                TrackedBleam trackedBleam = tracks.get(ubcode);
                if (trackedBleam == null) {
                    trackedBleam = new TrackedBleam(ubcode, detection.aspect, detection.homography);
                    tracks.put(ubcode, trackedBleam);
                } else {
                    trackedBleam.homography = detection.homography;
                    trackedBleam.age = 0;
                }
            }
        }
    }

    /**
     * Applies a row-major 3x3 homography and divides by the projective z. For example, the
     * identity [1,0,0,0,1,0,0,0,1] maps every point unchanged. The destination arrays must be at
     * least as long as srcx.
     */
    private static void transformPoints(double[] homography, float[] srcx, float[] srcy, float[] dstx, float[] dsty) {
        for (int i = 0; i < srcx.length; i++) {
            double x = (double)srcx[i];
            double y = (double)srcy[i];
            double z = homography[6] * x + homography[7] * y + homography[8];
            dstx[i] = (float)((homography[0] * x + homography[1] * y + homography[2]) / z);
            dsty[i] = (float)((homography[3] * x + homography[4] * y + homography[5]) / z);
        }
    }

    /**
     * Projects the corners (-1,-1), (1,-1), (1,1) and (-1,1) through both homographies and
     * averages them; for example, an x of 0.2 under A and 0.4 under B gives 0.3. It then fits the
     * homography taking the square to the averaged corners into result.
     */
    private static void computeMidHomography(double[] homographyA, double[] homographyB, double[] result) {
        float[] normalizedCoordsX = new float[] {-1, 1, 1, -1};
        float[] normalizedCoordsY = new float[] {-1, -1, 1, 1};
        double[] normalizedCoordsX_d = new double[] {-1, 1, 1, -1};
        double[] normalizedCoordsY_d = new double[] {-1, -1, 1, 1};
        float[] transformedCoordsXA = new float[4];
        float[] transformedCoordsYA = new float[4];
        float[] transformedCoordsXB = new float[4];
        float[] transformedCoordsYB = new float[4];
        double[] transformedCoordsXM = new double[4];
        double[] transformedCoordsYM = new double[4];
        transformPoints(homographyA, normalizedCoordsX, normalizedCoordsY, transformedCoordsXA, transformedCoordsYA);
        transformPoints(homographyB, normalizedCoordsX, normalizedCoordsY, transformedCoordsXB, transformedCoordsYB);
        for (int i = 0; i < 4; i++) {
            transformedCoordsXM[i] = transformedCoordsXA[i] * averageWeight + transformedCoordsXB[i] * averageWeight;
            transformedCoordsYM[i] = transformedCoordsYA[i] * averageWeight + transformedCoordsYB[i] * averageWeight;
        }
        DeTrack.homogFromPoints(
                normalizedCoordsX_d, normalizedCoordsY_d, 4,
                transformedCoordsXM, transformedCoordsYM,
                result);
    }

    /**
     * The first draw copies the detected homography. Later draws blend the latest detection with
     * the previous smoothed one, so the shape moves halfway toward the newest detection each
     * frame. Age is counted here, so tracks age only in frames that are actually drawn.
     */
    private static void drawAspect(Canvas canvas, TrackedBleam trackedBleam) {
        double[] detectedHomography = trackedBleam.homography;
        double[] prevSmoothedHomography = trackedBleam.smoothedHomography;
        double[] smoothedHomography;
        if (prevSmoothedHomography == null) {
            smoothedHomography = new double[9];
            System.arraycopy(detectedHomography, 0, smoothedHomography, 0, 9);
            trackedBleam.smoothedHomography = smoothedHomography;
        } else {
            smoothedHomography = new double[9];
            computeMidHomography(detectedHomography, prevSmoothedHomography, smoothedHomography);
            trackedBleam.smoothedHomography = smoothedHomography;
            smoothedHomography = trackedBleam.smoothedHomography;
        }
        trackedBleam.age++;
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        Aspect aspect = trackedBleam.aspect;
        float[] normalizedCoordsX = new float[pointCount];
        float[] normalizedCoordsY = new float[pointCount];
        // Builds a circle of the aspect's radius in the tag's normalized coordinates.
        for (int i = 0; i < pointCount; i++) {
            normalizedCoordsX[i] = aspect.getRadius() * cosTable[i];
            normalizedCoordsY[i] = aspect.getRadius() * sinTable[i];
        }
        float[] transformedCoordsX = new float[pointCount];
        float[] transformedCoordsY = new float[pointCount];
        transformPoints(smoothedHomography, normalizedCoordsX, normalizedCoordsY, transformedCoordsX, transformedCoordsY);
        // Projected points are fractions of the canvas size; for example, x = 0.5 on a
        // 1080-pixel-wide canvas becomes 540.
        for (int i = 0; i < pointCount; i++) {
            transformedCoordsX[i] *= canvasWidth;
            transformedCoordsY[i] *= canvasHeight;
        }
        Path path = new Path();
        path.moveTo(transformedCoordsX[0], transformedCoordsY[0]);
        for (int i = 1; i < pointCount; i++) {
            path.lineTo(transformedCoordsX[i], transformedCoordsY[i]);
        }
        // Closes the outline back at the first vertex.
        path.lineTo(transformedCoordsX[0], transformedCoordsY[0]);
        Paint paint = new Paint();
        paint.setColor(aspect.getColor());
        int aspectAlpha = aspect.getAlpha();
        int age = trackedBleam.age;
        // Age has already been incremented. At age 15 the factor is 1 - 5/10 = 0.5, so alpha 255
        // becomes 127; at age 20 it is 0, and the clamp keeps the factor within 0 to 1.
        if (age > fadeStartAge) {
            aspectAlpha = (int)(aspectAlpha * Math.max(0, Math.min(1, 1.0f - ((age - fadeStartAge) / (float)fadeStartAge))));
        }
        paint.setAlpha(aspectAlpha);
        canvas.drawPath(path, paint);
    }

}
