/*
 * Keeps one process-wide set of Roboto typefaces, so each font is built once and shared by layouts
 * and adapters. getInstance creates the single instance from the first context it receives and
 * overwrites the edit-mode flag on every call. Each getter builds its typeface on first use and
 * returns the cached object after that. In edit mode a getter builds from the system roboto family
 * instead of an asset file. getInstance locks on the class, while the getters lock on the
 * instance.
 */
package com.jalrilio.customers.pentair.scanandservice.manager;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Class managing fonts to avoid duplication of Typeface when using custom fonts in XML Layout files or adapters
 */

public class FontManager {

    private static FontManager instance;
    /**
     * Only the context from the first getInstance call is kept; contexts passed later are ignored.
     */
    private Context context;
    /**
     * Read only while a typeface is still null, so changing it later does not rebuild a typeface
     * that is already cached.
     */
    private boolean isInEditMode;

    private Typeface robotoLight;
    private Typeface robotoRegular;
    private Typeface robotoMedium;
    private Typeface robotoCondLight;
    private Typeface robotoCondRegular;
    private Typeface robotoBold;

    private FontManager(Context context) {
        this.context = context;
    }

    /**
     * A context is needed on every call even though only the first one is kept.
     */
    public static synchronized FontManager getInstance(Context context, boolean isInEditMode) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        instance.isInEditMode = isInEditMode;
        return instance;
    }

    public synchronized Typeface getRobotoLight() {
        if (robotoLight == null) {
            if (isInEditMode) {
                // In edit mode, every weight falls back to the same roboto NORMAL face, so light,
                // medium and bold all look the same.
                robotoLight = Typeface.create("roboto", Typeface.NORMAL);
            } else {
                // createFromAsset throws if the asset path is missing, so each file name must
                // match a file under assets/fonts.
                robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            }
        }
        return robotoLight;
    }

    public synchronized Typeface getRobotoRegular() {
        if (robotoRegular == null) {
            if (isInEditMode) {
                robotoRegular = Typeface.create("roboto", Typeface.NORMAL);
            } else {
                robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            }
        }
        return robotoRegular;
    }

    public synchronized Typeface getRobotoMedium() {
        if (robotoMedium == null) {
            if (isInEditMode) {
                robotoMedium = Typeface.create("roboto", Typeface.NORMAL);
            } else {
                robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            }
        }
        return robotoMedium;
    }

    public synchronized Typeface getRobotoCondLight() {
        if (robotoCondLight == null) {
            if (isInEditMode) {
                robotoCondLight = Typeface.create("roboto", Typeface.NORMAL);
            } else {
                robotoCondLight = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            }
        }
        return robotoCondLight;
    }

    public synchronized Typeface getRobotoCondRegular() {
        if (robotoCondRegular == null) {
            if (isInEditMode) {
                robotoCondRegular = Typeface.create("roboto", Typeface.NORMAL);
            } else {
                robotoCondRegular = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
            }
        }
        return robotoCondRegular;
    }

    public synchronized Typeface getRobotoBold() {
        if (robotoBold == null) {
            if (isInEditMode) {
                robotoBold = Typeface.create("roboto", Typeface.NORMAL);
            } else {
                robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
            }
        }
        return robotoBold;
    }
}
