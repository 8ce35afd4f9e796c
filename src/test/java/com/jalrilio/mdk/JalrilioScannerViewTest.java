/*
 * Runs the scanner view against Robolectric's shadow camera and checks that preview frames reach
 * detection and that a licence refusal is reported once. The test registers a back camera, clears
 * the scanner singleton, and initializes it with a callback that queues error types. It then
 * prepares the view, turns detection on and polls Cassandra's camera state until a camera is open.
 * One callback buffer is fed as a frame and INVALID_LICENSE is expected; a second frame must raise
 * nothing.
 */
package com.jalrilio.mdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.jalrilio.mdk.cassandra.Cassandra;
import com.jalrilio.mdk.error.ErrorType;
import com.jalrilio.mdk.license.BasicLicenseProvider;
import com.jalrilio.mdk.uv.JalrilioView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The scanner view as CameraFragment runs it: the shadow camera is the device, its preview frames
 * reach DeTrack, which refuses the licence, and the refusal reaches the scanner's error callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JalrilioScannerViewTest {

    @Test
    public void previewFramesReachDeTrackAndTheLicenceRefusalReachesTheErrorCallback() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing so the view has a device to open.
        ShadowCamera.addCameraInfo(0, back);

        BlockingQueue<ErrorType> errors = new ArrayBlockingQueue<>(4);
        // Clears the static instance so that this test does not start with a scanner left over
        // from an earlier test in the same sandbox.
        ReflectionHelpers.setStaticField(JalrilioScanner.class, "instance", null);
        // no key is made: the empty licence is what the app holds before the server gave one
        JalrilioScanner.initialize(new BasicLicenseProvider(""), (type, message) -> errors.add(type));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JalrilioView view = new JalrilioView(activity, null);
        view.getJalrilioScannerView().prepare();
        JalrilioScanner.getInstance().enableDetection();

        // The camera may not be open when prepare returns, so the test polls up to 100 times, 20
        // ms apart (about 2 s). Each time it reads Cassandra's private state and that state's
        // camera field; a null state means the camera is not open yet.
        Camera camera = null;
        for (int i = 0; i < 100 && camera == null; i++) {
            Object state = ReflectionHelpers.getField(Cassandra.getCamera(), "state");
            camera = state == null ? null : ReflectionHelpers.getField(state, "camera");
            Thread.sleep(20);
        }
        assertNotNull("the scanner view opened no camera", camera);

        ShadowCamera device = shadowOf(camera);
        assertTrue(device.isPreviewing());
        // Reuses the first buffer the view handed to the camera as the frame content.
        byte[] frame = device.getAddedCallbackBuffers().get(0);
        device.invokePreviewCallback(frame);

        // poll waits up to 5 s and returns null on timeout, which then fails the equals.
        assertEquals(ErrorType.INVALID_LICENSE, errors.poll(5, TimeUnit.SECONDS));
        // the refusal stops detection on later frames
        device.invokePreviewCallback(frame);
        // No error within 200 ms shows that the second frame raised none.
        assertEquals(null, errors.poll(200, TimeUnit.MILLISECONDS));
    }
}
