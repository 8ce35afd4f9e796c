/*
 * Prepares the device for a Robolectric run before the real application starts. onCreate points
 * the JVM's TLS trust at the stub server's key store, starts that server, gives the device a
 * random ANDROID_ID, clears process-wide singletons by reflection and creates the manifest's
 * content providers. Only then does it call the parent onCreate. The started server is kept in a
 * static field, where the test helpers read it.
 */
package com.jalrilio.customers.pentair.scanandservice;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import com.jalrilio.customers.pentair.scanandservice.repository.DatabaseHandler;
import com.jalrilio.mdk.JalrilioScanner;
import com.jalrilio.openbleam.services.application.OpenBleamLicenseProvider;
import com.jalrilio.openbleam.services.auth.OpenBleamAuth;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.location.OpenBleamLocation;
import com.jalrilio.stubs.server.StubServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The start's part of the device, which Robolectric leaves out: Robolectric runs this class in place of the
 * manifest's {@link ScanAndServiceApplication} (a class named "Test" + the application's name), and it readies
 * what a device has before the program's application starts, then starts it. The start command and every test
 * of the app go through it.
 * <ul>
 * <li>the stand-in server of stubs/ answers on the port of the setting {@code stub_server}, and over https on the
 * port of {@code services_keycloak_server};</li>
 * <li>the device trusts the authority of that https port's certificate ({@link #trustStandIn()});</li>
 * <li>the device has an ANDROID_ID;</li>
 * <li>the process is new: Robolectric keeps one class loader for all tests, so the process-wide singletons that
 * the application sets up once are cleared, as a new process has them;</li>
 * <li>the manifest's content providers are created before the application's onCreate, as the system does.</li>
 * </ul>
 */
public class TestScanAndServiceApplication extends ScanAndServiceApplication {

    /** The stand-in server that this start started. */
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            // Runs before the parent onCreate, so every HTTP client the app builds sees the new
            // default trust.
            trustStandIn();
            // Set before the parent onCreate, so AppTestSupport.start returns null only if this
            // onCreate has not run.
            server = StubServer.start(this);
            // %016x prints the random long as exactly 16 lowercase hex digits, zero-padded; a
            // negative value prints in two's complement, so -1 gives ffffffffffffffff.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID,
                    String.format("%016x", new SecureRandom().nextLong()));
            // Each call clears one static field so the parent onCreate builds that singleton
            // again. A renamed or missing field makes the start fail with NoSuchFieldException.
            setStatic(com.hwangjr.rxbus.RxBus.class, "sBus", null);
            setStatic(DatabaseHandler.class, "instance", null);
            setStatic(OpenBleamServices.class, "sAppContext", null);
            setStatic(OpenBleamServices.class, "sDatabase", null);
            setStatic(OpenBleamLocation.class, "INSTANCE", null);
            setStatic(OpenBleamLicenseProvider.class, "INSTANCE", null);
            setStatic(JalrilioScanner.class, "instance", null);
            setStatic(OpenBleamAuth.class, "sOpenBleamIdentityAuthorizer", null);
            // GET_PROVIDERS fills the providers array. Each provider is instantiated by its class
            // name and created with its ProviderInfo, which carries its authority.
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (Exception e) {
            // Any failing step becomes an IllegalStateException, so the start stops here instead
            // of running the app on a half-prepared device.
            throw new IllegalStateException(e);
        }
        // Called last, because the parent must find the cleared singletons, the created providers
        // and the new trust already in place.
        super.onCreate();
    }

    /**
     * The device trusts the authority of the stand-in's https port, its certificate in {@link StubServer#KEYS}, as
     * one of its own (and only it): the JVM's trust store, which OkHttp's clients take, is that key store, and
     * HttpsURLConnection (AppAuth's connections) takes a default socket factory that trusts it. The library tests,
     * which start the stand-in on a plain application, trust it the same way.
     */
    public static void trustStandIn() throws GeneralSecurityException {
        // Must be set before the factory below is initialised, since init with a null key store
        // reads the default trust store at that moment.
        System.setProperty("javax.net.ssl.trustStore", StubServer.KEYS);
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.KEYS_PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init((KeyStore) null);
        SSLContext tls = SSLContext.getInstance("TLS");
        // No key managers, so no client certificate is offered, and the default source of
        // randomness is used.
        tls.init(null, trust.getTrustManagers(), null);
        // Affects HttpsURLConnection objects created after this call; connections created earlier
        // keep their factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField searches only this class, not its superclasses. setAccessible opens
        // private fields, and the null receiver in set requires a static field.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
