/*
 * Hands ubcodes to the scanner of a MainActivity launched in setUp and checks three outcomes. A
 * known code fills the cover views, is saved to history and is reported to the events endpoint. An
 * unpaired code brings up a dialog and saves nothing. Once location is granted, the scan carries
 * the device position, and the scenario whose location match fits is the one rendered.
 * AppTestSupport.scan hands the code in and returns the cover WebView; the stub server records the
 * requests and tables the assertions read.
 */
package com.jalrilio.customers.pentair.scanandservice;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.repository.ProductRepository;
import com.jalrilio.openbleam.services.location.OpenBleamLocation;
import com.jalrilio.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.dialogMessage;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.launch;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scan handed to the app: the ubcode is reported to the analytics, resolved against the server and
 * its cover opens over the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    private StubServer server;
    /**
     * Set in setUp for each test; the location test replaces it with a second launch made after
     * the permission is granted.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("SCANNER");
        main = launch(MainActivity.class, intent);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void aKnownUbcodeShowsTheProductCoverAndIsSavedInHistory() {
        AppTestSupport.scan(main, "U1000001");

        // The cover view turns visible only after the server answers, so the test waits before
        // reading its text.
        waitFor(() -> main.findViewById(R.id.top_view).getVisibility() == View.VISIBLE);
        assertEquals("Pentair SamplePump", ((TextView) main.findViewById(R.id.text_model)).getText().toString());
        assertEquals(main.getString(R.string.activity_scan_top_text_sn, "SF-000123"),
                ((TextView) main.findViewById(R.id.text_serial_number)).getText().toString());
        // The scan is stored locally and found again by its ubcode.
        HistoryProduct product = ProductRepository.findByUbcode("U1000001");
        assertNotNull(product);
        assertEquals("SamplePump", product.getModel());
        // The scan is reported to the analytics with the app's version
        waitFor(() -> server.requests("/colette/events").stream().anyMatch(r -> r.body().contains("\"ubcode\":\"U1000001\"")
                && r.body().contains("\"moduleVersionName\":\"1.15.10\"")));
    }

    @Test
    public void anUnpairedUbcodeShowsTheUnpairedDialog() {
        AppTestSupport.scan(main, "U1000004");

        // The dialog takes the place of the cover, and the ubcode never reaches history.
        assertEquals(main.getString(R.string.activity_scan_dialog_unpaired_bleam_message), dialogMessage());
        assertNull(ProductRepository.findByUbcode("U1000004"));
    }

    @Test
    public void theDevicePositionGoesWithTheScanOnceAllowedAndPicksTheScenarioNearIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Shadow of the system location manager; it records update listeners and can feed
        // simulated fixes.
        ShadowLocationManager device = shadowOf(app.getSystemService(LocationManager.class));
        // Not allowed yet: the main screen asked for the permission and requested no position
        assertTrue(device.getLocationUpdateListeners().isEmpty());

        // The first screen is closed and a new one launched after fine location is granted, so the
        // new MainActivity starts with the permission and registers for updates.
        AppTestSupport.finish();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = launch(MainActivity.class, new Intent(app, MainActivity.class).setAction("SCANNER"));
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(48.858);
        position.setLongitude(2.294);
        // The wait makes sure the OpenBleamLocation singleton holds a position before the scan is
        // sent.
        device.simulateLocation(position);
        waitFor(() -> OpenBleamLocation.getInstance(app).getLastLocation() != null);

        // Two sites' scenarios in place of the first ones, the farther (about 10 km) first
        String[][] sites = {{"unpaired.html", "48.95"}, {"itempump.html", "48.86"}};
        // Rows 0 and 1 of the scenarios table are overwritten with scenarios that match only
        // within 1000 m of their point. With the device at 48.858, 2.294, the 48.95 site is about
        // 10 km off and the 48.86 site about 370 m, so only itempump.html fits.
        for (int i = 0; i < sites.length; i++) {
            server.table("scenarios").set(i, JsonParser.parseString("{\"id\": \"nx:scenario:pentair#site" + i
                    + "\", \"name\": \"Site\", \"fallback\": false, \"template\": \"" + sites[i][0]
                    + "\", \"design\": \"product.json\", \"coverSources\": [], \"match\": {\"scan\": {\"location_near\": "
                    + "{\"pointLat\": " + sites[i][1] + ", \"pointLng\": 2.29, \"maxDistance\": 1000}}}}"));
        }
        WebView cover = AppTestSupport.scan(main, "U1000001");
        // The cover's last evaluated JavaScript holds the rendered template, which must be the
        // ItemPump one.
        waitFor(() -> String.valueOf(shadowOf(cover).getLastEvaluatedJavascript()).contains("<h1>ItemPump<"));
        // The last recorded scan carries the simulated longitude exactly, hence the delta of 0.0.
        assertEquals(2.294, server.table("scans").get(server.table("scans").size() - 1).getAsJsonObject()
                .getAsJsonObject("location").get("lng").getAsDouble(), 0.0);
    }
}
