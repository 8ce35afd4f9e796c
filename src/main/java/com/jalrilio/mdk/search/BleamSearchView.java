/*
 * A transparent TextureView that overlays a shape on each Bleam found in processed images.
 * onImageProcessed keeps only Bleam tags for which the aspect provider returns a non-null Aspect
 * and passes them to a SearchRenderThread. That thread draws onto the Surface this view creates
 * when its SurfaceTexture becomes available. resume() starts a render thread and pause() stops and
 * joins it; detections arriving while no thread runs are dropped. providerLock guards the provider
 * and renderLock guards the thread reference.
 */
package com.jalrilio.mdk.search;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.jalrilio.mdk.ImageProcessedListener;
import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.tag.Tag;

import java.util.LinkedList;
import java.util.List;

public class BleamSearchView extends TextureView implements TextureView.SurfaceTextureListener, ImageProcessedListener {

    /**
     * Guards renderThread so onImageProcessed never hands detections to a thread that pause is
     * clearing or resume is replacing.
     */
    private final Object renderLock = new Object();
    private SearchRenderThread renderThread;
    private final Object providerLock = new Object();
    private AspectProvider aspectProvider;
    /**
     * Set when the texture becomes available and cleared on destruction; the render thread polls
     * it and draws only while it is non-null.
     */
    private Surface surface;

    public BleamSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Non-opaque, so pixels the render thread clears to transparent show the content beneath
        // this view.
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Each call creates a fresh thread, so tracked Bleams and their smoothing start empty after
     * every resume.
     */
    public void resume() {
        synchronized (renderLock) {
            renderThread = new SearchRenderThread(this);
            renderThread.start();
        }
    }

    /**
     * Sets the stop flag and joins, retrying the join after an interrupt, so it returns only once
     * run has ended; holding renderLock meanwhile makes onImageProcessed wait until the thread is
     * gone.
     */
    public void pause() {
        synchronized (renderLock) {
            renderThread.stopRequested = true;
            boolean retry = true;
            while (retry) {
                try {
                    renderThread.join();
                    renderThread = null;
                    retry = false;
                } catch (InterruptedException e) {
                    Log.w(SearchConstants.logTag, e.getMessage(), e);
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException ee) {
                        Log.w(SearchConstants.logTag, ee.getMessage(), ee);
                    }
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture in a Surface whose canvas the render thread locks and posts each
        // frame.
        this.surface = new Surface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surface.release();
        this.surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void setAspectProvider(AspectProvider aspectProvider) {
        synchronized (providerLock) {
            this.aspectProvider = aspectProvider;
        }
    }

    @Override
    public void onImageProcessed(List<Tag> tags) {
        List<Detection> detections = new LinkedList<>();
        synchronized (providerLock) {
            if (aspectProvider != null) {
                for (Tag tag : tags) {
                    // Non-Bleam tags are ignored, and a null aspect from the provider leaves that
                    // Bleam undrawn.
                    if (tag instanceof Bleam) {
                        Bleam bleam = (Bleam)tag;
                        Aspect aspect = aspectProvider.onAspectRequest(bleam.getUbcode());
                        if (aspect != null) {
                            detections.add(new Detection(bleam.getUbcode(), bleam.getHomographyInNormalizedView(), aspect));
                        }
                    }
                }
            }
        }
        // Detections are built before taking renderLock, so the provider lock is held only while
        // querying aspects.
        synchronized (renderLock) {
            if (renderThread != null) {
                renderThread.updateTracks(detections);
            }
        }
    }

}
