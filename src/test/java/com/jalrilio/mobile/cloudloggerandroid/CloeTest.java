package com.jalrilio.mobile.cloudloggerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.jalrilio.mobile.cloudloggerandroid.manager.CloudLoggerManager;
import com.jalrilio.mobile.cloudloggerandroid.manager.CloudLoggerService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A log is stored, the logger service is started and posts it to the endpoint, then forgets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloeTest {

    @Test
    public void storesALogAndPostsItToTheEndpoint() throws Exception {
        // a loopback server inside the test (the project's stand-in server was not there yet)
        BlockingQueue<String> posts = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cloe/logs", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            posts.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization")
                    + " " + body.toString("UTF-8"));
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the device's id, which every device has
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            Cloe.initialize(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/cloe/logs",
                    "cloe", "secret", "abc123");
            Cloe.putSystematicData("tenant", "pentair");

            Cloe.log(Collections.singletonMap("event", "scan"));

            assertFalse(CloudLoggerManager.getInstance().isRepositoryEmpty());
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(CloudLoggerService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(CloudLoggerService.class, started).create().startCommand(0, 1);

            String post = posts.poll(10, TimeUnit.SECONDS);
            assertTrue(String.valueOf(post), post.startsWith("POST Basic Y2xvZTpzZWNyZXQ= {"));
            JSONObject log = new JSONObject(post.substring(post.indexOf('{')));
            assertEquals("scan", log.getString("event"));
            assertEquals("pentair", log.getString("tenant"));
            assertEquals("9774d56d682e549c", log.getJSONObject("deviceInfo").getString("deviceId"));
            for (int i = 0; i < 100 && !CloudLoggerManager.getInstance().isRepositoryEmpty(); i++) {
                Thread.sleep(20);
            }
            assertTrue(CloudLoggerManager.getInstance().isRepositoryEmpty());
        } finally {
            server.stop(0);
        }
    }
}
