/*
 * Checks a first launch from the splash screen against a fresh stub server with no sign-in. The
 * test waits for the splash to hand off, then checks that start-up reached the server for the
 * application record and one installation. It then follows the tutorial to the scanner and the
 * sign-in workflow that opens over it.
 */
package com.jalrilio.customers.pentair.scanandservice;

import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.SplashActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.TutorialActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.UserWorkflowActivity;
import com.jalrilio.customers.pentair.scanandservice.fragments.WelcomeFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.camera.CameraFragment;
import com.jalrilio.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.click;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.launch;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.next;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First launch: the application's start reaches the server (the scanner's licence record, this
 * installation), the splash leads to the tutorial, which leads to the main screen with the scanner,
 * and the sign-in workflow opens over it for a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void firstLaunchGoesThroughTheTutorialToTheMainScreen() {
        SplashActivity splash = launch(SplashActivity.class);
        // Waiting for the splash to start its next activity gives the start-up calls time to run
        // before the server is checked.
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The application's start asked for the scanner's licence record and registered this device's installation
        AppTestSupport.waitFor(() -> server.requests("/mario/graphql").stream().anyMatch(r -> r.body().contains("GetApplicationById")));
        // Exactly one installation row, so the device registered once.
        AppTestSupport.waitFor(() -> server.table("installations").size() == 1);

        TutorialActivity tutorial = next(splash, TutorialActivity.class);
        // button_pass leaves the tutorial and leads on to the main screen.
        click(tutorial, R.id.button_pass);

        MainActivity main = next(tutorial, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CameraFragment);

        // No user was signed in during setUp, so the main screen opens the user workflow, which
        // starts on its welcome fragment.
        UserWorkflowActivity workflow = next(main, UserWorkflowActivity.class);
        assertNotNull(workflow.getSupportFragmentManager().findFragmentByTag(WelcomeFragment.class.getSimpleName()));
    }
}
