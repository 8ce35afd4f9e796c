package com.jalrilio.customers.pentair.scanandservice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.fragments.pairing.ActivationDoneFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.pairing.PairingActivationFragment;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItem;
import com.jalrilio.mdk.cover.CoverWebView;
import com.jalrilio.stubs.server.StubServer;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.click;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.find;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.launch;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.type;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of a signed-in installer of the FS EMEA workspace: warranty registration, the match with
 * a nearby MEEM contact, and the pairing of a reserved bleam.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallerJobsTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        AppTestSupport.signIn(server, "installer@example.com");
        main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("SCANNER"));
        waitFor(() -> SharedPreferencesManager.getInstance().getAppConfig() != null);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** The warranty dialog on screen, once its message begins as the string of this id does, up to its first argument. */
    private Dialog warrantyDialog(int message) {
        String text = main.getString(message, "\u0000", "\u0000");
        String start = text.indexOf('\u0000') < 0 ? text : text.substring(0, text.indexOf('\u0000'));
        return warrantyDialog(shown -> shown.startsWith(start));
    }

    /** The warranty dialog on screen, once its message is one the condition accepts. */
    private static Dialog warrantyDialog(Predicate<String> message) {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.message_view);
            return text != null && message.test(text.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void warrantyRegistrationSetsTheInstallationDateAndActivatesTheWarranty() {
        // Skipping the date still offers the registration, which the professional declines this time
        AppTestSupport.scan(main, "U1000001");
        press(warrantyDialog(R.string.warranty_dialog_installation_date), R.id.btn_negative);
        press(warrantyDialog(R.string.warranty_dialog_register_product), R.id.btn_negative);
        press(warrantyDialog(R.string.warranty_dialog_important_message), R.id.btn_negative);

        AppTestSupport.scan(main, "U1000001");
        press(warrantyDialog(R.string.warranty_dialog_installation_date), R.id.btn_positive);
        press(warrantyDialog(R.string.warranty_dialog_confirm_installation_date), R.id.btn_positive);
        press(warrantyDialog(R.string.warranty_dialog_register_product), R.id.btn_positive);

        warrantyDialog(R.string.warranty_dialog_congratulations_message);
        assertEquals(1, server.table("installationDates").size());
        assertEquals(1, server.table("warranties").size());
        JsonObject attributes = server.find("things", "id", "nx:thing:pentair#t1").getAsJsonObject("attributes");
        assertEquals("true", attributes.get("installationDateSet").getAsString());
        assertEquals("true", attributes.get("warrantyActivated").getAsString());
        assertTrue(SharedPreferencesManager.getInstance().getCurrentWarrantyData().hasWarrantyActivated());
    }

    @Test
    public void aPoolSaleAfterTheRegistrationYearsButInsideTheCoverageActivatesFromTheirEnd() {
        // A pool professional with a loyalty id; the pump was made in 2015, so its six years to register end in 2021
        server.user("pool@example.com").addProperty("externalId", "PIP-2001");
        AppTestSupport.signIn(server, "pool@example.com");
        server.find("things", "id", "nx:thing:pentair#t2").getAsJsonObject("attributes").addProperty("productionDate", "2015-02-01T00:00:00.000Z");

        AppTestSupport.scan(main, "U1000003");
        press(warrantyDialog(R.string.warranty_dialog_pool_info), R.id.btn_positive);
        Dialog calendar = warrantyDialog(R.string.warranty_dialog_pool_select_sale_date);
        ((DatePicker) calendar.findViewById(R.id.data_picker)).updateDate(2023, 5, 1);
        press(calendar, R.id.btn_positive);
        press(warrantyDialog(R.string.warranty_dialog_pool_confirm_sale_date), R.id.btn_positive);

        // Sold within the three years of coverage counted from 2021
        String activated = main.getString(R.string.warranty_dialog_exceeded_maximum_allowed_time_message, 6, "01.02.2021");
        warrantyDialog(activated::equals);
    }

    @Test
    public void aScanNearAMeemContactConfirmsTheInstallationForIt() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location nearParis = new Location(LocationManager.GPS_PROVIDER);
        nearParis.setLatitude(48.8567);
        nearParis.setLongitude(2.3523);
        nearParis.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, nearParis);

        AppTestSupport.scan(main, "U1000001");

        press(warrantyDialog(text -> text.contains("HO-0001")), R.id.btn_positive);

        waitFor(() -> {
            JsonElement installation = server.find("contacts", "id", "nx:contact:pentair#c1").get("installation");
            return installation != null && !installation.isJsonNull();
        });
        assertEquals("nx:thing:pentair#t1", server.find("contacts", "id", "nx:contact:pentair#c1").get("installation").getAsString());
    }

    @Test
    public void withLocationOffTheScanAsksForTheSettingsThenGoesOnWithoutAMatch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(false);

        AppTestSupport.scan(main, "U1000001");
        ShadowActivity.IntentForResult[] settings = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.intent.getAction())) {
                    settings[0] = started;
                }
            }
            return settings[0] != null;
        });
        assertEquals(3, settings[0].requestCode);

        // Back from the settings with location still off: the scan goes on to the warranty
        shadowOf(main).receiveResult(settings[0].intent, Activity.RESULT_CANCELED, null);
        warrantyDialog(R.string.warranty_dialog_installation_date);
        assertEquals(0, server.requests("/pentair-meem/graphql").size());
    }

    @Test
    public void aReservedBleamIsPairedThroughThePairingScreens() {
        pairU1000002AsThreePhaseSamplePump();
        waitFor(() -> find(main, R.id.edit_text_serial_number) != null);
        assertEquals(" > Pump > Pentair > SamplePump > Three-phase", ((TextView) find(main, R.id.navigation_text)).getText().toString());
        type(main, R.id.edit_text_serial_number, "SF-000999");
        click(main, R.id.save_button);

        String done = main.getString(R.string.fragment_activation_done_title);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(done) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(done) instanceof ActivationDoneFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(done).isVisible());
        JsonObject thing = server.find("things", "ubcode", "U1000002");
        assertEquals("SamplePump", thing.getAsJsonObject("attributes").get("model").getAsString());
        assertEquals("SF-000999", thing.getAsJsonObject("attributes").get("pentairSerialNumber").getAsString());

        // Back from the done screen returns to the scanner
        main.onBackPressed();
        AppTestSupport.idle();
        assertTrue(page() instanceof com.jalrilio.customers.pentair.scanandservice.fragments.camera.CameraFragment);

        // A product paired in the field has a cover without registration or warranty, and its scan opens no warranty dialog
        String content = content(AppTestSupport.scan(main, "U1000002"), "U1000002");
        assertTrue(content.contains("<h1>"));
        assertFalse(content.contains("productRegistration") || content.contains("scanandservice://warranty"));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUnknownConfigurationPickedAfterBackLeavesTheConfigurationUnset() {
        pairU1000002AsThreePhaseSamplePump();
        main.onBackPressed();
        AppTestSupport.idle();
        choose(R.id.listView_select_item, main.getString(R.string.pairing_item_i_do_not_know));
        assertEquals(" > Pump > Pentair > SamplePump", ((TextView) find(main, R.id.navigation_text)).getText().toString());
    }

    @Test
    public void theModelScreenLeftBeforeItsConfigurationsArriveLeavesThePairingGoingOn() {
        AppTestSupport.scan(main, "U1000002");
        waitFor(() -> page() instanceof PairingActivationFragment);
        click(main, R.id.startNowButton);
        choose(R.id.listView_select_type, "Pump");
        choose(R.id.listView_select_item, "Pentair");
        // Back is pressed while SamplePump's configurations are on their way
        pick(R.id.listView_select_item, "SamplePump");
        main.onBackPressed();
        choose(R.id.listView_select_item, "Pentair");
        choose(R.id.listView_select_item, "SamplePump");
        choose(R.id.listView_select_item, "Three-phase");
        waitFor(() -> find(main, R.id.edit_text_serial_number) != null);
    }

    @Test
    public void theCoverRegistersTheProductThenItsWarrantyReopensOnTheBridgeThread() {
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        Handler bridge = new Handler(thread.getLooper());
        WebView cover = AppTestSupport.scan(main, "U1000001");
        Dialog shown = registerThenWarranty(cover, "U1000001", "nx:thing:pentair#t1", bridge,
                warrantyDialog(R.string.warranty_dialog_installation_date), R.string.warranty_dialog_installation_date);

        // The pool product's dialog tells that its warranty is not activated yet
        cover = AppTestSupport.scan(main, "U1000003");
        registerThenWarranty(cover, "U1000003", "nx:thing:pentair#t2", bridge, shown, R.string.warranty_dialog_warranty_not_activated_yet);
        thread.quitSafely();
    }

    /**
     * The cover's product registration, for the thing of this id, opens a new warranty dialog with this message
     * (after the one shown), then its Warranty another; returns that one.
     */
    private Dialog registerThenWarranty(WebView cover, String ubcode, String thingId, Handler bridge, Dialog shown, int message) {
        assertEquals(thingId, Uri.parse(tap(cover, ubcode, "Product registration", bridge)).getQueryParameter("thingId"));
        String expected = main.getString(message);
        Dialog registration = warrantyDialog(text -> ShadowDialog.getLatestDialog() != shown && text.equals(expected));
        tap(cover, ubcode, "Warranty", bridge);
        return warrantyDialog(text -> ShadowDialog.getLatestDialog() != registration && text.equals(expected));
    }

    /** The bleam's cover content, once the cover view has been given it. */
    private static String content(WebView cover, String ubcode) {
        waitFor(() -> String.valueOf(shadowOf(cover).getLastEvaluatedJavascript()).startsWith("setCoverContent('" + ubcode + "'"));
        return StringEscapeUtils.unescapeJavaScript(shadowOf(cover).getLastEvaluatedJavascript());
    }

    /**
     * Taps the link of this text on the bleam's cover as the cover's page does: its action goes to the app
     * through the page's bridge, on the bridge's thread. Returns the action, once handled without an exception.
     */
    private static String tap(WebView cover, String ubcode, String text, Handler bridge) {
        Matcher link = Pattern.compile("data-action=\"([^\"]*)\">" + text + "<").matcher(content(cover, ubcode));
        assertTrue(text, link.find());
        String action = StringEscapeUtils.unescapeHtml(link.group(1));
        Throwable[] thrown = new Throwable[1];
        CountDownLatch handled = new CountDownLatch(1);
        bridge.post(() -> {
            try {
                ((CoverWebView) cover).onCoverInteraction(ubcode, action);
            } catch (Throwable e) {
                thrown[0] = e;
            }
            handled.countDown();
        });
        waitFor(() -> handled.getCount() == 0);
        assertNull(thrown[0]);
        return action;
    }

    /** Scans the reserved U1000002 and picks Pump, Pentair, SamplePump and Three-phase on the pairing screens. */
    private void pairU1000002AsThreePhaseSamplePump() {
        AppTestSupport.scan(main, "U1000002");
        waitFor(() -> page() instanceof PairingActivationFragment);
        click(main, R.id.startNowButton);
        choose(R.id.listView_select_type, "Pump");
        choose(R.id.listView_select_item, "Pentair");
        choose(R.id.listView_select_item, "SamplePump");
        choose(R.id.listView_select_item, "Three-phase");
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Taps the row of this title in the list of the pairing step on top, once it is loaded. */
    private void choose(int listId, String title) {
        pick(listId, title);
        AppTestSupport.idle();
    }

    /** As choose, but the tap's work on the main thread (the reply to its request) is left for later. */
    private void pick(int listId, String title) {
        waitFor(() -> {
            ListView list = find(main, listId);
            return list != null && list.getAdapter() != null && position(list.getAdapter(), title) >= 0;
        });
        ListView list = find(main, listId);
        int position = position(list.getAdapter(), title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int position(ListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(((PairingItem) adapter.getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
