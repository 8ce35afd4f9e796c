/*
 * Forwards the JPEG bytes from a Camera.takePicture call made by StandardCamera to the
 * PictureRequest's callback, together with the picture size read before the shot. It then starts
 * the camera preview again, because the camera stops the preview while it captures.
 */
package com.jalrilio.mdk.cassandra.camera.standard;

import android.hardware.Camera;

final class JpegCaptureCallback implements Camera.PictureCallback {
    final StandardCamera standardCamera;
    final StandardCamera.PictureRequest request;
    final Camera.Size pictureSize;


    JpegCaptureCallback(StandardCamera standardCamera, StandardCamera.PictureRequest request, Camera.Size pictureSize) {
        this.standardCamera = standardCamera;
        this.request = request;
        this.pictureSize = pictureSize;
    }


    // hands the JPEG data to the request's callback, then restarts the preview
    @Override public final void onPictureTaken(byte[] data, Camera symCam) {
        StandardCamera.LOG.v("JPEG available - len(data)="+data.length);

        // A request without a callback drops the JPEG, and the preview is still restarted below.
        if (null!=request.callback) {
            request.callback.onPictureTaken(data, pictureSize.width, pictureSize.height);
        }

        symCam.startPreview();
    }
}
