package com.jalrilio.customers.pentair.scanandservice;

import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.SplashActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.TutorialActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.UserWorkflowActivity;
import com.jalrilio.customers.pentair.scanandservice.fragments.WelcomeFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.camera.CameraFragment;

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
 * First launch: the splash leads to the tutorial, which leads to the main screen with the scanner,
 * and the sign-in workflow opens over it for a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void firstLaunchGoesThroughTheTutorialToTheMainScreen() {
        SplashActivity splash = launch(SplashActivity.class);
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        TutorialActivity tutorial = next(splash, TutorialActivity.class);
        click(tutorial, R.id.button_pass);

        MainActivity main = next(tutorial, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CameraFragment);

        UserWorkflowActivity workflow = next(main, UserWorkflowActivity.class);
        assertNotNull(workflow.getSupportFragmentManager().findFragmentByTag(WelcomeFragment.class.getSimpleName()));
    }
}
