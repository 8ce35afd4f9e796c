/*
 * Opens a named file from the application's AssetManager and reads it whole into a String using
 * the shared encoding constant. Any read failure is logged and turned into null instead of being
 * thrown.
 */
package com.jalrilio.openbleam.services.common.utils;

import android.content.Context;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Reads the application's assets.
 */
public class AssetsUtils {

    private static final Logger LOG = Adele.getLogger(AssetsUtils.class.getName());

    /**
     * Returns the asset's text read as UTF-8, or null when there is no such asset.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        try (InputStream inputStream = context.getAssets().open(name)) {
            return IOUtils.toString(inputStream, Constants.DEFAULT_CHARACTER_ENCODING);
        } catch (IOException e) {
            // Any IOException, from opening or from reading, ends here, so callers must handle
            // null.
            LOG.d("asset not found: %s", name);
            return null;
        }
    }

    private AssetsUtils() {
    }
}
