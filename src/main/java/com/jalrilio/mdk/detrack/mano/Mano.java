package com.jalrilio.mdk.detrack.mano;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrilio.mdk.detrack.DeTrack;
import com.jalrilio.mdk.detrack.mano.config.v1.ConfigAbacusRangeV1;
import com.jalrilio.mdk.detrack.mano.config.v1.ConfigAlgorithmParameters;
import com.jalrilio.mdk.detrack.mano.config.v1.ConfigAlgorithmV1;
import com.jalrilio.mdk.detrack.mano.config.v1.ConfigDisplayUnwarpingV1;
import com.jalrilio.mdk.detrack.mano.config.v1.ConfigDisplayV1;
import com.jalrilio.mdk.detrack.mano.config.v1.ConfigItemV1;
import com.jalrilio.mdk.detrack.mano.config.v1.ConfigRangeV1;
import com.jalrilio.mdk.detrack.mano.config.v2.ConfigManoV2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Detection and reading of manometers (analog dial). This class is a layer built upon {@link
 * com.jalrilio.mdk.detrack.DeTrack#readMano(byte[], int, int, String, String, String, int[], byte[], float[], float[],
 * int[], int)}.
 * <p>
 * The purpose is to abstract {@link com.jalrilio.mdk.detrack.DeTrack#readMano(byte[], int, int, String, String,
 * String, int[], byte[], float[], float[], int[], int)} and {@link
 * com.jalrilio.mdk.detrack.DeTrack} to the user.
 */
public final class Mano
{
    /**
     * Process-wide singleton, set once by initialize and never replaced.
     */
    private static Mano instance;

    private final String                packageName;
    private final ManoLicenseProvider   licenseProvider;
    private final ManoConfigProvider    configProvider;
    private final ManoErrorCallback     errorCallback;

    /**
     * Defaults for the algorithm parameters written into every config item. Only
     * setGlobalAlgorithmParameters changes them.
     */
    private double  algorithmOffset    = 0.0;
    private double  algorithmThreshold = 5.0;
    private int     algorithmWindow    = 32;
    private int     algorithmSize      = 512;
    private double  algorithmGain      = 1.4;
    private double  algorithmLimit     = 1.8;
    private int     algorithmMode      = 1;

    /* Cached values */

    private String  licenseKey;
    /**
     * Rebuilt only when null or when the config provider reports a change.
     */
    private String  configJson;

    private Mano(String packageName, ManoLicenseProvider licenseProvider, ManoConfigProvider
            configProvider, ManoErrorCallback errorCallback)
    {
        this.packageName     = packageName;
        this.licenseProvider = licenseProvider;
        this.configProvider  = configProvider;
        this.errorCallback   = errorCallback;
    }

    /**
     * To call before using {@link #getInstance()}
     *
     * @param context The application context
     * @param licenseProvider See {@link #licenseProvider}
     * @param configProvider See {@link #configProvider}
     * @param errorCallback See {@link #errorCallback}.
     */
    public synchronized static void initialize(Context context, ManoLicenseProvider
            licenseProvider, ManoConfigProvider configProvider, ManoErrorCallback errorCallback)
    {
        // Later calls are ignored, including their providers and callback, so the first
        // initialization wins.
        if (instance == null)
        {
            String packageName = context.getApplicationContext().getPackageName();
            instance = new Mano(packageName, licenseProvider, configProvider, errorCallback);
        }
    }

