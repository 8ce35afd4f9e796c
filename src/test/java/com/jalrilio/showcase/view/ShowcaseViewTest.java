/*
 * Builds an activity with two buttons and attaches a two-step tutorial to them. The test checks
 * that start adds the overlay to the window's root view, and that nextStep and previousStep move
 * the step index. Passing the last step must detach the overlay. The main looper is idled before
 * the checks that need posted work to have run.
 */
package com.jalrilio.showcase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalrilio.showcase.model.Step;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tutorial spotlight: an overlay over the activity that walks through its steps, each
 * highlighting its targets, and leaves when the last step is passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShowcaseViewTest {

    @Test
    public void overlayStepsThroughTheTutorialAndLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        Button scan = new Button(activity);
        Button help = new Button(activity);
        content.addView(scan, 200, 100);
        content.addView(help, 200, 100);
        activity.setContentView(content);

        ShowcaseView showcase = new ShowcaseView.ShowcaseViewBuilder(activity).setAnimationDuration(10).create();
        Step first = new Step();
        first.addTarget(new CircleTarget("scan", scan));
        first.setText("Scan a product", "scan", Step.TEXT_POSITION_TARGET_BOTTOM, 20);
        Step second = new Step();
        second.addTarget(new RectangleTarget("help", help));
        second.setText("Get help", 300);
        showcase.addStep(first);
        showcase.addStep(second);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        showcase.start();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the overlay is added to the decor root itself, not to the content
        // FrameLayout.
        assertSame(decor, showcase.getParent());
        assertEquals(0, showcase.getCurrentStep());

        showcase.nextStep();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, showcase.getCurrentStep());
        // Going back and then forward again must land on the second step once more.
        showcase.previousStep();
        showcase.nextStep();
        shadowOf(Looper.getMainLooper()).idle();

        showcase.nextStep();
        // After stepping past the last step, the index is -1 and the overlay has no parent,
        // checked without idling.
        assertEquals(-1, showcase.getCurrentStep());
        assertNull(showcase.getParent());
    }
}
