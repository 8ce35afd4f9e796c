/*
 * Brackets a frame stream: the start call announces the frame size, and the end call says the
 * frames have stopped.
 */
package com.jalrilio.mdk.cassandra.camera;

public interface LifecycleCallback {
    /**
     * @param width  width of the frames to come
     * @param height height of the frames to come
     */
    void onFrameStreamStart(int width, int height);

    void onFrameStreamEnd();
}
