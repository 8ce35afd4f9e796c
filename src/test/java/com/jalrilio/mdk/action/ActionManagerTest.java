/*
 * Checks how ActionManager turns an action URI into an effect. With the default handlers, each
 * action is executed and the intent it started is read back from the shadow activity, where its
 * action and data are compared. A scheme that no default handler claims makes execute return
 * false. With a WebhookActionHandler, the action's url is requested from StubServer; the
 * callback's success entry and the server's request log confirm the call.
 */
package com.jalrilio.mdk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrilio.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Cover interactions handed to the action manager: the default handlers open what the action names,
 * and a webhook action calls its url.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

    /**
     * One activity per test instance. Its shadow records every started intent, and execute reads
     * them back.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Fails if the manager reports the action as unhandled, then takes the next started intent.
     * Intents are taken in the order they were started, so each call consumes the one its own
     * action produced.
     */
    private Intent execute(ActionManager manager, String action) {
        assertTrue(action, manager.execute(Uri.parse(action)));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void defaultHandlersOpenTelHttpAndGenericActions() {
        ActionManager manager = new ActionManager(activity).withDefaultHandlers();

        Intent dial = execute(manager, "tel:+33123456789");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+33123456789", dial.getDataString());

        Intent web = execute(manager, "https://example.org/manual.pdf");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/manual.pdf", web.getDataString());

        // The generic action carries a percent-encoded URI after its scheme, and the intent's data
        // is that URI decoded.
        Intent generic = execute(manager, "generic:market%3A%2F%2Fdetails?id=com.example.pump");
        assertEquals(Intent.ACTION_VIEW, generic.getAction());
        assertEquals("market://details?id=com.example.pump", generic.getDataString());

        // None of the default handlers takes this scheme, so execute returns false.
        assertFalse(manager.execute(Uri.parse("scanandservice://manual?model=x")));
    }

    @Test
    public void webhookActionCallsItsUrl() throws Exception {
        StubServer server = StubServer.start(RuntimeEnvironment.getApplication());
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        // Only the webhook handler is registered. results gets one entry per success or failure,
        // and progress is ignored.
        ActionManager manager = new ActionManager(activity).withHandlers(new WebhookActionHandler(activity,
                new WebhookActionHandler.Callback() {
                    @Override public void onProgress(URL webhook) { }
                    @Override public void onSuccess(URL webhook, String message) { results.add("ok " + webhook); }
                    @Override public void onFail(URL webhook, String message) { results.add("fail " + message); }
                }));
        // The action's payload is the full server url placed after the webhook: prefix.
        String url = server.url() + "webhook/light?on=1";

        assertTrue(manager.execute(Uri.parse("webhook:" + url)));

        // The callback may arrive after execute returns, so the test waits up to 5 s. The success
        // entry carries the url exactly as it was given.
        assertEquals("ok " + url, results.poll(5, TimeUnit.SECONDS));
        // The log holds a single GET with the query kept, so the handler requested the url
        // unchanged.
        assertEquals("[GET /webhook/light?on=1]", server.requests("/webhook/").toString());
    }
}
