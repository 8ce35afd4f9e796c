/*
 * Checks Cloe's path from a logged event to a POST on StubServer. Cloe.log stores the event in
 * CloudLoggerManager's repository and asks for CloudLoggerService. The test takes the started
 * intent from the application's shadow, builds the service with it and runs one start command. It
 * then polls until the repository is empty and inspects the single request the server received.
 * The posted JSON must hold the event's fields, the systematic data set earlier, and the device
 * and app info.
 */
package com.jalrilio.mobile.cloudloggerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.jalrilio.customers.pentair.scanandservice.TestScanAndServiceApplication;
import com.jalrilio.mobile.cloudloggerandroid.manager.CloudLoggerManager;
import com.jalrilio.mobile.cloudloggerandroid.manager.CloudLoggerService;
import com.jalrilio.stubs.server.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A log is stored, the logger service is started and posts it to the endpoint the application set up, then forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloeTest {

    @Test
    public void storesALogAndPostsItToTheEndpoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server belongs to TestScanAndServiceApplication, not to this test.
        StubServer server = TestScanAndServiceApplication.server;
        // Set before log, so this event's post can be checked for the tenant field.
        Cloe.putSystematicData("tenant", "pentair");

        Map<String, String> event = new HashMap<>();
        event.put("event", "scan");
        // The value holds double quotes, so the check below shows they survive JSON encoding and
        // decoding.
        event.put("product", "Pump 1.5\" \"IntelliFlo\"");
        Cloe.log(event);

        assertFalse(CloudLoggerManager.getInstance().isRepositoryEmpty());
        // Robolectric records started services but does not run them, so the test builds the
        // service with the same intent and calls its start command with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CloudLoggerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CloudLoggerService.class, started).create().startCommand(0, 1);

        // Polls up to 500 times, 20 ms apart (about 10 s), and stops as soon as the repository is
        // empty.
        for (int i = 0; i < 500 && !CloudLoggerManager.getInstance().isRepositoryEmpty(); i++) {
            Thread.sleep(20);
        }
        // The repository is empty after the post, so the log was removed once it was sent.
        assertTrue(CloudLoggerManager.getInstance().isRepositoryEmpty());
        List<StubServer.Request> posts = server.requests("/cloe/logs");
        // Exactly one post means the log was sent only once.
        assertEquals(1, posts.size());
        JSONObject log = new JSONObject(posts.get(0).body());
        assertEquals("scan", log.getString("event"));
        assertEquals("Pump 1.5\" \"IntelliFlo\"", log.getString("product"));
        assertEquals("pentair", log.getString("tenant"));
        // deviceId must equal the platform's ANDROID_ID, read here the same way.
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID),
                log.getJSONObject("deviceInfo").getString("deviceId"));
        assertEquals("1.15.10", log.getJSONObject("appInfo").getString("appVersion"));
    }
}
