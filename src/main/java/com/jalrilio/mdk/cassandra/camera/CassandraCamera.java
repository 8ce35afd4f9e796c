/*
 * Declares the camera operations the library drives through a TextureView: the view given to
 * prepare is the one later passed to terminate, and in between the preview output, preview and
 * picture resolution, display orientation, flash, focus strategy and side can be changed. Frames,
 * pictures and lifecycle events reach the caller through callbacks. Resolution and orientation are
 * chosen by configurator objects that pick from what the device reports.
 */
package com.jalrilio.mdk.cassandra.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.jalrilio.mdk.cassandra.configurator.orientation.DisplayOrientationConfigurator;
import com.jalrilio.mdk.cassandra.configurator.resolution.ResolutionConfigurator;

public interface CassandraCamera {
    /**
     * Returns the Camera.CameraInfo that DisplayOrientationConfigurator.configure takes as its
     * input.
     */
    Camera.CameraInfo getInfo();

    /**
     * @param configurator about the display orientation
     */
    void setDisplayOrientation(DisplayOrientationConfigurator configurator);

    /**
     * @return display orientation
     */
    int getDisplayOrientation();

    /**
     * @param view TextureView which is used to initialize camera
     */
    void prepare(TextureView view);

    /**
     * @param view TextureView which is used to prepare camera
     */
    void setPreviewOutput(TextureView view, SurfaceTexture texture);

    /**
     * @param configurator about the preview resolution
     */
    void setResolution(TextureView view, ResolutionConfigurator configurator);

    /**
     * @param configurator about the picture resolution
     */
    void setPictureResolution(TextureView view, ResolutionConfigurator configurator);

    /**
     * Captures a still picture and delivers the result through the given PictureCallback.
     */
    void takePicture(final PictureCallback callback);

    /**
     * @param callback where frames will be processed
     */
    void setFrameCallback(FrameCallback callback);

    /**
     * Registers the LifecycleCallback that receives this camera's lifecycle events.
     */
    void setLifecycleCallback(LifecycleCallback callback);

    /**
     * @param enabled on/off the flash
     */
    void setFlash(boolean enabled);

    /**
     * @return side of camera
     */
    CameraSide getSide();

    /**
     * @param side if there is multiples cameras, choose one
     */
    void setSide(TextureView view, CameraSide side);

    /**
     * @param focusStrategy between augmented reality, small bleam or taking picture
     */
    void setFocusStrategy(FocusStrategy focusStrategy);

    /**
     * @param view TextureView which was used to initialize camera
     */
    void terminate(TextureView view);
}
