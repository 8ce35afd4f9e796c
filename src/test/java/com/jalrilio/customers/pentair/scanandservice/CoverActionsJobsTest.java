/*
 * Drives the app's cover actions end to end under Robolectric, against a stub server. Each test
 * sends one action URI for bleam U1000001 through the cover's interaction listener and then checks
 * which screen starts and what it shows. setUp starts the server, signs in an installer and
 * launches MainActivity with the SCANNER action, so every test begins from the same signed-in
 * screen. tearDown ends each run through AppTestSupport.finish.
 */
package com.jalrilio.customers.pentair.scanandservice;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.jalrilio.customers.pentair.scanandservice.activities.ConfigurationActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.PDFActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.UserManualsActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.VideoListActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.WebViewActivity;
import com.jalrilio.customers.pentair.scanandservice.fragments.camera.InteractionListenerImpl;
import com.jalrilio.customers.pentair.scanandservice.model.configuration.ConfigurationElement;
import com.jalrilio.customers.pentair.scanandservice.model.configuration.HideConfiguration;
import com.jalrilio.customers.pentair.scanandservice.repository.ConfigurationRepository;
import com.jalrilio.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.click;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.launch;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.next;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.started;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The actions of a product's cover, as the cover hands them to the app, for a signed-in installer.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverActionsJobsTest {

    /**
     * Workspace id sent in every action URI. act encodes it because a raw '#' would begin a URI
     * fragment and cut off the parameters after it.
     */
    private static final String FS_EMEA = "nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ";

    private StubServer server;
    private MainActivity main;
    private InteractionListenerImpl cover;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        AppTestSupport.signIn(server, "installer@example.com");
        main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("SCANNER"));
        // The listener is looked up from the activity launched just above, so the launch must come
        // first.
        cover = InteractionListenerImpl.get(main);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** The cover's payload for the SamplePump of the FS EMEA workspace. */
    private void act(String action, String more) {
        cover.onInteraction("U1000001", "scanandservice://" + action + "?workspace=" + Uri.encode(FS_EMEA)
                + "&model=SamplePump&brand=Pentair" + more);
        // Runs the work the action queued, so the screen it starts is recorded before the test
        // inspects it.
        AppTestSupport.idle();
    }

    @Test
    public void eachCoverActionOpensItsScreen() {
        act("spareParts", "");
        // Only the intent is checked here: the brand=Pentair parameter must arrive as the PDF
        // screen's Brand extra.
        assertEquals("Pentair", started(main, PDFActivity.class).getStringExtra("Brand"));
        // The url is encoded a second time so that any '?' or '&' of its own stays inside the
        // single url parameter.
        act("webview", "&url=" + Uri.encode(server.url() + "store/data/pentair-video/name/media/samplepump-install.html"));
        started(main, WebViewActivity.class);
    }

    @Test
    public void theManualsListOpensTheUserGuideInThePdfViewer() {
        act("manual", "");
        UserManualsActivity manuals = next(main, UserManualsActivity.class);
        // The user-guide row only becomes visible after the manuals load, so the test waits for it
        // before reading its label.
        waitFor(() -> manuals.findViewById(R.id.layout_user_guide).getVisibility() == View.VISIBLE);
        assertEquals(manuals.getString(R.string.activity_user_manuals_btn_installer_manual),
                ((android.widget.TextView) manuals.findViewById(R.id.txt_manual)).getText().toString());

        click(manuals, R.id.layout_user_guide);
        PDFActivity pdf = next(manuals, PDFActivity.class);
        PDFView view = pdf.findViewById(R.id.pdfView);
        // The viewer reports zero pages until the document is loaded, so the test waits for at
        // least one page before asserting exactly one.
        waitFor(() -> view.getPageCount() > 0);
        assertEquals(1, view.getPageCount());
    }

    @Test
    public void theVideosOfTheProductAreListed() {
        act("videos", "");
        VideoListActivity videos = next(main, VideoListActivity.class);
        ListView list = videos.findViewById(R.id.list_video);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());

        // Clicks row 0 with the view the adapter builds for it. The started web view must carry
        // the video's URL in EXTRA_URL.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(server.url() + "store/data/pentair-video/name/media/samplepump-install.html",
                started(videos, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void theConfigurationHidesTheHiddenFields() {
        // Two characteristics are sent, but only Power may reach the list. Internal code must be
        // dropped by the hidden-field configuration.
        act("configuration", "&characteristics=" + Uri.encode(
                "[{\"name\":\"Power\",\"value\":\"1.1 kW\"},{\"name\":\"Internal code\",\"value\":\"X-17\"}]"));
        ConfigurationActivity configuration = next(main, ConfigurationActivity.class);
        ListView list = configuration.findViewById(R.id.listview_config);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Power", ((ConfigurationElement) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aFailedRefreshKeepsTheStoredHiddenFieldsHidden() {
        // Stores a hide list naming Internal code, then makes the next pentair-configuration
        // request fail with HTTP 500.
        ConfigurationRepository.save(new HideConfiguration(null, Collections.singletonList("Internal code")));
        server.failNext("pentair-configuration", 500);
        act("configuration", "&characteristics=" + Uri.encode(
                "[{\"name\":\"Power\",\"value\":\"1.1 kW\"},{\"name\":\"Internal code\",\"value\":\"X-17\"}]"));
        ConfigurationActivity configuration = next(main, ConfigurationActivity.class);
        // A task queued after the refresh runs once the refresh has handed back its result
        CountDownLatch refreshed = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this countdown only happens
        // after the refresh queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(refreshed::countDown);
        waitFor(() -> refreshed.getCount() == 0);
        // Lets the main looper deliver the refresh's result to the screen before the test counts
        // rows.
        AppTestSupport.idle();
        // Exactly one request means the failed refresh was not retried.
        assertEquals(1, server.requests("pentair-configuration").size());
        // One row, Power, shows that the stored hide list still applies after the refresh failed.
        assertEquals(1, ((ListView) configuration.findViewById(R.id.listview_config)).getAdapter().getCount());
    }

    @Test
    public void theWarrantyBeforeAProductRegistrationOpensNoDialog() {
        act("warranty", "");
        // A warranty action for a product with no registration must leave no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
