/*
 * Receives each preview frame as NV21 bytes. The buffer must be copied if it is needed after the
 * call returns.
 */
package com.jalrilio.mdk.cassandra.camera;

public interface FrameCallback {
    /**
     * @param nv21   preview frame, only valid during this call
     * @param width  frame width
     * @param height frame height
     * @param stride row stride of the frame
     */
    void onFrameReceived(byte[] nv21, int width, int height, int stride);
}
