package com.jalrilio.mdk.detrack.mano;

import android.graphics.Bitmap;

/**
 * Immutable result of one successful MANO reading. From Mano.processImage, the bitmap is the
 * 400x400 unwarped view.
 */
public class Manometer
{
    private final String ubcode;
    private final double needleAngle;
    private final Bitmap unwarpedImage;

    /**
     * The default constructor
     *
     * @param ubcode The ubcode corresponding to the detected manometer
     * @param needleAngle The needle angle of the detected manometer
     * @param unwarpedImage The unwarped image of the detected manometer
     */
    public Manometer(String ubcode, double needleAngle, Bitmap unwarpedImage)
    {
        this.ubcode         = ubcode;
        this.needleAngle    = needleAngle;
        this.unwarpedImage  = unwarpedImage;
    }

    public String getUbcode()
    {
        return ubcode;
    }

    public double getNeedleAngle()
    {
        return needleAngle;
    }

    public Bitmap getUnwarpedImage()
    {
        return unwarpedImage;
    }

    @Override
    public String toString()
    {
        return "Manometer{" +
                "ubcode='" + ubcode + '\'' +
                ", needleAngle=" + needleAngle +
                ", unwarpedImage=" + unwarpedImage +
                '}';
    }
}
