package com.jalrilio.customers.pentair.scanandservice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.repository.ProductRepository;
import com.jalrilio.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.dialogMessage;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.launch;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A scan handed to the app: the ubcode is reported to the analytics, resolved against the server and
 * its cover opens over the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    private StubServer server;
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

        waitFor(() -> main.findViewById(R.id.top_view).getVisibility() == View.VISIBLE);
        assertEquals("Pentair SamplePump", ((TextView) main.findViewById(R.id.text_model)).getText().toString());
        assertEquals(main.getString(R.string.activity_scan_top_text_sn, "SF-000123"),
                ((TextView) main.findViewById(R.id.text_serial_number)).getText().toString());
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

        assertEquals(main.getString(R.string.activity_scan_dialog_unpaired_bleam_message), dialogMessage());
        assertNull(ProductRepository.findByUbcode("U1000004"));
    }

}
