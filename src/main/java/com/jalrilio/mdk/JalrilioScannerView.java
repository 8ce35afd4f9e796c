/*
 * Displays the shared camera preview and runs Bleam detection on each camera frame. The camera and
 * its frame callback come through Cassandra, which JalrilioScanner.initialize must set up first.
 * For each frame, onFrameReceived rebuilds the preview transform and the image-to-view matrices
 * when the view size, frame size, orientation or camera side has changed. It then checks the
 * license and the scanner's detection flag, and runs a DeTrack session on the frame. Each found
 * Bleam is packed with its homography composed into view space, then handed to the ScanListener
 * and the image listeners before the session is released.
 */
package com.jalrilio.mdk;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.WindowManager;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.cassandra.Cassandra;
import com.jalrilio.mdk.cassandra.camera.CameraSide;
import com.jalrilio.mdk.cassandra.camera.FrameCallback;
import com.jalrilio.mdk.cassandra.camera.PictureCallback;
import com.jalrilio.mdk.cassandra.configurator.orientation.AutomaticOrientationConfigurator;
import com.jalrilio.mdk.cassandra.configurator.resolution.ResolutionConfigurator;
import com.jalrilio.mdk.detrack.DeTrack;
import com.jalrilio.mdk.error.ErrorCallback;
import com.jalrilio.mdk.error.ErrorType;
import com.jalrilio.mdk.license.LicenseProvider;
import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.tag.Tag;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Custom {@link TextureView} that displays camera images and allows
 * the user to set a {@link ImageProcessedListener} to be called
 * after each Bleam detection on these camera images.
 *
 */
