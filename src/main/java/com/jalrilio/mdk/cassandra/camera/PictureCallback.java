/*
 * Receives a captured still picture as JPEG bytes together with its pixel size.
 */
package com.jalrilio.mdk.cassandra.camera;

public interface PictureCallback {
    /**
     * @param jpeg   the picture, JPEG encoded
     * @param width  picture width
     * @param height picture height
     */
    void onPictureTaken(byte[] jpeg, int width, int height);
}
