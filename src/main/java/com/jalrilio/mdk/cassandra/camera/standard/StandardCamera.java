/*
 * Runs a legacy android.hardware.Camera on its own HandlerThread. The CassandraCamera setters and
 * commands only post messages, and the handler made in onLooperPrepared runs them in order on that
 * thread, so readyLatch must be released before they are called. Requested settings persist in
 * settings, while state exists only while a camera is open: handlePrepare builds it and
 * handleTerminate drops it. Side, preview-size and picture-size changes terminate and re-prepare
 * the camera, while orientation, focus and flash are applied live. Preview frames arrive in
 * onPreviewFrame in two recycled NV21 buffers and go to the frame and lifecycle callbacks.
 */
package com.jalrilio.mdk.cassandra.camera.standard;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.TextureView;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.cassandra.camera.CameraSide;
import com.jalrilio.mdk.cassandra.camera.CassandraCamera;
import com.jalrilio.mdk.cassandra.camera.FocusStrategy;
import com.jalrilio.mdk.cassandra.camera.FrameCallback;
import com.jalrilio.mdk.cassandra.camera.LifecycleCallback;
import com.jalrilio.mdk.cassandra.camera.PictureCallback;
import com.jalrilio.mdk.cassandra.configurator.orientation.DisplayOrientationConfigurator;
import com.jalrilio.mdk.cassandra.configurator.orientation.FixedDisplayOrientationConfigurator;
import com.jalrilio.mdk.cassandra.configurator.resolution.MaximalResolutionConfigurator;
import com.jalrilio.mdk.cassandra.configurator.resolution.ResolutionConfigurator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Acts as its own Camera.PreviewCallback. The camera is opened inside a handler message on this
 * thread, so its callbacks are delivered through this thread's looper, in between the queued
 * messages.
 */
final class StandardCamera extends HandlerThread implements Camera.PreviewCallback, CassandraCamera {

    /**
     * Live configuration of an open camera. It inherits the applied settings fields and adds the
     * sizes and flags computed when the camera was prepared. Each handlePrepare builds a new
     * instance, so initialized and previewStarted start false for every opened camera.
     */
    final class CameraState extends CameraSettings {
        Camera camera;
        int previewWidth;
        int previewHeight;
        /**
         * Row width of a preview buffer in pixels, passed to the frame callback. It is set equal
         * to previewWidth, because the NV21 buffers are allocated as exactly width*height*1.5
         * bytes with no row padding.
         */
        int bufferWidth;
        /**
         * Kept so that a resolution change can be compared without reading the camera parameters
         * again.
         */
        List<Camera.Size> previewSizes;
        int displayOrientation;
        /**
         * Set by the first preview frame, which then starts the autofocus cycle if the focus mode
         * is auto.
         */
        boolean initialized;
        /**
         * True once onFrameStreamStart has been sent to the current lifecycle callback; cleared
         * when that callback is replaced.
         */
        boolean previewStarted;

        List<Camera.Size> pictureSizes;

        TextureView textureView;
    }

    /**
     * Requested settings, kept across terminate/prepare cycles. A null field means the default
     * chosen in handlePrepare.
     */
    class CameraSettings {
        CameraSide side;
        ResolutionConfigurator previewResolution;
        ResolutionConfigurator pictureResolution;
        DisplayOrientationConfigurator orientationConfigurator;
        FocusStrategy focusStrategy;
        /**
         * Defaults to false, so a camera is prepared with flash off unless setFlash ran first.
         */
        boolean flashOn;
        FrameCallback frameCallback;
        LifecycleCallback lifecycleCallback;
    }

    /**
     * Carries the configurator that picks a size from the supported list, and the view to
     * re-prepare on if the new size forces a restart. Used for both preview and picture
     * resolution.
     */
    final class ResolutionRequest {
        final TextureView view;
        final ResolutionConfigurator configurator;

        private ResolutionRequest(TextureView view, ResolutionConfigurator configurator) {
            this.view = view;
            this.configurator = configurator;
        }
    }

    /**
     * Carries the new side, and the view to use if switching sides restarts the camera.
     */
    final class SideRequest {
        final TextureView view;
        final CameraSide side;

        private SideRequest(TextureView view, CameraSide side) {
            this.view = view;
            this.side = side;
        }
    }

