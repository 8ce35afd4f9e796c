package com.jalrilio.filedownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A file downloaded from the store, then checked for updates with If-Modified-Since and with the
 * synchronized_date query, the stored copy kept or replaced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {

    // a loopback server inside the test (the project's stand-in server was not there yet)
    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/store/data/docs/name/", exchange -> {
            String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestHeaders().getFirst("Authorization") + " | " + since + " | " + query);
            byte[] body = (query != null ? "version 2" : "version 1").getBytes(StandardCharsets.UTF_8);
            if (since != null) {
                exchange.sendResponseHeaders(304, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/store/data/docs/name/manual.pdf";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Recorder extends CallbackAdapter {
        final List<String> events = new ArrayList<>();
        Result result;

        @Override public void onFirstDownloadStart() { events.add("first download"); }
        @Override public void onUpdate(File oldFile) { events.add("update check"); }
        @Override public void onUpdateStart() { events.add("update download"); }
        @Override public void onFinish(Result result) { events.add("finish"); this.result = result; }
        @Override public void onFailure(FileDownloadError error) { events.add("failure " + error); }
    }

    private Recorder download(LastModifiedStrategy strategy) {
        Recorder recorder = new Recorder();
        FileDownloadTask task = FileDownloader.downloadFile(url, "manual.pdf");
        task.setLastModifiedStrategy(strategy);
        task.sync(recorder);
        return recorder;
    }

    private static String content(Result result) throws Exception {
        return new String(Files.readAllBytes(result.getFile().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadsThenChecksForUpdatesByHeaderAndByQuery() throws Exception {
        FileDownloader.initialize(RuntimeEnvironment.getApplication(), LastModifiedStrategy.HEADER, false, "user", "pass");

        Recorder first = download(LastModifiedStrategy.HEADER);
        assertEquals(Arrays.asList("first download", "finish"), first.events);
        assertEquals("version 1", content(first.result));
        assertTrue(FileDownloader.exists("manual.pdf"));

        Recorder unchanged = download(LastModifiedStrategy.HEADER);
        assertEquals(Arrays.asList("update check", "finish"), unchanged.events);
        assertTrue(unchanged.result.isUpdate() && !unchanged.result.hasChanged());
        assertEquals("version 1", content(unchanged.result));

        Recorder changed = download(LastModifiedStrategy.QUERY);
        assertEquals(Arrays.asList("update check", "update download", "finish"), changed.events);
        assertTrue(changed.result.isUpdate() && changed.result.hasChanged());
        assertEquals("version 2", content(changed.result));

        String date = requests.get(1).split(" \\| ")[1];
        assertTrue(date, date.matches("\\w{3}, \\d{1,2} \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d GMT"));
        assertEquals(Arrays.asList(
                "Basic dXNlcjpwYXNz | null | null",
                "Basic dXNlcjpwYXNz | " + date + " | null",
                "Basic dXNlcjpwYXNz | null | synchronized_date=" + date.replace(" ", "+").replace(",", "%2C").replace(":", "%3A")),
                requests);
    }
}
