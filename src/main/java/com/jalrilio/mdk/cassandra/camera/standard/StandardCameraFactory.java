/*
 * Builds a StandardCamera, starts it and returns it once the latch it was handed has reached zero,
 * so the caller blocks until then.
 */
package com.jalrilio.mdk.cassandra.camera.standard;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.cassandra.Cassandra;
import com.jalrilio.mdk.cassandra.camera.CameraFactory;
import com.jalrilio.mdk.cassandra.camera.CassandraCamera;

import java.util.concurrent.CountDownLatch;

public class StandardCameraFactory implements CameraFactory {
    private final static Logger logger = Adele.getLogger(Cassandra.TAG);

    public StandardCameraFactory() {
    }

    @Override
    public CassandraCamera createCamera() {
        logger.v();

        // The latch has a count of one, so await returns after a single countDown; if the wait is
        // interrupted, the error is logged and the camera is returned anyway.
        CountDownLatch latch = new CountDownLatch(1);
        StandardCamera camera = new StandardCamera(latch);
        camera.start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            logger.e(e);
        }
        return camera;
    }
}
