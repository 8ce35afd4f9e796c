package com.jalrilio.mobile.sdk.module.robert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalrilio.mobile.sdk.module.robert.converter.GsonBodyConverter;
import com.jalrilio.mobile.sdk.module.robert.model.SyncStrategy;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A request registered for later is kept until the device reports a connection, then sent and
 * forgotten.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobertTest {

    @Test
    public void queuesARequestAndSendsItWhenConnected() throws Exception {
        // a loopback server inside the test (the project's stand-in server was not there yet)
        BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " | " + exchange.getRequestHeaders().getFirst("User-Agent")
                    + " | " + exchange.getRequestHeaders().getFirst("X-Attempt-Count")
                    + " | " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " | " + body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robert.initialize(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/api",
                    GsonBodyConverter.DEFAULT_INSTANCE(), true);
            Robert robert = Robert.getInstance();

            robert.executeLater("colette", robert.requestBuilder()
                    .post("events", "{\"ubcode\":\"400000001\"}", "application/json")
                    .param("source", "scan")
                    .build(), SyncStrategy.SYNC_AT_CONNECTION);
            assertEquals(1, robert.countPendingRequests(SyncStrategy.SYNC_AT_CONNECTION));

            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("POST /api/events?source=scan | Robert Android/1.2 | 2 | application/json"
                    + " | {\"ubcode\":\"400000001\"}", received.poll(10, TimeUnit.SECONDS));
            for (int i = 0; i < 100 && robert.countPendingRequests() > 0; i++) {
                Thread.sleep(20);
            }
            assertEquals(0, robert.countPendingRequests());
        } finally {
            server.stop(0);
        }
    }
}