public class JalrilioScannerView extends TextureView
    implements TextureView.SurfaceTextureListener, FrameCallback {

  private static final Logger LOGGER = Adele.getLogger("ub-scanner-view");

  /**
   * Guards both the listener set and the raw-data listener slot. Frame processing holds it while
   * calling listeners, so a registration from another thread waits until the current round of
   * notifications ends.
   */
  private final Object listenerLock = new Object();
  /**
   * A LinkedHashSet keeps listeners in registration order, and registering the same listener twice
   * keeps only one entry.
   */
  private final Set<ImageProcessedListener> imageProcessedListeners = new LinkedHashSet<>();
  /**
   * A single slot: setting a new listener replaces the old one, and setting null clears it.
   */
  private ImageProcessedWithRawDataListener imageProcessedWithRawDataListener;

  /**
   * The view size, frame size, orientation and side for which the matrices were last built. They
   * start at zero and null, so the first frame on a laid-out view always differs and triggers a
   * build.
   */
  private int viewWidth;
  private int viewHeight;

  private int frameWidth;
  private int frameHeight;

  /**
   * Degrees as reported by the camera; only 90, 180 and 270 get their own aligner, and any other
   * value uses the upright case.
   */
  private int displayOrientation;
  private CameraSide cameraSide;

  /**
   * Maps unit-square image coordinates to unit-square view coordinates. It is rebuilt in place and
   * never reassigned, so detectBleams always reads the latest values.
   */
  private final Matrix imageToViewMatrix = new Matrix();
  /**
   * Identity for the back camera, and x negated for the front camera; it is applied to each
   * homography before the homography itself.
   */
  private final Matrix mirrorMatrix;

  /**
   * Default constructor for JalrilioScannerView.
   * @param context Context
   * @param attrs AttributeSet
   */
  public JalrilioScannerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    // Both matrices start as identity, so Bleams found before the first matrix build are composed
    // with identity only.
    imageToViewMatrix.setValues(new float[]{
        1.0f, 0, 0,
        0, 1.0f, 0,
        0, 0, 1.0f
    });

    mirrorMatrix = new Matrix();
    mirrorMatrix.setValues(new float[]{
        1.0F, 0.0F, 0.0F,
        0.0F, 1.0F, 0.0F,
        0.0F, 0.0F, 1.0F
    });

    final WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    // The camera derives its display orientation from the window manager; onFrameReceived later
    // reads that value back through getDisplayOrientation.
    Cassandra.getCamera().setDisplayOrientation(
        new AutomaticOrientationConfigurator(windowManager));
    // Frames from the shared camera arrive in onFrameReceived on this view.
    Cassandra.getCamera().setFrameCallback(this);

    // Preview output is attached and detached only through the surface texture callbacks below.
    setSurfaceTextureListener(this);
  }

  /**
   * Prepares the Camera owner (JalrilioScannerView) to receive,
   * display and process camera images.
   */
  public void prepare() {
    // The frame callback is registered again, so after prepare this view is the camera's frame
    // callback at that point.
    Cassandra.getCamera().prepare(this);
    Cassandra.getCamera().setFrameCallback(this);
  }

  /**
   * Tells the Camera owner (JalrilioScannerView) that
   * it should no longer process camera images.
   */
  public void terminate() {
    Cassandra.getCamera().terminate(this);
  }

  /**
   * Sets the desired Camera resolution.
   * @param resolution {@link ResolutionConfigurator}
   */
  public void setResolution(final ResolutionConfigurator resolution) {
    Cassandra.getCamera().setResolution(this, resolution);
  }

  /**
   * Sets the desired Camera resolution for pictures.
   * @param resolution {@link ResolutionConfigurator}
   */
  public void setPictureResolution(final ResolutionConfigurator resolution) {
    Cassandra.getCamera().setPictureResolution(this, resolution);
  }

  /**
   * Takes a picture.
   * @param pictureCallback {@link PictureCallback}
   */
  public void takePicture(final PictureCallback pictureCallback) {
    Cassandra.getCamera().takePicture(pictureCallback);
  }

  /**
   * Sets the desired Camera side.
   * @param side {@link CameraSide}
   */
  public void setSide(final CameraSide side) {
    Cassandra.getCamera().setSide(this, side);
  }

  /**
   * Register a callback to be invoked when a tags detection has been run. Several listeners
   * (a state machine and a search view) can be registered at once.
   * @param imageProcessedListener Listener that is notified
   *                               when a tags detection has been run.
   */
  public void setImageProcessedListener(
      final ImageProcessedListener imageProcessedListener) {
    synchronized (listenerLock) {
      // Adding a listener that is already registered has no effect on the set.
      imageProcessedListeners.add(imageProcessedListener);
    }
  }

  /**
   * Unregister a callback registered with setImageProcessedListener.
   * @param imageProcessedListener Listener to remove
   */
  public void removeImageProcessedListener(
      final ImageProcessedListener imageProcessedListener) {
    synchronized (listenerLock) {
      // Removing a listener that was never registered leaves the set unchanged.
      imageProcessedListeners.remove(imageProcessedListener);
    }
  }

  /**
   * Register a callback to be invoked when a tags detection has been run.
   *
   * @param imageProcessedWithRawDataListener Listener that is notified
   *                                          when a tags detection has been run.
   */
  public void setImageProcessedWithRawDataListener(
      final ImageProcessedWithRawDataListener imageProcessedWithRawDataListener) {
    synchronized (listenerLock) {
      this.imageProcessedWithRawDataListener = imageProcessedWithRawDataListener;
    }
  }

  @Override
  public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture,
                                        final int width, final int height) {
    LOGGER.i("onSurfaceTextureAvailable - textureView=%s - surfaceTexture=%s",
        this, surfaceTexture);
    // The preview goes to this texture as soon as it exists; the width and height given here are
    // not used.
    Cassandra.getCamera().setPreviewOutput(this, surfaceTexture);
  }

  @Override
  public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture,
                                          final int width, final int height) {
    // Only logged; the new size takes effect on the next frame, when getWidth and getHeight no
    // longer match the stored view size.
    LOGGER.i("onSurfaceTextureSizeChanged - surface=%s", surfaceTexture);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
    LOGGER.i("onSurfaceTextureDestroyed - textureView=%s - surfaceTexture=%s",
        this, surface);

    // Detaches the preview before the texture goes away.
    Cassandra.getCamera().setPreviewOutput(this, null);

    // Returning true lets the TextureView release the SurfaceTexture itself after this call.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {}

  @Override
  public void onFrameReceived(final byte[] data,
                              final int width, final int height, final int strideProp) {
    final int curWidth = getWidth();
    final int curHeight = getHeight();
    // Before layout the view size is zero, so the matrices keep their previous values (identity at
    // first), but detection still runs.
    if (curWidth > 0 && curHeight > 0) {
      final int curOrientation = Cassandra.getCamera().getDisplayOrientation();
      final CameraSide curCameraSide = Cassandra.getCamera().getSide();
      // Rebuilding only on change keeps per-frame work low; a camera switch or rotation alone is
      // enough to trigger a rebuild.
      if (curWidth != viewWidth || curHeight != viewHeight
          || width != frameWidth || height != frameHeight
          || curOrientation != displayOrientation || curCameraSide != cameraSide) {
        viewWidth = curWidth;
        viewHeight = curHeight;
        frameWidth = width;
        frameHeight = height;
        displayOrientation = curOrientation;
        cameraSide = curCameraSide;

        LOGGER.i("curOrientation=%d", curOrientation);
        final int contentWidth;
        final int contentHeight;
        // At 90 or 270 the frame is shown rotated, so its sides swap: a 1280x720 frame becomes
        // 720x1280 content.
        if (displayOrientation == 0 || displayOrientation == 180) {
          contentWidth = frameWidth;
          contentHeight = frameHeight;
        } else {
          contentWidth = frameHeight;
          contentHeight = frameWidth;
        }
        final Matrix proportion = new Matrix();
        // Size of the camera content once fitted into the view, in view pixels
        final float scaledWidth;
        final float scaledHeight;
        // Cross-multiplied aspect test with no division. For a 1080x2000 view and 720x1280
        // content, 1080*1280=1382400 < 720*2000=1440000, so the content is relatively wider: it
        // fills the height, and scaledWidth = 720*2000/1280 = 1125.
        if (viewWidth * contentHeight < contentWidth * viewHeight) {
          scaledHeight = viewHeight;
          scaledWidth = (float) (contentWidth * viewHeight) / contentHeight;
          // Scaling about the view centre crops the overflow evenly on both sides; in the example,
          // x is stretched by 1125/1080.
          proportion.setScale(scaledWidth / viewWidth, 1.0F, viewWidth / 2.0F, viewHeight / 2.0F);
          LOGGER.i("LARGER - contentWidth=%f - viewWidth=%d", scaledWidth, viewWidth);
        } else {
          scaledHeight = (float) (contentHeight * viewWidth) / contentWidth;
          proportion.setScale(1.0F, scaledHeight / viewHeight, viewWidth / 2.0F, viewHeight / 2.0F);
          LOGGER.i("TALLER - contentHeight=%f - viewHeight=%d", scaledHeight, viewHeight);
          scaledWidth = viewWidth;
        }
        // setTransform is posted to the UI thread because this code may run on another thread.
        post(new Runnable() {
          @Override
          public void run() {
            setTransform(proportion);
          }
        });
        final CameraSide currentSide = Cassandra.getCamera().getSide();

        // Maps unit-square frame coordinates to unit-square display-oriented coordinates, choosing
        // a rotation or flip from the orientation and side.
        final Matrix aligner = new Matrix();
        // At 90 with the back camera, x' = 1 - y and y' = x, so frame point (0,0) lands at (1,0).
        if (displayOrientation == 90) {
          if (currentSide == CameraSide.BACK) {
            aligner.setValues(new float[]{
                0.0f, -1, 1,
                1, 0.0f, 0,
                0, 0, 1.0f
            });
          } else {
            aligner.setValues(new float[]{
                0.0f, -1, 1,
                -1, 0.0f, 1,
                0, 0, 1.0f
            });
          }
        } else if (displayOrientation == 180) {
          // At 180, the back camera flips both axes, while the front camera flips only y.
          if (currentSide == CameraSide.BACK) {
            aligner.setValues(new float[]{
                -1, 0.0f, 1,
                0.0f, -1, 1,
                0, 0, 1.0f
            });
          } else {
            aligner.setValues(new float[]{
                1, 0.0f, 0,
                0.0f, -1, 1,
                0, 0, 1.0f
            });
          }
        } else if (displayOrientation == 270) {
          // At 270, the back camera gives x' = y and y' = 1 - x, while the front camera swaps the
          // axes.
          if (currentSide == CameraSide.BACK) {
            aligner.setValues(new float[]{
                0.0f, 1, 0,
                -1, 0.0f, 1,
                0, 0, 1.0f
            });
          } else {
            aligner.setValues(new float[]{
                0.0f, 1, 0,
                1, 0.0f, 0,
                0, 0, 1.0f
            });
          }
        } else {
          // Covers 0 and any unlisted value: identity for the back camera, and x' = 1 - x for the
          // front.
          if (currentSide == CameraSide.BACK) {
            aligner.setValues(new float[]{
                1, 0.0f, 0,
                0.0f, 1, 0,
                0, 0, 1.0f
            });
          } else {
            aligner.setValues(new float[]{
                -1, 0.0f, 1,
                0, 1, 0,
                0, 0, 1.0f
            });
          }
        }
        LOGGER.i("aligner=%s", aligner);

        // Unit-space form of the fill scale. In the example, x scale = 1125/1080 ≈ 1.042 and the
        // offset = -45/2160 ≈ -0.021, so image x 0 and 1 map to about -0.021 and 1.021 of the view
        // width.
        imageToViewMatrix.setValues(new float[]{
            scaledWidth / viewWidth, 0, -(scaledWidth - viewWidth) / (viewWidth * 2.0F),
            0, scaledHeight / viewHeight, -(scaledHeight - viewHeight) / (viewHeight * 2.0F),
            0, 0, 1.0f
        });
        LOGGER.i("imageToView=%s", imageToViewMatrix);
        // preConcat puts the aligner first when mapping a point: rotate or flip in unit space,
        // then apply the fill scale.
        imageToViewMatrix.preConcat(aligner);
        LOGGER.i("imageToView'=%s", imageToViewMatrix);

        if (currentSide == CameraSide.BACK) {
          mirrorMatrix.setValues(new float[]{
              1.0F, 0.0F, 0.0F,
              0.0F, 1.0F, 0.0F,
              0.0F, 0.0F, 1.0F
          });
        } else {
          mirrorMatrix.setValues(new float[]{
              -1.0F, 0.0F, 0.0F,
              0.0F, 1.0F, 0.0F,
              0.0F, 0.0F, 1.0F
          });
        }
      }
    }

    // With no license key, or with detection disabled, the frame is only previewed; no session is
    // opened.
    if (!checkLicense() || !JalrilioScanner.getInstance().detectionEnabled) {
      return;
    }

    // A session is created for every frame with the frame size, the cached license key and the
    // scanner's current DeTrack options.
    int ret = DeTrack.createSession(width, height,
        getContext().getApplicationContext(), licenseKey,
        JalrilioScanner.getInstance().getDeTrackOptions());

    // A failure turns detection off for every later frame until enableDetection is called, and
    // is reported to the scanner's error callback.
    if (ret != 0) {
      JalrilioScanner.getInstance().disableDetection();
      LOGGER.e("error init - code=%d", ret);
      final ErrorCallback errorCallback = JalrilioScanner.getInstance().getErrorCallback();
      if (errorCallback != null) {
        // Only the two license codes get their own error types; every other non-zero code is
        // reported as UNKNOWN, with the raw code in the message.
        errorCallback.onError(ret == DeTrack.ERR_INVALID_SDK_KEYS ? ErrorType.INVALID_LICENSE
            : ret == DeTrack.ERR_SDK_EXPIRED ? ErrorType.LICENSE_EXPIRED : ErrorType.UNKNOWN,
            "code=" + ret);
      }
      return;
    }

    // Preprocess must precede detectAndTrack, and both must run before detectBleams reads the
    // results.
    DeTrack.preprocess(data, strideProp);
    DeTrack.detectAndTrack();

    final List<Tag> tags = detectBleams();
    LinkedList<Tag> tagsWithRaw = null;
    if (imageProcessedWithRawDataListener != null) {
      // A second, separate list built from the same session results, made only when a raw-data
      // listener is set at this point.
      tagsWithRaw = detectBleams();
    }

    if (tags.size() > 0) {
      // Holds the scanner's monitor, the same one setScanListener uses, so the listener cannot be
      // swapped mid-call. The ScanListener is only called when at least one tag was found.
      synchronized (JalrilioScanner.getInstance()) {
        final ScanListener scanListener = JalrilioScanner.getInstance().getScanListener();
        if (scanListener != null) {
          final WhatsNext whatsNext = scanListener.onTagsDetected(tags);
          if (whatsNext == WhatsNext.STOP) {
            // STOP disables detection from the next frame on; the image listeners below are still
            // notified for this frame.
            JalrilioScanner.getInstance().disableDetection();
          }
        }
      }
    }

    synchronized (listenerLock) {
      // Copies, so a listener may unregister itself while being called, and each listener gets a
      // list of its own (MultiTagStateMachine removes items from the list it is given).
      for (final ImageProcessedListener imageProcessedListener
          : new LinkedList<>(imageProcessedListeners)) {
        imageProcessedListener.onImageProcessed(new LinkedList<>(tags));
      }

      if (imageProcessedWithRawDataListener != null) {
        // The raw frame array is passed as received, together with the frame size, not the view
        // size.
        imageProcessedWithRawDataListener.onImageProcessedWithRawData(tagsWithRaw, data, width, height);
      }
    }

    // Releases the session opened for this frame, after all listeners have returned.
    DeTrack.releaseSession();
  }

  /**
   * Builds one Bleam per detected Bleam in the current session; it returns an empty list when the
   * count is zero or negative.
   */
  private LinkedList<Tag> detectBleams() {
    final LinkedList<Tag> tags = new LinkedList<Tag>();
    final int bleamCount = DeTrack.getNumberOfBleams();
    if (bleamCount > 0) {
      for (int i = 0; i < bleamCount; ++i) {
        final int id = DeTrack.getBleamId(i);
        // The loop index only selects the id; the code and homography are looked up by that id.
        final String ubcode = DeTrack.getBleamUbcode(id);

        final double[] imageToBleamMatrix = new double[9];
        // The nine values are later read by Matrix.setValues as a row-major 3x3.
        DeTrack.getBleamHomography(id, imageToBleamMatrix);

        // When mapping a point, the result applies mirrorMatrix first, then the homography, then
        // imageToViewMatrix, because of the preConcat and postConcat order below.
        final Matrix viewToBleamMatrix = new Matrix();
        viewToBleamMatrix.setValues(toFloatArray(imageToBleamMatrix));
        viewToBleamMatrix.preConcat(mirrorMatrix);
        viewToBleamMatrix.postConcat(imageToViewMatrix);

        final float[] v = new float[9];
        viewToBleamMatrix.getValues(v);
        // Passes through float and back, so the composed matrix carries float precision, while the
        // raw homography keeps its doubles.
        final double[] viewToBleam = toDoubleArray(v);
        tags.add(new Bleam(id, ubcode, imageToBleamMatrix, viewToBleam));
      }
    }

    return tags;
  }

  /**
   * Copies the first nine entries only; a shorter input throws ArrayIndexOutOfBoundsException.
   */
  private static float[] toFloatArray(final double[] in) {
    final float[] out = new float[9];
    for (int i = 0; i < out.length; ++i) {
      out[i] = (float) in[i];
    }
    return out;
  }

  private static double[] toDoubleArray(final float[] in) {
    final double[] out = new double[9];
    for (int i = 0; i < out.length; ++i) {
      out[i] = in[i];
    }
    return out;
  }

  @Override
  public String toString() {
    // A short identity hash, used in the surface-texture log lines to tell view instances apart.
    return Integer.toHexString(System.identityHashCode(this));
  }

  /**
   * Cached between frames, so the provider is only asked again when the key is still null or the
   * provider reports a change.
   */
  private String licenseKey;

  /**
   * Returns false when there is no provider or the provider yields null; a null result is asked
   * for again on the next frame.
   */
  private boolean checkLicense() {
    final LicenseProvider licenseProvider = JalrilioScanner.getInstance().getLicenseProvider();
    if (licenseProvider != null) {
      if (licenseKey == null || licenseProvider.hasChanged()) {
        licenseKey = licenseProvider.provide();
      }
      if (licenseKey != null) {
        return true;
      }
    }

    return false;
  }

  /**
   * Does the same change-check and rebuild as the frame callback, but takes the frame size as
   * parameters.
   */
  private void updateTransform(final int width, final int height) {
    final int curWidth = getWidth();
    final int curHeight = getHeight();
    if (curWidth > 0 && curHeight > 0) {
      final int curOrientation = Cassandra.getCamera().getDisplayOrientation();
      final CameraSide curCameraSide = Cassandra.getCamera().getSide();
      if (curWidth != viewWidth || curHeight != viewHeight
          || width != frameWidth || height != frameHeight
          || curOrientation != displayOrientation || curCameraSide != cameraSide) {
        viewWidth = curWidth;
        viewHeight = curHeight;
        frameWidth = width;
        frameHeight = height;
        displayOrientation = curOrientation;
        cameraSide = curCameraSide;

        LOGGER.i("curOrientation=%d", curOrientation);
        final int contentWidth;
        final int contentHeight;
        if (displayOrientation == 0 || displayOrientation == 180) {
          contentWidth = frameWidth;
          contentHeight = frameHeight;
        } else {
          contentWidth = frameHeight;
          contentHeight = frameWidth;
        }
        final Matrix proportion = new Matrix();
        final float scaledWidth;
        final float scaledHeight;
        if (viewWidth * contentHeight < contentWidth * viewHeight) {
          scaledHeight = viewHeight;
          scaledWidth = (float) (contentWidth * viewHeight) / contentHeight;
          proportion.setScale(scaledWidth / viewWidth, 1.0F, viewWidth / 2.0F, viewHeight / 2.0F);
          LOGGER.i("LARGER - contentWidth=%f - viewWidth=%d", scaledWidth, viewWidth);
        } else {
          scaledHeight = (float) (contentHeight * viewWidth) / contentWidth;
          proportion.setScale(1.0F, scaledHeight / viewHeight, viewWidth / 2.0F, viewHeight / 2.0F);
          LOGGER.i("TALLER - contentHeight=%f - viewHeight=%d", scaledHeight, viewHeight);
          scaledWidth = viewWidth;
        }
        post(new Runnable() {
          @Override
          public void run() {
            setTransform(proportion);
          }
        });
        final CameraSide currentSide = Cassandra.getCamera().getSide();

        final Matrix aligner = new Matrix();
        if (displayOrientation == 90) {
          if (currentSide == CameraSide.BACK) {
            aligner.setValues(new float[]{
                0.0f, -1, 1,
                1, 0.0f, 0,
                0, 0, 1.0f
            });
          } else {
            aligner.setValues(new float[]{
                0.0f, -1, 1,
                -1, 0.0f, 1,
                0, 0, 1.0f
            });
          }
        } else if (displayOrientation == 180) {
          if (currentSide == CameraSide.BACK) {
            aligner.setValues(new float[]{
                -1, 0.0f, 1,
                0.0f, -1, 1,
                0, 0, 1.0f
            });
          } else {
            aligner.setValues(new float[]{
                1, 0.0f, 0,
                0.0f, -1, 1,
                0, 0, 1.0f
            });
          }
        } else if (displayOrientation == 270) {
          if (currentSide == CameraSide.BACK) {
            aligner.setValues(new float[]{
                0.0f, 1, 0,
                -1, 0.0f, 1,
                0, 0, 1.0f
            });
          } else {
            aligner.setValues(new float[]{
                0.0f, 1, 0,
                1, 0.0f, 0,
                0, 0, 1.0f
            });
          }
        } else {
          if (currentSide == CameraSide.BACK) {
            aligner.setValues(new float[]{
                1, 0.0f, 0,
                0.0f, 1, 0,
                0, 0, 1.0f
            });
          } else {
            aligner.setValues(new float[]{
                -1, 0.0f, 1,
                0, 1, 0,
                0, 0, 1.0f
            });
          }
        }
        LOGGER.i("aligner=%s", aligner);

        imageToViewMatrix.setValues(new float[]{
            scaledWidth / viewWidth, 0, -(scaledWidth - viewWidth) / (viewWidth * 2.0F),
            0, scaledHeight / viewHeight, -(scaledHeight - viewHeight) / (viewHeight * 2.0F),
            0, 0, 1.0f
        });
        LOGGER.i("imageToView=%s", imageToViewMatrix);
        imageToViewMatrix.preConcat(aligner);
        LOGGER.i("imageToView'=%s", imageToViewMatrix);

        if (currentSide == CameraSide.BACK) {
          mirrorMatrix.setValues(new float[]{
              1.0F, 0.0F, 0.0F,
              0.0F, 1.0F, 0.0F,
              0.0F, 0.0F, 1.0F
          });
        } else {
          mirrorMatrix.setValues(new float[]{
              -1.0F, 0.0F, 0.0F,
              0.0F, 1.0F, 0.0F,
              0.0F, 0.0F, 1.0F
          });
        }
      }
    }
  }

  /**
   * Rebuilds unconditionally from the stored sizes and orientation, reading the camera side
   * afresh. With stored sizes still zero, the float divisions give NaN or infinity instead of
   * throwing.
   */
  private void refreshTransform() {
    LOGGER.i("curOrientation=%d", displayOrientation);
    final int contentWidth;
    final int contentHeight;
    if (displayOrientation == 0 || displayOrientation == 180) {
      contentWidth = frameWidth;
      contentHeight = frameHeight;
    } else {
      contentWidth = frameHeight;
      contentHeight = frameWidth;
    }
    final Matrix proportion = new Matrix();
    final float scaledWidth;
    final float scaledHeight;
    if (viewWidth * contentHeight < contentWidth * viewHeight) {
      scaledHeight = viewHeight;
      scaledWidth = (float) (contentWidth * viewHeight) / contentHeight;
      proportion.setScale(scaledWidth / viewWidth, 1.0F, viewWidth / 2.0F, viewHeight / 2.0F);
      LOGGER.i("LARGER - contentWidth=%f - viewWidth=%d", scaledWidth, viewWidth);
    } else {
      scaledHeight = (float) (contentHeight * viewWidth) / contentWidth;
      proportion.setScale(1.0F, scaledHeight / viewHeight, viewWidth / 2.0F, viewHeight / 2.0F);
      LOGGER.i("TALLER - contentHeight=%f - viewHeight=%d", scaledHeight, viewHeight);
      scaledWidth = viewWidth;
    }
    // The preview scale is again applied on the UI thread.
    post(new Runnable() {
      @Override
      public void run() {
        setTransform(proportion);
      }
    });
    final CameraSide curCameraSide = Cassandra.getCamera().getSide();

    final Matrix aligner = new Matrix();
    if (displayOrientation == 90) {
      if (curCameraSide == CameraSide.BACK) {
        aligner.setValues(new float[]{
            0.0f, -1, 1,
            1, 0.0f, 0,
            0, 0, 1.0f
        });
      } else {
        aligner.setValues(new float[]{
            0.0f, -1, 1,
            -1, 0.0f, 1,
            0, 0, 1.0f
        });
      }
    } else if (displayOrientation == 180) {
      if (curCameraSide == CameraSide.BACK) {
        aligner.setValues(new float[]{
            -1, 0.0f, 1,
            0.0f, -1, 1,
            0, 0, 1.0f
        });
      } else {
        aligner.setValues(new float[]{
            1, 0.0f, 0,
            0.0f, -1, 1,
            0, 0, 1.0f
        });
      }
    } else if (displayOrientation == 270) {
      if (curCameraSide == CameraSide.BACK) {
        aligner.setValues(new float[]{
            0.0f, 1, 0,
            -1, 0.0f, 1,
            0, 0, 1.0f
        });
      } else {
        aligner.setValues(new float[]{
            0.0f, 1, 0,
            1, 0.0f, 0,
            0, 0, 1.0f
        });
      }
    } else {
      if (curCameraSide == CameraSide.BACK) {
        aligner.setValues(new float[]{
            1, 0.0f, 0,
            0.0f, 1, 0,
            0, 0, 1.0f
        });
      } else {
        aligner.setValues(new float[]{
            -1, 0.0f, 1,
            0, 1, 0,
            0, 0, 1.0f
        });
      }
    }
    LOGGER.i("aligner=%s", aligner);

    imageToViewMatrix.setValues(new float[]{
        scaledWidth / viewWidth, 0, -(scaledWidth - viewWidth) / (viewWidth * 2.0F),
        0, scaledHeight / viewHeight, -(scaledHeight - viewHeight) / (viewHeight * 2.0F),
        0, 0, 1.0f
    });
    LOGGER.i("imageToView=%s", imageToViewMatrix);
    imageToViewMatrix.preConcat(aligner);
    LOGGER.i("imageToView'=%s", imageToViewMatrix);

    if (curCameraSide == CameraSide.BACK) {
      mirrorMatrix.setValues(new float[]{
          1.0F, 0.0F, 0.0F,
          0.0F, 1.0F, 0.0F,
          0.0F, 0.0F, 1.0F
      });
    } else {
      mirrorMatrix.setValues(new float[]{
          -1.0F, 0.0F, 0.0F,
          0.0F, 1.0F, 0.0F,
          0.0F, 0.0F, 1.0F
      });
    }
  }

}