    /**
     * A surface texture to remember for a view, and to attach at once if the open camera shows
     * that view.
     */
    final class PreviewOutputRequest {
        final TextureView view;
        final SurfaceTexture texture;

        private PreviewOutputRequest(TextureView view, SurfaceTexture texture) {
            this.view = view;
            this.texture = texture;
        }
    }

    /**
     * Static so that JpegCaptureCallback can hold it. The callback may be null, in which case the
     * JPEG is dropped after capture.
     */
    final static class PictureRequest {
        final PictureCallback callback;

        public PictureRequest(PictureCallback callback) {
            this.callback = callback;
        }
    }

    static final Logger LOG = Adele.getLogger("cassandra");

    /**
     * Focus mode preferences, most wanted first; chooseFocusMode takes the first one the camera
     * supports. Augmented reality puts the continuous modes first.
     */
    private static final String[] AR_FOCUS_MODES = new String[] {
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Camera.Parameters.FOCUS_MODE_AUTO,
            Camera.Parameters.FOCUS_MODE_EDOF,
            Camera.Parameters.FOCUS_MODE_INFINITY,
            Camera.Parameters.FOCUS_MODE_FIXED,
            Camera.Parameters.FOCUS_MODE_MACRO,
    };

    /**
     * Scanning prefers auto mode, which drives the repeated autofocus cycle of requestAutoFocus
     * and scheduleAutoFocus, and then macro.
     */
    private static final String[] SCAN_FOCUS_MODES = new String[] {
            Camera.Parameters.FOCUS_MODE_AUTO,
            Camera.Parameters.FOCUS_MODE_MACRO,
            Camera.Parameters.FOCUS_MODE_EDOF,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
            Camera.Parameters.FOCUS_MODE_FIXED,
            Camera.Parameters.FOCUS_MODE_INFINITY,
    };

    /**
     * Picture taking prefers continuous-picture, then continuous-video, before auto.
     */
    private static final String[] PICTURE_FOCUS_MODES = new String[] {
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
            Camera.Parameters.FOCUS_MODE_AUTO,
            Camera.Parameters.FOCUS_MODE_MACRO,
            Camera.Parameters.FOCUS_MODE_EDOF,
            Camera.Parameters.FOCUS_MODE_FIXED,
            Camera.Parameters.FOCUS_MODE_INFINITY,
    };

    // state of the camera -- null if not prepared
    private CameraState state;
    // incoming camera messages are received on this handler, in a dedicated thread
    private Handler handler;
    // default parameters to apply each time the camera goes to prepared state
    private final CameraSettings settings = new CameraSettings();
    // surface textures remembered per texture view, so that when the camera gets prepared,
    // it already has a surface texture to use
    private final HashMap<TextureView,SurfaceTexture> surfaceTextures = new HashMap<>();
    // we reuse this info instead of allocating
    final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();


    /**
     * Released once, after the handler exists. The public methods dereference handler, so callers
     * must wait on the latch first.
     */
    private final CountDownLatch readyLatch;

    /**
     * Only names the thread. Nothing runs until start() is called, after which onLooperPrepared
     * creates the handler.
     */
    StandardCamera(CountDownLatch readyLatch) {
        super("cassandra-std");
        this.readyLatch = readyLatch;
        LOG.v();
    }

