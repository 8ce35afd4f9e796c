/*
 * Builds a JalrilioView in an activity, gives it a SplashStateMachine whose resolver answers at
 * once, and follows one Bleam from detection to the cover page. The view's second child is a
 * WebView that loads a container page. Reporting the page as fully loaded readies the machine, and
 * the same frame passed twice then makes it ask the resolver, move to TRACKING and drive the page
 * through javascript. The resolver counts down a latch, so the test waits on it, flushes the main
 * looper and reads what the page received.
 */
package com.jalrilio.mdk.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.jalrilio.mdk.JalrilioScanner;
import com.jalrilio.mdk.license.BasicLicenseProvider;
import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.tag.Tag;
import com.jalrilio.mdk.uv.Cover;
import com.jalrilio.mdk.uv.JalrilioView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Behind the licence gate no frame holds a bleam, so the Bleam is handed to the state machine as
 * the scanner view would hand it: the machine opens a cover on it, resolves it and pushes the
 * resolved content into the cover page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStateMachineTest {

    @Test
    public void aResolvedBleamHasItsCoverShownOnTheCoverPage() throws Exception {
        // The scanner is initialized before the view is built, and its errors are ignored here.
        JalrilioScanner.initialize(new BasicLicenseProvider(""), (type, message) -> { });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JalrilioView view = new JalrilioView(activity, null);
        activity.setContentView(view);
        // Child 1 of the view is the cover WebView. Its shadow records the loaded urls and the
        // evaluated scripts.
        WebView page = (WebView) view.getChildAt(1);
        assertEquals("file:///android_asset/container.html", shadowOf(page).getLastLoadedUrl());

        CountDownLatch resolved = new CountDownLatch(1);
        List<String> asked = new ArrayList<>();
        // Records each ubcode it is asked about, answers at once with a fixed Cover, then releases
        // the latch. A second request for the same ubcode would show up in asked.
        CoverResolver resolver = (bleam, onCoverReceive) -> {
            asked.add(bleam.getUbcode());
            onCoverReceive.process(new Cover("<p>pump</p>", "{}", "{}", "{}"));
            resolved.countDown();
        };
        List<SplashStateMachine.State> states = new ArrayList<>();
        // The listener keeps every new state in order, so the last one can be checked.
        SplashStateMachine machine = SplashStateMachine.with(resolver, (oldState, newState) -> states.add(newState));
        view.setStateMachine(machine);
        // the page has loaded: the machine is reset and starts listening
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        // Runs the main-thread work that the progress callback posted.
        shadowOf(Looper.getMainLooper()).idle();

        List<Tag> frame = Collections.singletonList(new Bleam(1, "400000001",
                new double[]{0.1, 0, 0.5, 0, 0.1, 0.5, 0, 0, 1}, new double[]{0.1, 0, 0.5, 0, 0.1, 0.5, 0, 0, 1}));
        // The same frame is passed twice; the check on asked later shows the resolver ran only
        // once for it.
        machine.onImageProcessed(frame);
        machine.onImageProcessed(frame);

        // Resolution may finish on another thread, so the test waits up to 5 s and then flushes
        // the main looper so that page calls posted there have run.
        assertTrue(resolved.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("400000001"), asked);
        assertEquals(SplashStateMachine.State.TRACKING, states.get(states.size() - 1));
        // The cover is placed through a javascript: url whose array begins with the homography's
        // first entry, 0.1.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:initCoverOnBleam('400000001', [0.1,"));
        // The cover content is sent with evaluateJavascript. The slash of its closing tag comes
        // out escaped as \/, and the three JSON parts follow unchanged.
        assertEquals("setCoverContent('400000001', '<p>pump<\\/p>', '{}','{}', '{}');",
                shadowOf(page).getLastEvaluatedJavascript());
    }
}
