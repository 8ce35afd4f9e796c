package com.jalrilio.mdk;

import com.jalrilio.mdk.cassandra.Cassandra;
import com.jalrilio.mdk.cassandra.camera.standard.StandardCameraFactory;
import com.jalrilio.mdk.detrack.DeTrackOptions;
import com.jalrilio.mdk.error.ErrorCallback;
import com.jalrilio.mdk.license.LicenseProvider;

/**
 * The JalrilioScanner singleton is the main entry point.
 */
public final class JalrilioScanner {

  /**
   * Created once by initialize and never replaced or cleared afterwards.
   */
  private static JalrilioScanner instance;

  private final LicenseProvider licenseProvider;
  private final ErrorCallback errorCallback;

  /**
   * Package-private so the view can read it on every frame. It is cleared by disableDetection, by
   * the view when the native session fails to start, and by the view when the scan listener
   * returns STOP.
   */
  boolean detectionEnabled = true;

  private boolean vibrationEnabled = true;

  private DeTrackOptions deTrackOptions = new DeTrackOptions();

  private ScanListener scanListener;

  /**
   * Private constructor
   *
   * @param licenseProvider license provider
   * @param errorCallback callback for errors
   */
  private JalrilioScanner(final LicenseProvider licenseProvider,
                        final ErrorCallback errorCallback) {
    this.licenseProvider = licenseProvider;
    this.errorCallback = errorCallback;

    // Runs only once per process because initialize builds a single instance, so the camera layer
    // is set up only once. JalrilioScannerView reaches the camera through Cassandra, so initialize
    // must run before any view is constructed.
    Cassandra.initialize(new StandardCameraFactory());
  }

  /**
   * Initialize the instance of JalrilioScanner
   * @param licenseProvider license provider
   * @param errorCallback callback for errors
   */
  public static synchronized void initialize(final LicenseProvider licenseProvider,
                                             final ErrorCallback errorCallback) {
    // Later calls are ignored, so the first license provider and error callback stay in place.
    if (instance == null) {
      instance = new JalrilioScanner(licenseProvider, errorCallback);
    }
  }

  /**
   * Getter for instance of JalrilioScanner
   * @return JalrilioScanner
   */
  public static synchronized JalrilioScanner getInstance() {
    // Every scanner view calls this on each camera frame, so frames throw until initialize has
    // run.
    if (instance == null) {
      throw new RuntimeException("JalrilioScanner must be initialized");
    }

    return instance;
  }

  /**
   * @return The previously defined {@link LicenseProvider}.
   */
  public final LicenseProvider getLicenseProvider() {
    return licenseProvider;
  }

  /**
   * @return The previously defined {@link ErrorCallback}.
   */
  final ErrorCallback getErrorCallback() {
    return errorCallback;
  }

  /**
   * Called to enable detection.
   */
  public final void enableDetection() {
    detectionEnabled = true;
  }

  /**
   * Called to disable detection.
   */
  public final void disableDetection() {
    detectionEnabled = false;
  }

  /**
   * @return Whether detection is enabled or not.
   */
  private boolean isDetectionEnabled() {
    return detectionEnabled;
  }

  /**
   * Called to enable vibration.
   */
  public final void enableVibration() {
    vibrationEnabled = true;
  }

  /**
   * Called to disable vibration.
   */
  public final void disableVibration() {
    vibrationEnabled = false;
  }

  /**
   * @return Whether the vibration is enabled or not.
   */
  public final boolean isVibrationEnabled() {
    return vibrationEnabled;
  }

  /**
   * Gives a ScanListener to the scanner in order to be
   * informed about detected Bleams and pause detection.
   * @param scanListener scanListener
   */
  public final void setScanListener(final ScanListener scanListener) {
    // Locks this instance, which is the same monitor the view holds while calling onTagsDetected.
    // A replacement listener therefore waits until a running callback returns.
    synchronized (this) {
      this.scanListener = scanListener;
    }
  }

  /**
   * Getter for the current scanListener
   * @return scanListener
   */
  final ScanListener getScanListener() {
    synchronized (this) {
      return scanListener;
    }
  }

  /**
   * Activate the multi Bleams detection
   * @param isMultiBleams true to activate
   */
  public final void setMultiBleams(final boolean isMultiBleams) {
    // The native option is an int: 1 means on and 0 means off. isMultiBleams treats any nonzero
    // value as on.
    deTrackOptions.setMultiBleams(isMultiBleams ? 1 : 0);
  }

  /**
   * Getter for the current multi Bleams activation status
   * @return true if multi Bleams detection is enabled
   */
  public final boolean isMultiBleams() {
    return !(deTrackOptions.isMultiBleams() == 0);
  }

  /**
   * Setter for deTrack options
   * @param deTrackOptions deTrack options
   */
  public final void setDeTrackOptions(DeTrackOptions deTrackOptions) {
    // Must not be null, because setMultiBleams and isMultiBleams dereference it. Later
    // setMultiBleams calls write into this new object.
    this.deTrackOptions = deTrackOptions;
  }

  /**
   * Getter for deTrack options
   * @return deTrack options
   */
  public final DeTrackOptions getDeTrackOptions() {
    return deTrackOptions;
  }

}
