/*
 * Replaces Robolectric's BitmapRegionDecoder.decodeRegion with a version that puts default
 * BitmapFactory.Options in place of null and then hands the call to the stock shadow. Every call
 * with options runs exactly as before.
 */
package com.jalrilio.mdk.detrack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapRegionDecoder;

/**
 * Robolectric's BitmapRegionDecoder shadow reads the options without checking them for null, which
 * Android allows and the sniper passes; this one decodes the region as Android does then.
 * Registered for every test under com.jalrilio.mdk (robolectric.properties there), so all of them
 * share one sandbox and load the DeTrack library once.
 */
@Implements(BitmapRegionDecoder.class)
public class RegionDecoderShadow extends ShadowBitmapRegionDecoder {

    @Implementation
    @Override
    protected Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        // A new Options has default fields, so a null caller gets the same result as one passing
        // new BitmapFactory.Options(). Non-null options pass through untouched.
        return super.decodeRegion(rect, options != null ? options : new BitmapFactory.Options());
    }
}
