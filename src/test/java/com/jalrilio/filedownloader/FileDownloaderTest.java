/*
 * Downloads one file from StubServer through FileDownloader three times and checks, for each run,
 * the callbacks in order, the content of the result and the request the server received. The first
 * run has no local copy and downloads it. The second run uses the HEADER strategy, finds the copy
 * and keeps it. The third run overwrites the copy and sets its time back, then uses the QUERY
 * strategy and gets the file again. A Recorder collects each run's callbacks, and at the end the
 * server's request log is read to check the headers and query strings.
 */
package com.jalrilio.filedownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrilio.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A file downloaded from the stand-in server's store, then checked for updates with If-Modified-Since and with the
 * synchronized_date query, the stored copy kept or replaced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {

    /**
     * Path of the file the server serves, read from disk so that the downloaded text can be
     * compared with it by equals.
     */
    private static final String STORED = "stubs/data/store/document/manuals/samplepump-manual-en.pdf";
    private StubServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(RuntimeEnvironment.getApplication());
        // Each test starts a new server, and the url points at the same file that STORED names,
        // under the server's store route.
        url = server.url() + "store/data/document/name/manuals/samplepump-manual-en.pdf";
    }

    /**
     * Records every callback as a short label in call order, so a run's sequence can be compared
     * as a list. onFinish also keeps the Result for the content checks, and a failure shows up as
     * an unexpected label.
     */
    private static class Recorder extends CallbackAdapter {
        final List<String> events = new ArrayList<>();
        Result result;

        @Override public void onFirstDownloadStart() { events.add("first download"); }
        @Override public void onUpdate(File oldFile) { events.add("update check"); }
        @Override public void onUpdateStart() { events.add("update download"); }
        @Override public void onFinish(Result result) { events.add("finish"); this.result = result; }
        @Override public void onFailure(FileDownloadError error) { events.add("failure " + error); }
    }

    /**
     * Each call builds a new task for the same url and local name, so every run after the first
     * finds the earlier copy. The test reads the recorder as soon as sync returns, without
     * waiting.
     */
    private Recorder download(LastModifiedStrategy strategy) {
        Recorder recorder = new Recorder();
        FileDownloadTask task = FileDownloader.downloadFile(url, "manual.pdf");
        task.setLastModifiedStrategy(strategy);
        task.sync(recorder);
        return recorder;
    }

    /**
     * Reads the whole downloaded file as UTF-8 text so that it can be compared with the stored
     * file.
     */
    private static String content(Result result) throws Exception {
        return new String(Files.readAllBytes(result.getFile().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadsThenChecksForUpdatesByHeaderAndByQuery() throws Exception {
        // The credentials given here appear as the same Basic Authorization header on every
        // request. Each download below still sets its own strategy on its task.
        FileDownloader.initialize(RuntimeEnvironment.getApplication(), LastModifiedStrategy.HEADER, false, "user", "pass");

        String stored = new String(Files.readAllBytes(new File(STORED).toPath()), StandardCharsets.UTF_8);
        Recorder first = download(LastModifiedStrategy.HEADER);
        // No local copy exists yet, so the run reports a first download and no update check.
        assertEquals(Arrays.asList("first download", "finish"), first.events);
        assertEquals(stored, content(first.result));
        assertTrue(FileDownloader.exists("manual.pdf"));

        Recorder unchanged = download(LastModifiedStrategy.HEADER);
        assertEquals(Arrays.asList("update check", "finish"), unchanged.events);
        // isUpdate marks a run that found an existing copy, and hasChanged false means that copy
        // was kept.
        assertTrue(unchanged.result.isUpdate() && !unchanged.result.hasChanged());
        assertEquals(stored, content(unchanged.result));

        // the kept copy is older than the store's
        File kept = unchanged.result.getFile();
        Files.write(kept.toPath(), "old copy".getBytes(StandardCharsets.UTF_8));
        // Time 0 makes the copy older than the server's file. assertTrue fails if the file system
        // refuses the new time.
        assertTrue(kept.setLastModified(0));
        // The QUERY strategy sends the copy's time as the synchronized_date parameter instead of
        // the If-Modified-Since header.
        Recorder changed = download(LastModifiedStrategy.QUERY);
        assertEquals(Arrays.asList("update check", "update download", "finish"), changed.events);
        assertTrue(changed.result.isUpdate() && changed.result.hasChanged());
        assertEquals(stored, content(changed.result));

        // Each request is turned into "Authorization | If-Modified-Since | query", with null for a
        // missing part, in the order the server received them.
        List<String> requests = server.requests("/store/data/document/name/").stream()
                .map(r -> r.header("Authorization") + " | " + r.header("If-Modified-Since") + " | " + r.query)
                .collect(Collectors.toList());
        // The second request's If-Modified-Since comes from the file time of the first download,
        // which the test does not set. So it is taken from the log and only its HTTP date shape is
        // checked.
        String date = requests.get(1).split(" \\| ")[1];
        assertTrue(date, date.matches("\\w{3}, \\d{1,2} \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d GMT"));
        // There is one request per run, and all three carry the same credentials. Only the HEADER
        // update check sends If-Modified-Since. Only the QUERY run sends synchronized_date, which
        // holds time 0 written as an HTTP date and form-encoded.
        assertEquals(Arrays.asList(
                "Basic dXNlcjpwYXNz | null | null",
                "Basic dXNlcjpwYXNz | " + date + " | null",
                "Basic dXNlcjpwYXNz | null | synchronized_date=Thu%2C+1+Jan+1970+00%3A00%3A00+GMT"),
                requests);
    }
}
