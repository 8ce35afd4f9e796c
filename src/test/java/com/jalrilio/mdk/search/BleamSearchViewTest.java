/*
 * Feeds BleamSearchView one detection and then twenty identical later ones, and checks what its
 * render thread holds and what it drew. Each frame is a single Bleam for one ubcode. The render
 * thread keeps a TrackedBleam per ubcode in its private tracks map, which the test reads under
 * that map's lock before pausing the view. The surface's canvas shadow then shows whether a path
 * was drawn.
 */
package com.jalrilio.mdk.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.SurfaceTexture;

import org.robolectric.RuntimeEnvironment;

import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.tag.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import android.graphics.Canvas;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The search view draws a shape over each bleam of the processed frames, following the bleam
 * smoothly: the drawn homography moves halfway towards each new detection.
 */
@RunWith(RobolectricTestRunner.class)
public class BleamSearchViewTest {

    private static List<Tag> frame(double[] homography) {
        // Both homography arguments get the same array, so each frame gives the track a single
        // position.
        return Collections.singletonList(new Bleam(1, "400000001", homography, homography));
    }

    @Test
    public void drawsTheBleamsOfTheProcessedFramesAndFollowsThem() throws Exception {
        BleamSearchView view = new BleamSearchView(RuntimeEnvironment.getApplication(), null);
        // Only this ubcode gets an Aspect; any other ubcode gets null.
        view.setAspectProvider(ubcode -> "400000001".equals(ubcode) ? new Aspect(0.8f, Color.GREEN, 200) : null);
        // Gives the view a 320×240 surface and resumes it before any frame arrives.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        view.resume();

        double[] before = {0.1, 0, 0.3, 0, 0.1, 0.3, 0, 0, 1};
        // after is far from before (one entry goes from 0.3 to 0.6), so a final match within 1e-3
        // shows that the track moved, not just that it started there.
        double[] after = {0.12, 0.01, 0.6, -0.01, 0.12, 0.5, 0.02, 0, 1};
        view.onImageProcessed(frame(before));
        // The pause lets the first position be taken in before the later frames arrive.
        Thread.sleep(100);
        // Twenty later frames, 20 ms apart, give the smoothing time to come within tolerance of
        // after.
        for (int i = 0; i < 20; i++) {
            view.onImageProcessed(frame(after));
            Thread.sleep(20);
        }

        Object renderThread = ReflectionHelpers.getField(view, "renderThread");
        Map<String, TrackedBleam> tracks = ReflectionHelpers.getField(renderThread, "tracks");
        double[] drawn;
        // The render thread updates tracks, so the entry is read while holding the map's lock.
        synchronized (tracks) {
            drawn = tracks.get("400000001").smoothedHomography;
        }
        // Pauses only after reading, so the drawing checked below has already happened.
        view.pause();

        assertNotNull(drawn);
        assertArrayEquals(after, drawn, 1e-3);
        // The surface's shadow keeps the canvas it drew on, and that canvas's shadow reports
        // whether any path was drawn.
        Canvas canvas = ReflectionHelpers.getField(Shadow.extract(view.getSurface()), "canvas");
        assertTrue(((ShadowCanvas) Shadow.extract(canvas)).hasDrawnPath());
    }
}
