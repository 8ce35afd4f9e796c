/*
 * Supplies the CassandraCamera instance; implementations decide which camera is built.
 */
package com.jalrilio.mdk.cassandra.camera;

public interface CameraFactory {
    /**
     * @return the camera Cassandra hands out
     */
    CassandraCamera createCamera();
}
