package com.jalrilio.mdk.detrack;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.jalrilio.mdk.detrack.sniper.SniperResults;

/**
 * The {@link DeTrack} class is the interface to the CPU pipeline of the DeTrack native library.
 * It also provides the entry point for auxiliary functions: barcode decoding and MANO (manometer
 * reading) module.
 */
public class DeTrack {
    /*
        Return codes
     */
    public static final int OK = 0;
    /**
     * Codes 28 and 30 are also mapped to messages in Mano.errorMessage, so keep the two in sync.
     */
    public static final int ERR_INVALID_SDK_KEYS = 28;
    public static final int ERR_SDK_EXPIRED = 30;

    static {
        // Load failures are only logged, so the class still initializes. The first native call
        // then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("detrack");
        } catch (UnsatisfiedLinkError e) {
            Log.e("TODO", e.getMessage());
        } catch (SecurityException e) {
            Log.e("TODO", e.getMessage());
        }
    }

    /**
     * JNI binding for barcode binarization
     *
     * @param imageIn Input image
     * @param imageOut Binarized image
     */
    public static native void barcodeBinarize(float[] imageIn, int height, int pitch,
                                              byte[] imageOut);

    /**
     * JNI binding for barcode binarizer level count
     *
     * @return Number of gray levels used in the binarized image.
     */
    public static native int barcodeGetBinarizerNLevels();

    /**
     * JNI binding for barcode unwarping
     *
     * @param image_nv21  Image in NV21 format
     * @param cropCorners Coordinates of the corners of the barcode in the input image
     */
    public static native void barcodeUnwarp(byte[] image_nv21, int width, int height,
                                            float[] cropCorners, int regionSize);

    /**
     * JNI binding for session creation
     *
     * @param surfaceWidth  Width of surface texture
     * @param surfaceHeight Height of surface texture
     * @param packageName   Application package name
     * @param licenseKey    License key
     * @param options       Session options
     */
    private static native int createSession(int surfaceWidth, int surfaceHeight,
                                            String packageName, String licenseKey,
                                            DeTrackOptions options);

    /**
     * JNI binding for session release
     */
    public static native int releaseSession();

    /**
     * JNI binding returning the homography of a bleam in image coordinates
     *
     * @param idx    The bleam index
     * @param homog  the array IN WHICH the homography is returned
     */
    public static native int getBleamHomographyInImage(int idx, double[] homog);


    /**
     * JNI binding returning the homography of a bleam in normalized coordinates
     *
     * @param index  The bleam index
     * @param homog  the array IN WHICH the homography is returned
     */
    public static native int getBleamHomography(int index, double[] homog);


    /**
     * Returns the homography matrix of a bleam, in normalized image coordinates when
     * {@code coordinateSystem} is NORMALIZED_IMAGE, in image coordinates otherwise.
     *
     * @param bleamIndex           Index of the bleam. Must be between 0 and
     *                             {@link #getNumberOfBleams()}
     * @param coordinateSystem     The coordinate system of the homography
     * @param outHomographyMatrix3x3 Pre-allocated array into which the computed homography matrix
     *                             is stored.
     */
    public static int getBleamHomography(int bleamIndex, CoordinateSystem coordinateSystem, double[] outHomographyMatrix3x3) {
        // Only NORMALIZED_IMAGE selects normalized coordinates. IMAGE and null both go to the
        // image-coordinate binding.
        if (coordinateSystem == CoordinateSystem.NORMALIZED_IMAGE) {
            return DeTrack.getBleamHomography(bleamIndex, outHomographyMatrix3x3);
        } else {
            return DeTrack.getBleamHomographyInImage(bleamIndex, outHomographyMatrix3x3);
        }
    }

    /**
     * JNI binding for bleam pose computation
     *
     * @param idx              The bleam index
     * @param bleamSizeX       size of the bleam along x
     * @param bleamSizeY       size of the bleam along y
     * @param bleamSizeZ       elevation of the bleam
     * @param homogNormToImage The homography mapping normalized coordinates to image coordinates
     * @param outPose          output array for the pose
     */
    public static native int computeBleamPose(int idx, double bleamSizeX, double bleamSizeY,
                                              double bleamSizeZ, double[] homogNormToImage,
                                              double[] homogNormToImageUp,
                                              double[] outPose);

    /**
     * Per the getBleamHomography documentation, this count bounds the bleam index accepted by the
     * per-bleam calls.
     */
    public static native int getNumberOfBleams();

    public static native int getBleamId(int blobIndex);

    public static native String getBleamUbcode(int blobIndex);

    public static native void getBleamUndistorted(int blobIndex, float size_x, float size_y,
                                                  float border_rel, float scale, Bitmap imageTex);

    public static native void averageHomogs(double[] homogs_array, int numberOfHomogs,
                                            double[] result);

    public static native void colorEllipse(double[] homogMatrixAdress, Bitmap imageTex,
                                           double distImpact, int r, int g, int b, int size_pixel);

    public static native void homogFromPoints(double[] v_from, double[] v_to, int vSize,
                                              double[] homography, double[] LU, double[] P);

    /**
     * Main call for MANO processing (Manometer reading)
     *
     * @param imageNV21      one dimensional array, byte[] grey=Y component of the image
     * @param width          pixel width of the image
     * @param height         pixel height of the image
     * @param packageName    application package name (used for licence check)
     * @param licenseKey     licence key
     * @param configurations JSON String containing list of configuration
     * @param out_found      <b>(out)</b> 1 if an ubcode is found
     * @param out_ubcode     <b>(out)</b> byte[] string describing the detected ubcode (9
     *                       characters).
     * @param out_angle      <b>(out)</b> needle angle in degree
     * @param out_error      <b>(out)</b> MANO status for this configuration
     * @param out_unwarped   <b>(in,out)</b> int[] output pixel will be copied here. Array must have
     *                       a significant size (at least 400*400) the size of configured
     *                       after-unwarping-image is set in the config.
     * @param options        0 by default
     * @return 0 if everything is fine
     */
    public static native int readMano(byte[] imageNV21, int width, int height,
                                      String packageName, String licenseKey, String configurations,
                                      int[] out_found, byte[] out_ubcode, float[] out_angle,
                                      float[] out_error, int[] out_unwarped, int options);

    public native static int preprocess(byte[] in, int commandFlag);


    public static native int detectAndTrack();

    /**
     * Private binding. Callers use the Context overload, which supplies the package name.
     */
    private static native int processBitmap(String packageName, String licenseKey, Bitmap imageRGB,
                                            SniperResults results);

    public static native void nv21ToAbgr(byte[] nv21, int width, int height, Bitmap dst);


    /**
     * The package name comes from the application context, so any Context of the app gives the
     * same value. The options are fresh, with no override set.
     */
    public static int createSession(int width, int height, Context context, String licenseKey) {
        return createSession(width, height, context.getApplicationContext().getPackageName(), licenseKey, new DeTrackOptions());
    }

    /**
     * multiBleams is autoboxed into setMultiBleams, so this overload always marks the multi-bleam
     * option as overridden, even for 0.
     */
    public static int createSession(int width, int height, Context context, String licenseKey, int multiBleams) {
        DeTrackOptions options = new DeTrackOptions();
        options.setMultiBleams(multiBleams);
        return createSession(width, height, context.getApplicationContext().getPackageName(), licenseKey, options);
    }

    /**
     * Caller-built options are passed through unchanged.
     */
    public static int createSession(int width, int height, Context context, String licenseKey, DeTrackOptions options) {
        return createSession(width, height, context.getApplicationContext().getPackageName(), licenseKey, options);
    }

    /**
     * The package name is resolved the same way as in createSession, so the license check sees the
     * same value.
     */
    public static int processBitmap(Context context, String licenseKey, Bitmap imageRGB, SniperResults results) {
        return processBitmap(context.getApplicationContext().getPackageName(), licenseKey, imageRGB, results);
    }
}
