/*
 * Runs once per process, before any activity is created, and initialises the app's singletons and
 * platform libraries in a fixed order inside onCreate.
 */
package com.jalrilio.customers.pentair.scanandservice;

import android.app.Application;

import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.repository.DatabaseHandler;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.service.notifications.NotificationService;
import com.jalrilio.mdk.JalrilioScanner;
import com.jalrilio.mdk.error.BasicErrorCallback;
import com.jalrilio.mobile.cloudloggerandroid.Cloe;
import com.jalrilio.openbleam.services.application.OpenBleamLicenseProvider;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.messaging.OpenBleamInstallation;

/**
 * Sets up what every screen relies on before the first one opens: preferences, the local database,
 * the Pentair API client, the platform services and the scanner.
 */
public class ScanAndServiceApplication extends Application {

    /**
     * Tenant name handed to the platform services at start-up.
     */
    private static final String TENANT = "pentair";

    @Override
    public void onCreate() {
        super.onCreate();
        // The preferences and the database are set up first, before the clients and services
        // started below.
        SharedPreferencesManager.init(this);
        DatabaseHandler.initializeInstance(this);

        // Both APIs answer on the server that the settings name.
        String server = getString(R.string.stub_server);
        PentairAPIClient.initializeInstance(server, server);

        // The platform services are initialised before the installation and the licence provider
        // that come from the same platform.
        OpenBleamServices.initialize(this, TENANT);
        // Registers this installation's push token with the platform.
        OpenBleamInstallation.Companion.initialize(this);
        // The scanner's licence comes from the platform's application record; no key is given here.
        JalrilioScanner.initialize(OpenBleamLicenseProvider.Companion.getDefault(""), new BasicErrorCallback(this));

        // Logs go to the cloud logger that the settings name, without credentials.
        Cloe.initialize(this, getString(R.string.cloe_endpoint) + getString(R.string.cloe_path), null, null, "1.15.10");

        // Runs last, once every library above is initialised.
        NotificationService.subscribeToLanguageTopic(this);
    }
}
