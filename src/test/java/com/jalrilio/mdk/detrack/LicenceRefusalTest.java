package com.jalrilio.mdk.detrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.jalrilio.mdk.detrack.mano.Mano;
import com.jalrilio.mdk.detrack.mano.ManoConfigProvider;
import com.jalrilio.mdk.detrack.sniper.Sniper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The still-picture search and the manometer reading hand the licence key to DeTrack, which refuses
 * it; each reports the refusal through its error callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceRefusalTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sniperReportsTheLicenceRefusal() throws Exception {
        File picture = new File(context.getCacheDir(), "picture.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        BlockingQueue<String> outcome = new ArrayBlockingQueue<>(4);

        Sniper.process(context, "", Uri.fromFile(picture), 100, 5000,
                (reason, results) -> outcome.add("finished " + reason),
                e -> outcome.add(e.getMessage()),
                null);

        assertEquals("DeTrack has failed with error code 28", outcome.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void manoReportsTheLicenceRefusal() {
        BlockingQueue<String> errors = new ArrayBlockingQueue<>(4);
        int[] configReads = {0};
        Mano.initialize(context, () -> "", new ManoConfigProvider() {
            @Override public String getConfig() {
                configReads[0]++;
                return "[{\"ubcode\":\"400000001\",\"minA\":45,\"maxA\":315,\"maxP\":10}]";
            }
            @Override public boolean configHasChanged() { return false; }
        }, (code, message) -> errors.add(code + " " + message));

        assertNull(Mano.getInstance().processImage(new byte[64 * 48], 64, 48));
        assertEquals("28 Invalid license (invalid format or wrong package name)", errors.poll());

        // New algorithm parameters rebuild the config for the next reading.
        Mano.getInstance().setGlobalAlgorithmParameters(0.5, 5.0, 32, 512, 1.4, 1.8, 1);
        assertNull(Mano.getInstance().processImage(new byte[64 * 48], 64, 48));
        assertEquals(2, configReads[0]);
    }
}