    @Override protected final void onLooperPrepared() {
        LOG.v();
        // Every camera operation goes through this handler, so requests run one at a time in the
        // order they were posted. Codes not listed here are ignored.
        handler = new Handler(getLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PREPARE:
                        handlePrepare((TextureView) msg.obj);
                        break;

                    case MSG_TERMINATE:
                        handleTerminate((TextureView) msg.obj);
                        break;

                    case MSG_SET_SIDE:
                        handleSetSide((SideRequest) msg.obj);
                        break;

                    case MSG_SET_PREVIEW_OUTPUT:
                        handleSetPreviewOutput((PreviewOutputRequest) msg.obj);
                        break;

                    case MSG_SET_FRAME_CALLBACK:
                        handleSetFrameCallback((FrameCallback) msg.obj);
                        break;

                    case MSG_SET_PICTURE_RESOLUTION:
                        handleSetPictureResolution((ResolutionRequest) msg.obj);
                        break;

                    case MSG_TAKE_PICTURE:
                        handleTakePicture((PictureRequest) msg.obj);
                        break;

                    case MSG_SET_RESOLUTION:
                        handleSetResolution((ResolutionRequest) msg.obj);
                        break;

                    case MSG_SET_LIFECYCLE:
                        handleSetLifecycleCallback((LifecycleCallback) msg.obj);
                        break;

                    case MSG_SET_ORIENTATION:
                        handleSetDisplayOrientation((DisplayOrientationConfigurator) msg.obj);
                        break;

                    case MSG_SET_FOCUS:
                        handleSetFocusStrategy((FocusStrategy) msg.obj);
                        break;

                    // Runs one autofocus pass now. Its completion posts MSG_AUTO_FOCUS_DELAYED,
                    // which schedules the next pass.
                    case MSG_AUTO_FOCUS:
                        requestAutoFocus();
                        break;

                    case MSG_SET_FLASH:
                        handleSetFlash((Boolean) msg.obj);
                        break;

                    case MSG_AUTO_FOCUS_DELAYED:
                        scheduleAutoFocus();
                        break;
                }
            }
        };
        // Counted down last, so a waiting caller already sees handler set.
        readyLatch.countDown();
    }


    /**
     * Returns the first camera whose facing matches side, using BACK when side is null, or null
     * when no camera matches. The loop stops at the match, so the shared cameraInfo is left
     * describing the chosen camera, and handlePrepare later passes it to the orientation
     * configurator. With no match, it describes the last camera queried.
     */
    private Camera openCamera(CameraSide side) {
        if (null==side)
            side = CameraSide.BACK;

        final int count = Camera.getNumberOfCameras();
        int cameraId = -1;
        for (int cameraIndex = 0; cameraIndex < count; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, cameraInfo);
            if (side == CameraSide.FRONT && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ||
                    side == CameraSide.BACK && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = cameraIndex;
                break;
            }
        }

        Camera camera = null;
        // A failed first open is logged and retried once after 500 ms. An exception from the
        // second Camera.open is not caught and leaves this method.
        if (cameraId>=0) {
            try {
                camera = Camera.open(cameraId);
            }
            catch (RuntimeException e) {
                LOG.e(e, "Couldn't open the camera on 1st attempt (message: "+e.getMessage()+"). Will retry in half a second.");
            }

            if (camera == null) {
                // gives the OS some time before the second attempt
                try {
                    // Blocks this thread, so queued messages wait during the pause.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    LOG.w(e);
                }

                camera = Camera.open(cameraId);
            }
        }
        return camera;
    }

    // turns the camera on, and start delivering frames onto the TextureView
    private void handlePrepare(TextureView textureView) {
        LOG.v();

        // Only one camera is open at a time. A second prepare is ignored, even for another view,
        // until handleTerminate has run.
        if (state!=null) {
            LOG.d("Camera already prepared");
            return;
        }

        CameraState newState = new CameraState();
        newState.textureView = textureView;

        // The default is written back, so getSide reports BACK after a prepare that had no side
        // set.
        if (null==settings.side)
            settings.side = CameraSide.BACK;

        newState.camera = openCamera(settings.side);
        // When no camera opens, state stays null, and the other handlers treat the camera as not
        // prepared.
        if (null==newState.camera) {
            LOG.w("Couldn't open the camera");
            return;
        }
        newState.side = settings.side;


        // compute the preview resolution/size
        Camera.Parameters params = newState.camera.getParameters();
        newState.previewSizes = params.getSupportedPreviewSizes();
        newState.previewResolution = settings.previewResolution;
        // A null configurator means the largest supported size. handleSetResolution uses the same
        // default when it compares sizes.
        if (null==newState.previewResolution)
            newState.previewResolution = new MaximalResolutionConfigurator();
        Camera.Size previewSize = newState.previewResolution.configure(newState.previewSizes);
        params.setPreviewSize(previewSize.width, previewSize.height);
        newState.previewWidth = previewSize.width;
        newState.previewHeight = previewSize.height;
        newState.bufferWidth = previewSize.width;


        // The picture size is chosen the same way and is set only here, which is why a picture
        // resolution change restarts the camera.
        newState.pictureSizes = params.getSupportedPictureSizes();
        newState.pictureResolution = settings.pictureResolution;
        if (null==newState.pictureResolution)
            newState.pictureResolution = new MaximalResolutionConfigurator();
        Camera.Size pictureSize = newState.pictureResolution.configure(newState.pictureSizes);
        params.setPictureSize(pictureSize.width, pictureSize.height);


        // determine the focus mode

        newState.focusStrategy = settings.focusStrategy;
        if (null==newState.focusStrategy)
            newState.focusStrategy = FocusStrategy.AUGMENTED_REALITY;
        final String focusMode = chooseFocusMode(newState.focusStrategy, params.getSupportedFocusModes());
        params.setFocusMode(focusMode);

        // flash
        newState.flashOn = settings.flashOn;
        // The boolean result is not used. With no matching flash mode, params keep the camera's
        // own flash mode, while flashOn still records the requested value.
        applyFlashMode(params, newState.flashOn);

        // applies the parameters
        params.setPreviewFormat(ImageFormat.NV21);

        // A rejected parameter set is only logged, and preparation continues with whatever
        // parameters the camera keeps.
        try {
            newState.camera.setParameters(params);
        } catch (RuntimeException e) {
            LOG.w(e, "couldn't set the parameters of the camera");
        }


        // sets the display orientation
        newState.orientationConfigurator = settings.orientationConfigurator;
        if (null==newState.orientationConfigurator)
            newState.orientationConfigurator = new FixedDisplayOrientationConfigurator(0);
        // cameraInfo still holds the info that openCamera read for the camera just opened.
        newState.displayOrientation = newState.orientationConfigurator.configure(cameraInfo);
        newState.camera.setDisplayOrientation(newState.displayOrientation);


        // preallocate 2 buffers of the right format and size (NV21: 12 bits per pixel)
        newState.camera.setPreviewCallbackWithBuffer(this);
        // With setPreviewCallbackWithBuffer, frames are delivered only into queued buffers.
        // onPreviewFrame hands each buffer back, so two buffers let the camera fill one while the
        // other is being handled. Each is width*height*1.5 bytes; for example, 1920x1080 gives
        // 1920*3*1080/2 = 3110400.
        for (int i=0; i<2; ++i) {
            int sizeOfBufferForPreview = previewSize.width*3*previewSize.height/2;
            newState.camera.addCallbackBuffer(new byte[sizeOfBufferForPreview]);
        }


        // assigns the possible previews SurfaceTexture to the camera
        SurfaceTexture surfaceTexture = surfaceTextures.get(textureView);
        if (surfaceTexture!=null) {
            LOG.i("handlePrepare() already has a surfaceTexture (%s) for textureView %s", surfaceTexture, textureView);
            try {
                newState.camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                LOG.e("Problem while calling camera.setPreviewTexture() in handlePrepare()", e);
            }
        }
        else {
            LOG.i("handlePrepare() did not knew about any existing surfaceTexture for textureView %s", textureView);
        }

        // others
        newState.frameCallback = settings.frameCallback;
        newState.lifecycleCallback = settings.lifecycleCallback;

        // starts preview
        newState.camera.startPreview();
        LOG.i("camera.startPreview on textureView %s", textureView);

        state = newState;
    }


    /**
     * The view is only logged; whichever camera is open gets closed. The preview callback is
     * cleared before the preview is stopped and the camera released, and onFrameStreamEnd follows
     * the release. Settings and remembered surface textures are kept for the next prepare.
     */
    private void handleTerminate(TextureView textureView) {
        LOG.v();

        if (null==state) {
            LOG.i("Camera already terminated for textureView %s", textureView);
            return;
        }

        state.camera.setPreviewCallbackWithBuffer(null);
        state.camera.stopPreview();
        state.camera.release();
        LOG.i("camera stopped and released on textureView %s", textureView);

        if (state.lifecycleCallback!=null) {
            state.lifecycleCallback.onFrameStreamEnd();
        }

        state = null;
    }



    private void handleSetSide(SideRequest request) {
        LOG.v();

        // remembers the side, and switches camera if it is already prepared on another side
        settings.side = request.side;

        // Nothing else happens when the side is unchanged or no camera is open. A switch
        // re-prepares on request.view, which may differ from the view the camera showed.
        if (state!=null && request.side!=state.side) {
            handleTerminate(request.view);
            handlePrepare(request.view);
        }
    }


    /**
     * Returns at once; the change happens later on the camera thread.
     */
    @Override
    public final void setSide(TextureView view, CameraSide side) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_SET_SIDE, new SideRequest(view, side)));
    }


    @Override
    public final CameraSide getSide() {
        // Reads settings on the caller's thread without posting a message.
        LOG.v();
        // this returns null if the camera side has not been set
        return settings.side;
    }


    /**
     * Textures are keyed by view, and a later texture for the same view replaces the earlier one.
     */
    private void handleSetPreviewOutput(PreviewOutputRequest request) {
        LOG.v("handleSetPreviewOutput - textureView=%s - surfaceTexture=%s", request.view, request.texture);

        // remembered even if not used by the current camera, for the next time it gets prepared
        surfaceTextures.put(request.view, request.texture);

        // The texture is attached only when a camera is open and it either has no view yet or
        // shows this same view. For example, with the camera on view A, a texture for view B is
        // only remembered.
        if (state==null || state.textureView!=null && !(state.textureView==request.view)) {
            return;
        }

        state.textureView = request.view;

        try {
            state.camera.setPreviewTexture(request.texture);
        } catch (IOException e) {
            LOG.e("Problem while calling camera.setPreviewTexture()", e);
        }
    }


    @Override
    public final void setFrameCallback(FrameCallback callback) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_SET_FRAME_CALLBACK, callback));
    }

    /**
     * Stored for later prepares and swapped into the open camera, so the next frame uses it; null
     * stops frame delivery.
     */
    private void handleSetFrameCallback(FrameCallback callback) {
        LOG.v();
        settings.frameCallback = callback;
        if (state!=null)
            state.frameCallback = callback;
    }


    @Override
    public final void setLifecycleCallback(LifecycleCallback callback) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_SET_LIFECYCLE, callback));
    }

    private void handleSetLifecycleCallback(LifecycleCallback callback) {
        LOG.v();
        // The replaced callback gets no onFrameStreamEnd.
        settings.lifecycleCallback = callback;
        if (state!=null) {
            // the new callback gets notified of the frame stream start on the next frame
            state.previewStarted = false;
            state.lifecycleCallback = callback;
        }
    }


    @Override
    public final void setResolution(TextureView view, ResolutionConfigurator preview) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_SET_RESOLUTION, new ResolutionRequest(view, preview)));
    }

    /**
     * The current size comes from running the open camera's configurator again on the stored
     * sizes. The new size uses the same null-means-maximal default as handlePrepare, so if both
     * pick 1920x1080 there is no restart. When the sizes match, the camera keeps running with its
     * old configurator, and the new one applies at the next prepare.
     */
    private void handleSetResolution(ResolutionRequest request) {
        LOG.v();
        settings.previewResolution = request.configurator;

        if (null!=state) {
            Camera.Size currentPreviewSize = state.previewResolution.configure(state.previewSizes);
            Camera.Size newPreviewSize = (request.configurator!=null ? request.configurator : new MaximalResolutionConfigurator()).configure(state.previewSizes);
            final boolean restartNeeded = currentPreviewSize.width!=newPreviewSize.width ||
                    currentPreviewSize.height!=newPreviewSize.height;
            if (restartNeeded) {
                handleTerminate(request.view);
                handlePrepare(request.view);
            }
        }
    }


    @Override
    public final void setPictureResolution(TextureView view, ResolutionConfigurator picture) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_SET_PICTURE_RESOLUTION, new ResolutionRequest(view, picture)));
    }

    /**
     * Uses the same size comparison as handleSetResolution, over the stored picture sizes. A
     * different size restarts the camera, because handlePrepare is the only place the picture size
     * is applied.
     */
    private void handleSetPictureResolution(ResolutionRequest request) {
        LOG.v();
        settings.pictureResolution = request.configurator;

        if (null!=state) {
            Camera.Size currentPreviewSize = state.pictureResolution.configure(state.pictureSizes);
            Camera.Size newPreviewSize = request.configurator.configure(state.pictureSizes);
            final boolean restartNeeded = currentPreviewSize.width!=newPreviewSize.width ||
                    currentPreviewSize.height!=newPreviewSize.height;
            if (restartNeeded) {
                handleTerminate(request.view);
                handlePrepare(request.view);
            }
        }
    }


    @Override
    public final void setDisplayOrientation(DisplayOrientationConfigurator configurator) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_SET_ORIENTATION, configurator));
    }


    @Override
    public final int getDisplayOrientation() {
        // Read directly on the caller's thread; returns 0 while no camera is open.
        return state!=null ? state.displayOrientation : 0;
    }

    /**
     * Applied without a restart. The configurator gets the shared cameraInfo left by the last
     * openCamera, and setDisplayOrientation is called only when the value changes.
     */
    private void handleSetDisplayOrientation(DisplayOrientationConfigurator configurator) {
        LOG.v();
        settings.orientationConfigurator = configurator;

        if (null!=state) {
            int previousOrientation = state.displayOrientation;
            state.displayOrientation = configurator.configure(cameraInfo);
            if (state.displayOrientation != previousOrientation)
                state.camera.setDisplayOrientation(state.displayOrientation);
        }
    }


    @Override
    public final void setFocusStrategy(FocusStrategy strategy) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_SET_FOCUS, strategy));
    }

    /**
     * Nothing is applied when no camera is open or the strategy matches the open one; in those
     * cases the new choice is used at the next prepare.
     */
    private void handleSetFocusStrategy(FocusStrategy strategy) {
        LOG.v();
        settings.focusStrategy = strategy;

        if (null!=state && strategy!=state.focusStrategy) {
            Camera.Parameters params = state.camera.getParameters();
            final String focusMode = chooseFocusMode(strategy, params.getSupportedFocusModes());
            LOG.v("selected focus mode: %s", focusMode);
            params.setFocusMode(focusMode);

            try {
                state.camera.setParameters(params);
            } catch (RuntimeException e) {
                LOG.w(e, "couldn't set the parameters of the camera");
            }

            // The focus mode is read back because setParameters may have failed, and the autofocus
            // cycle starts only if the camera actually ended in auto mode. state.focusStrategy is
            // updated either way.
            final String currentFocusMode = state.camera.getParameters().getFocusMode();
            state.focusStrategy = strategy;
            if (Objects.equals(currentFocusMode, Camera.Parameters.FOCUS_MODE_AUTO)) {
                handler.sendMessage(newMessage(MSG_AUTO_FOCUS));
            }
        }
    }

    /**
     * Walks the strategy's preference list and returns the first mode found in supportedModes. A
     * strategy without a list, including null, falls to the first supported mode, and an empty
     * supportedModes makes get(0) throw. For example, PICTURE_TAKING with supported [auto,
     * continuous-video] gives continuous-video.
     */
    private static String chooseFocusMode(FocusStrategy strategy, List<String> supportedModes) {
        String bestMode = null;

        if (strategy==FocusStrategy.AUGMENTED_REALITY) {
            for (String mode : AR_FOCUS_MODES)
                if (supportedModes.contains(mode)) {
                    bestMode = mode;
                    break;
                }
        }
        else if (strategy==FocusStrategy.SCAN_SMALL_BLEAM) {
            for (String mode : SCAN_FOCUS_MODES)
                if (supportedModes.contains(mode)) {
                    bestMode = mode;
                    break;
                }
        }
        else if (strategy==FocusStrategy.PICTURE_TAKING) {
            for (String mode : PICTURE_FOCUS_MODES)
                if (supportedModes.contains(mode)) {
                    bestMode = mode;
                    break;
                }
        }

        // falls back to the first supported mode
        if (bestMode==null)
            bestMode = supportedModes.get(0);

        return bestMode;
    }


    /**
     * Starts one autofocus pass. The cycle runs MSG_AUTO_FOCUS, then autoFocus, then onAutoFocus
     * posting MSG_AUTO_FOCUS_DELAYED, then scheduleAutoFocus posting MSG_AUTO_FOCUS 500 ms later.
     * A RuntimeException here is logged and ends the cycle, since no callback follows.
     */
    private void requestAutoFocus() {
        LOG.v();

        if (state==null)
            return;

        try {
            state.camera.autoFocus(autoFocusCallback);
        } catch (RuntimeException e) {
            LOG.w(e, "problem while requesting the auto focus procedure (message:"+e.getMessage()+")");
        }
    }

    /**
     * Ends the cycle when the camera is closed or no longer in auto mode, checked on every pass. A
     * delayed message still pending at terminate finds either null state or a newly opened camera
     * when it runs.
     */
    private void scheduleAutoFocus() {
        LOG.v();

        if (state==null)
            return;

        if (Objects.equals(state.camera.getParameters().getFocusMode(), Camera.Parameters.FOCUS_MODE_AUTO))
            handler.sendMessageDelayed(newMessage(MSG_AUTO_FOCUS), 500);
    }

    /**
     * The success flag is ignored, so the next pass is scheduled whether focusing succeeded or
     * not. Posting, rather than calling directly, keeps the work in a handler message.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public final void onAutoFocus(boolean success, Camera camera) {
            LOG.v();
            handler.sendMessage(newMessage(MSG_AUTO_FOCUS_DELAYED));
        }
    };


    @Override
    public final void setFlash(boolean on) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_SET_FLASH, on));
    }

    /**
     * settings keeps the request even if the camera cannot honour it. The camera changes only when
     * the request differs from the open state and a matching flash mode exists. Afterwards flashOn
     * is overwritten with the camera's reported mode, counting only torch or on as on, so a camera
     * without flash ends with flashOn false.
     */
    private void handleSetFlash(boolean on) {
        LOG.v();
        settings.flashOn = on;

        if (null!=state) {
            boolean apply = false;
            if (state.flashOn!=on) {
                Camera.Parameters params = state.camera.getParameters();
                apply = applyFlashMode(params, on);
                if (apply) {
                    try {
                        state.camera.setParameters(params);
                    } catch (RuntimeException e) {
                        LOG.w(e, "couldn't apply the flash configuration to the camera");
                    }
                    state.flashOn = on;
                }
            }

            // state.flashOn reflects the flash mode actually reported by the camera
            String flash = state.camera.getParameters().getFlashMode();
            boolean isOn = Camera.Parameters.FLASH_MODE_TORCH.equals(flash) || Camera.Parameters.FLASH_MODE_ON.equals(flash);
            state.flashOn = isOn;
        }
    }

    /**
     * Prefers torch, which keeps the light on continuously, over on, which fires during capture.
     * Returns null when the camera reports no flash modes or neither of these.
     */
    private static String findTorchMode(Camera.Parameters params) {
        List<String> flashModes = params.getSupportedFlashModes();
        if (null==flashModes||flashModes.isEmpty())
            return null;
        if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))
            return Camera.Parameters.FLASH_MODE_TORCH;
        if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON))
            return Camera.Parameters.FLASH_MODE_ON;
        return null;
    }

    /**
     * Returns null when off is not among the supported modes, for instance on a camera that
     * reports no flash modes.
     */
    private static String findOffMode(Camera.Parameters params) {
        List<String> flashModes = params.getSupportedFlashModes();
        if (null==flashModes||flashModes.isEmpty())
            return null;
        if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF))
            return Camera.Parameters.FLASH_MODE_OFF;
        return null;
    }

    /**
     * Sets the chosen mode on params only; the caller must still pass params to setParameters.
     * Returns false and leaves params unchanged when no suitable mode exists.
     */
    private static boolean applyFlashMode(Camera.Parameters params, boolean on) {
        boolean applied = true;
        String flashMode = null;
        if (on) {
            flashMode = findTorchMode(params);
        }
        else {
            flashMode = findOffMode(params);
        }

        if (null==flashMode) {
            // the camera lacks the right flash mode (maybe it has no flash at all)
            applied = false;
        }
        else {
            params.setFlashMode(flashMode);
        }

        return applied;
    }


    @Override
    public final void takePicture(PictureCallback callback) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_TAKE_PICTURE, new PictureRequest(callback)));
    }

    /**
     * Does nothing while no camera is open, and in that case the callback is never called.
     */
    private void handleTakePicture(final PictureRequest request) {
        LOG.v();

        if (null!=state) {
            // tries to disable the shutter sound
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Reads the info of camera index 0 into a new object, leaving the shared cameraInfo
            // untouched.
            Camera.getCameraInfo(0, cameraInfo);
            if (cameraInfo.canDisableShutterSound) {
                state.camera.enableShutterSound(false);
            }

            // get the picture size now, to report it along with the JPEG data
            Camera.Parameters params = state.camera.getParameters();
            // This is the size set by the last handlePrepare; JpegCaptureCallback reports it with
            // the bytes.
            Camera.Size pictureSize = params.getPictureSize();

            // take the picture
            state.camera.takePicture(null, null, null, new JpegCaptureCallback(this, request, pictureSize));
        }
    }

    /**
     * The shared instance, refilled by every openCamera; it describes the last camera queried.
     */
    @Override
    public final Camera.CameraInfo getInfo() {
        return cameraInfo;
    }

    private final static int MSG_PREPARE            = 0x01;
    private final static int MSG_TERMINATE          = 0x02;
    private final static int MSG_SET_SIDE           = 0x03;
    private final static int MSG_SET_PREVIEW_OUTPUT = 0x04;
    private final static int MSG_SET_FRAME_CALLBACK = 0x05;
    private final static int MSG_SET_RESOLUTION     = 0x06;
    private final static int MSG_SET_ORIENTATION    = 0x07;
    private final static int MSG_SET_FOCUS          = 0x08;
    private final static int MSG_SET_FLASH          = 0x09;
    private final static int MSG_AUTO_FOCUS         = 0x0A;
    private final static int MSG_AUTO_FOCUS_DELAYED = 0x0B;
    private final static int MSG_SET_LIFECYCLE      = 0x0C;
    private final static int MSG_SET_PICTURE_RESOLUTION = 0x0D;
    private final static int MSG_TAKE_PICTURE       = 0x0E;

    /**
     * sendMessage sets the target handler. what selects the handler method, and obj carries its
     * argument.
     */
    private static Message newMessage(int what, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        return msg;
    }

    private static Message newMessage(int what) {
        return newMessage(what, null);
    }


    /**
     * Asynchronous like the other commands. Prepare and terminate run in the order posted, so
     * terminate followed by prepare reopens the camera.
     */
    @Override
    public final void prepare(TextureView textureView) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_PREPARE, textureView));
    }


    @Override
    public final void terminate(TextureView textureView) {
        LOG.v();
        handler.sendMessage(newMessage(MSG_TERMINATE, textureView));
    }

    @Override
    public final void setPreviewOutput(TextureView newTextureView, SurfaceTexture newSurfaceTexture) {
        LOG.i("setPreviewOutput - textureView=%s - surfaceTexture=%s", newTextureView, newSurfaceTexture);
        handler.sendMessage(newMessage(MSG_SET_PREVIEW_OUTPUT, new PreviewOutputRequest(newTextureView, newSurfaceTexture)));
    }


    //
    // LISTENERS_______________________________________________________________________/
    //

    @Override
    public final void onPreviewFrame(byte[] previewData, Camera symCam) {
        // local copy of the state for the duration of this frame
        CameraState currentState = state;

        // With no camera state the frame is dropped, but its buffer is still handed back below.
        if (currentState!=null) {
            // The first frame of each opened camera starts the autofocus cycle when the camera is
            // in auto mode.
            if (!currentState.initialized) {
                currentState.initialized = true;
                LOG.v("initialization with preview");
                if (Objects.equals(currentState.camera.getParameters().getFocusMode(), Camera.Parameters.FOCUS_MODE_AUTO)) {
                    handler.sendMessage(newMessage(MSG_AUTO_FOCUS));
                }
            }

            // Sent once per camera state, and again after the lifecycle callback is replaced,
            // because that clears previewStarted.
            if (currentState.lifecycleCallback!=null && !currentState.previewStarted) {
                currentState.previewStarted = true;

                // let the callback know the size of the frames to come
                Camera.Size size = currentState.camera.getParameters().getPreviewSize();
                currentState.lifecycleCallback.onFrameStreamStart(size.width, size.height);
            }

            if (currentState.frameCallback!=null) {
                // The same buffer is queued back for refilling right after this call, so the
                // callback must copy any data it keeps.
                currentState.frameCallback.onFrameReceived(previewData, currentState.previewWidth, currentState.previewHeight, currentState.bufferWidth);
            }
        }

        // Returns the buffer to the camera's queue; without this, delivery stops once both buffers
        // are in use.
        symCam.addCallbackBuffer(previewData);
    }
}
