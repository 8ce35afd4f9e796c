/*
 * Selects the back- or front-facing camera for CassandraCamera.setSide and getSide.
 */
package com.jalrilio.mdk.cassandra.camera;

public enum CameraSide {
    BACK, FRONT
}