    /**
     * Get the MANO instance. You must call {@link #initialize(Context, ManoLicenseProvider,
     * ManoConfigProvider, ManoErrorCallback)} before using
     * this method.
     * @return the initialized instance
     */
    public synchronized static Mano getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException(
                    "Mano must be initialized before it can be used");
        }

        return instance;
    }

    /**
     * This is the main method for MANO module.
     * The license key is fetched once from {@link #licenseProvider}; the internal cached JSON
     * configuration is rebuilt whenever {@link #configProvider} reports a change.
     * <p>
     * A {@code null} value is returned in case of error.
     *
     * @param pixelsGray    (byte[]) Gray image pixels
     * @param w             (int) image width
     * @param h             (int) image height
     * @return              ({@link Manometer}) if a needle is detected ({@code null} otherwise).
     */
    public final Manometer processImage(byte[] pixelsGray, int w, int h)
    {
        return this.processImage(pixelsGray, w, h, 0);
    }

    /**
     * This is the main method for MANO module.
     * The license key is fetched once from {@link #licenseProvider}; the internal cached JSON
     * configuration is rebuilt whenever {@link #configProvider} reports a change.
     * <p>
     * A {@code null} value is returned in case of error.
     *
     * @param pixelsGray    (byte[]) Gray image pixels
     * @param w             (int) image width
     * @param h             (int) image height
     * @param options       ({@link com.jalrilio.mdk.detrack.DeTrack} OR-ed {@code int} flags
     * @return              ({@link Manometer}) if a needle is detected ({@code null} otherwise).
     */
    public final Manometer processImage(byte[] pixelsGray, int w, int h, int options)
    {
        // The license is fetched once and cached for the life of the instance. If the provider
        // returns null, it is asked again on the next call.
        if (licenseKey == null)
        {
            licenseKey = licenseProvider.provide();
        }

        // setGlobalAlgorithmParameters drops configJson, so new values reach the JSON here.
        if (configJson == null || configProvider.configHasChanged())
        {
            String configJsonV2 = configProvider.getConfig();
            Gson gson = new Gson();

            // Gson returns null for empty input, and the loop would then throw, so the provider
            // must return a JSON array. Each V2 entry becomes one V1 item.
            List<ConfigManoV2> configListV2 = gson.fromJson(configJsonV2, new TypeToken<ArrayList<ConfigManoV2>>(){}.getType());
            List<ConfigItemV1> configListV1 = new LinkedList<>();

            for (ConfigManoV2 configV2 : configListV2)
            {
                List<ConfigRangeV1> ranges = new LinkedList<>();
                // A range from a ubcode to the same ubcode matches exactly that one code.
                ranges.add(new ConfigRangeV1(configV2.getUbcode(), configV2.getUbcode()));

                ConfigAlgorithmParameters v2Parameters =
                        new ConfigAlgorithmParameters(algorithmOffset, algorithmThreshold,
                                algorithmWindow, algorithmSize, algorithmGain, algorithmLimit,
                                algorithmMode);
                ConfigAlgorithmV1 algorithm = new ConfigAlgorithmV1("V2", v2Parameters);

                // The unwarped output is fixed at 400x400 over the -3.5..3.5 square.
                // out_unwarpedImage and the Bitmap below rely on that size.
                ConfigDisplayUnwarpingV1 unwarping = new ConfigDisplayUnwarpingV1(1, -3.5, -3.5,
                        3.5, 3.5, 400, 400);
                ConfigDisplayV1 display = new ConfigDisplayV1(unwarping);

                double minA = configV2.getMinA();
                double maxA = configV2.getMaxA();
                // midP is taken from getMaxP: the value reached at maxA and kept above it.
                double midP = configV2.getMaxP();

                List<ConfigAbacusRangeV1> abacusRanges = new LinkedList<>();
                abacusRanges.add(new ConfigAbacusRangeV1(90, minA, 0, 0));
                abacusRanges.add(new ConfigAbacusRangeV1(minA, maxA, 0, midP));
                abacusRanges.add(new ConfigAbacusRangeV1(maxA, 360, midP, midP));
                abacusRanges.add(new ConfigAbacusRangeV1(0, 90, 0, 0));

                configListV1.add(new ConfigItemV1(ranges, algorithm, display, abacusRanges));
            }
            configJson = gson.toJson(configListV1);
        }

        int[] out_found = new int[1];
        // Ten bytes leave room for the 9-character ubcode. Only the first 9 bytes are turned into
        // the Manometer's string.
        byte[] out_ubcode = new byte[10];
        float[] out_error = new float[1];
        float[] out_angle = new float[1];
        // 400*400 = 160000 ARGB pixels, matching the unwarping size written into the config.
        int[] out_unwarpedImage = new int[400*400];

        int code = DeTrack.readMano(pixelsGray, w, h, packageName, licenseKey, configJson,
                out_found, out_ubcode, out_angle, out_error, out_unwarpedImage, options);

        // A successful call with nothing found returns null without invoking the error callback.
        if (code == DeTrack.OK && out_found[0] == 1)
        {
            Bitmap bitmap = Bitmap.createBitmap(out_unwarpedImage, 400, 400, Bitmap.Config.ARGB_8888);
            // The 9 ubcode bytes are decoded with the platform default charset.
            return new Manometer(new String(out_ubcode, 0, 9), out_angle[0], bitmap);
        }
        else if (code != DeTrack.OK && errorCallback != null)
        {
            // Only non-OK codes reach the callback, and the callback is optional.
            errorCallback.onError(code, errorMessage(code));
        }

        return null;
    }

    /**
     * Provide additional algorithm parameters to customize readings.
     * These parameters will apply to all further calls to {@link #processImage(byte[], int, int)}
     */
    public final void setGlobalAlgorithmParameters(
            double  offset,
            double  threshold,
            int     window,
            int     size,
            double  gain,
            double  limit,
            int     mode)
    {
        // Dropping the cached configJson makes the next processImage build it with these values.
        this.algorithmOffset     = offset;
        this.algorithmThreshold  = threshold;
        this.algorithmWindow     = window;
        this.algorithmSize       = size;
        this.algorithmGain       = gain;
        this.algorithmLimit      = limit;
        this.algorithmMode       = mode;
        this.configJson          = null;
    }

    private String buildConfigJson(String configJsonV2)
    {
        Gson gson = new Gson();

        List<ConfigManoV2> configListV2 = gson.fromJson(configJsonV2, new TypeToken<ArrayList<ConfigManoV2>>(){}.getType());
        List<ConfigItemV1> configListV1 = new LinkedList<>();

        for (ConfigManoV2 configV2 : configListV2)
        {
            List<ConfigRangeV1> ranges = new LinkedList<>();
            ranges.add(new ConfigRangeV1(configV2.getUbcode(), configV2.getUbcode()));

            ConfigAlgorithmParameters v2Parameters =
                    new ConfigAlgorithmParameters(algorithmOffset, algorithmThreshold,
                            algorithmWindow, algorithmSize, algorithmGain, algorithmLimit,
                            algorithmMode);
            ConfigAlgorithmV1 algorithm = new ConfigAlgorithmV1("V2", v2Parameters);

            ConfigDisplayUnwarpingV1 unwarping = new ConfigDisplayUnwarpingV1(1, -3.5, -3.5, 3.5,
                    3.5, 400, 400);
            ConfigDisplayV1 display = new ConfigDisplayV1(unwarping);

            double minA = configV2.getMinA();
            double maxA = configV2.getMaxA();
            double midP = configV2.getMaxP();

            List<ConfigAbacusRangeV1> abacusRanges = new LinkedList<>();
            abacusRanges.add(new ConfigAbacusRangeV1(90, minA, 0, 0));
            abacusRanges.add(new ConfigAbacusRangeV1(minA, maxA, 0, midP));
            abacusRanges.add(new ConfigAbacusRangeV1(maxA, 360, midP, midP));
            abacusRanges.add(new ConfigAbacusRangeV1(0, 90, 0, 0));

            configListV1.add(new ConfigItemV1(ranges, algorithm, display, abacusRanges));
        }

        return gson.toJson(configListV1);
    }

    /**
     * 28 and 30 equal DeTrack.ERR_INVALID_SDK_KEYS and ERR_SDK_EXPIRED. 100 to 102 are MANO codes.
     * Any other code gives "Unknown error".
     */
    private static String errorMessage(int code)
    {
        String msg;
        switch (code)
        {
            case 100:
                msg = "JNI transfer problem for manometer";
                break;
            case 101:
                msg = "The license does not allow to read manometers";
                break;
            case 102:
                msg = "Problem with the manometers configuration";
                break;
            case 28:
                msg = "Invalid license (invalid format or wrong package name)";
                break;
            case 30:
                msg = "License expired";
                break;
            default:
                msg = "Unknown error";
                break;
        }
        return msg;
    }
}
