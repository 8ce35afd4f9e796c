package com.jalrilio.mdk.tag;

import android.graphics.Bitmap;

import com.jalrilio.mdk.detrack.DeTrack;

import java.util.Arrays;

/**
 * A {@link Bleam} contains the metadata of a UBcode,
 * including the pipeline data needed to undistort the cropped image of the UBcode.
 */
public class Bleam extends Tag
{
    /**
     * Handle passed to DeTrack to identify this tag on the native side; no getter exposes it.
     */
    private final int internalId;
    private final String ubcode;
    private final double[] homographyInNormalizedImage;
    private final double[] homographyInNormalizedView;

    /**
     * Constructs an instance of tag metadata.
     *
     * @param internalId the internal identifier of the metadata
     * @param ubcode the UBcode
     * @param homographyInNormalizedImage the homography in normalized image
     * @param homographyInNormalizedView the homography in normalized view
     */
    public Bleam(int internalId, String ubcode, double[] homographyInNormalizedImage, double[] homographyInNormalizedView)
    {
        this.internalId = internalId;
        this.ubcode = ubcode;
        // Both arrays are stored as given, not copied, so changes made by the caller or by a
        // holder of a getter result show through here.
        this.homographyInNormalizedImage = homographyInNormalizedImage;
        this.homographyInNormalizedView = homographyInNormalizedView;
    }

    /**
     * Gets the UBcode.
     *
     * @return the UBcode
     */
    public String getUbcode()
    {
        return ubcode;
    }

    /**
     * Gets the homography that allow to warp the cropped image
     * to a normalized size.
     *
     * @return the homography in normalized image
     */
    public double[] getHomographyInNormalizedImage()
    {
        return homographyInNormalizedImage;
    }

    /**
     * Gets the homography that allow to warp the view preview capture
     * to a normalized size.
     *
     * @return the homography in normalized view
     */
    public double[] getHomographyInNormalizedView()
    {
        return homographyInNormalizedView;
    }

    /**
     * Undistorts the input image of the UBcode, according to its homography,
     * and writes the output.
     *
     * @param sceneCorner01X the scene position of the first corner on x axis in pixels
     * @param sceneCorner01Y the scene position of the first corner on y axis in pixels
     * @param sceneCorner02X the scene position of the second corner on x axis in pixels
     * @param sceneCorner02Y the scene position of the second corner on y axis in pixels
     * @param outputImage the final undistorted UBcode image
     */
    public void getUndistorted(float sceneCorner01X, float sceneCorner01Y, float sceneCorner02X, float sceneCorner02Y, Bitmap outputImage)
    {
        // Only internalId and the two corners are passed; the stored homography arrays are not
        // used here. The result is written into outputImage.
        DeTrack.getBleamUndistorted(internalId, sceneCorner01X, sceneCorner01Y, sceneCorner02X, sceneCorner02Y, outputImage);
    }

    @Override
    public String toString()
    {
        // Only the image homography is printed; homographyInNormalizedView is left out of the
        // text.
        return "Bleam{" +
                "internalId=" + internalId +
                ", ubcode='" + ubcode + '\'' +
                ", homographyInNormalizedImage=" + Arrays.toString(homographyInNormalizedImage) +
                '}';
    }
}
