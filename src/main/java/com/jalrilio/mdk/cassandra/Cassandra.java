/*
 * Holds one process-wide camera in static state: initialize asks the given factory for a camera
 * and stores it, and getCamera returns it or throws until initialize has run. Both methods lock
 * the class, so callers on any thread see the stored camera.
 */
package com.jalrilio.mdk.cassandra;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.cassandra.camera.CameraFactory;
import com.jalrilio.mdk.cassandra.camera.CassandraCamera;

public class Cassandra {
    public static final String TAG = "cassandra";

    private static final Logger logger = Adele.getLogger(TAG);

    private static CassandraCamera camera;

    private Cassandra() {
    }

    public synchronized static void initialize(CameraFactory factory) {
        logger.d();

        camera = factory.createCamera();
    }

    public synchronized static CassandraCamera getCamera() {
        if (camera == null)
            throw new RuntimeException("Cassandra has not been initialized.");

        return camera;
    }
}
