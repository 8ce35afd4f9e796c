/*
 * Checks that Robert holds a request registered with SYNC_AT_CONNECTION and sends it after a
 * connectivity broadcast. Robert is initialized with a base url on StubServer. A POST is built and
 * queued under the same name as that url's last segment, and its pending count is checked. The
 * broadcast is then handled on the main looper, and the test polls until nothing is pending and
 * the server has logged the request.
 */
package com.jalrilio.mobile.sdk.module.robert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalrilio.mobile.sdk.module.robert.converter.GsonBodyConverter;
import com.jalrilio.mobile.sdk.module.robert.model.SyncStrategy;
import com.jalrilio.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A request registered for later is kept until the device reports a connection, then sent and
 * forgotten.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobertTest {

    @Test
    public void queuesARequestAndSendsItWhenConnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start(app);
        // The base url ends in colette, the name the request below is queued under. Its relative
        // path "events" ends up under that url.
        Robert.initialize(app, server.url() + "colette", GsonBodyConverter.DEFAULT_INSTANCE(), true);
        Robert robert = Robert.getInstance();

        // Builds POST events with a JSON body and source=scan as a parameter. It reaches the
        // server as /colette/events?source=scan.
        robert.executeLater("colette", robert.requestBuilder()
                .post("events", "{\"ubcode\":\"400000001\"}", "application/json")
                .param("source", "scan")
                .build(), SyncStrategy.SYNC_AT_CONNECTION);
        assertEquals(1, robert.countPendingRequests(SyncStrategy.SYNC_AT_CONNECTION));

        // Sends the connectivity-change broadcast, then runs the main looper so that registered
        // receivers handle it.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();

        // Polls up to 500 × 20 ms until the no-argument pending count is 0 and the server has
        // logged a request.
        for (int i = 0; i < 500 && (robert.countPendingRequests() > 0 || server.requests("/colette/").isEmpty()); i++) {
            Thread.sleep(20);
        }
        assertEquals(0, robert.countPendingRequests());
        List<StubServer.Request> received = server.requests("/colette/");
        assertEquals("[POST /colette/events?source=scan]", received.toString());
        StubServer.Request post = received.get(0);
        // The User-Agent, X-Attempt-Count and Content-Type headers and the body are joined into
        // one string, so a failing assertion shows all four.
        assertEquals("Robert Android/1.2 | 2 | application/json | {\"ubcode\":\"400000001\"}", post.header("User-Agent")
                + " | " + post.header("X-Attempt-Count") + " | " + post.header("Content-Type") + " | " + post.body());
    }
}
