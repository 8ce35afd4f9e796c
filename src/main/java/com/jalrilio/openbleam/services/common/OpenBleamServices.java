/*
 * Wires up the shared services layer: initialize stores the application context, opens the Room
 * database, records the tenant and server endpoint in the default shared preferences, configures
 * logging and RxJava error handling, and starts a Robert sync against the saved endpoint.
 * Subclasses can be built only after initialize, and they get GraphQL (Apollo) and Retrofit
 * clients built on one OkHttpClient setup. Tenant, server URL, user id and access token all live
 * in shared preferences under fixed keys, so the static helpers here are the common state that
 * every service instance reads. Each subclass supplies its sub-domain and registers its own custom
 * type adapters on the Apollo builder.
 */
package com.jalrilio.openbleam.services.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.room.Room;

import com.apollographql.apollo.ApolloClient;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.adele.standard.StandardLoggerFactory;
import com.jalrilio.mobile.sdk.module.robert.Robert;
import com.jalrilio.mobile.sdk.module.robert.SyncCallback;
import com.jalrilio.mobile.sdk.module.robert.converter.GsonBodyConverter;
import com.jalrilio.mobile.sdk.module.robert.model.Request;
import com.jalrilio.openbleam.services.common.auth.HttpInterceptor;
import com.jalrilio.openbleam.services.common.data.AppDatabase;
import com.jalrilio.openbleam.services.common.data.model.User;
import com.jalrilio.openbleam.services.common.exception.OpenBleamHttpUrlFormatException;
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;
import com.jalrilio.openbleam.services.common.utils.Constants;
import com.jalrilio.openbleam.services.common.utils.NetworkUtils;
import com.jalrilio.openbleam.services.common.utils.SystemUtils;
import com.jalrilio.openbleam.services.common.utils.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.SingleEmitter;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class OpenBleamServices {

    private static final Logger LOG = Adele.getLogger(OpenBleamServices.class.getName());

    /**
     * Scheme prefix for the application id built in getApplicationId, giving values of the form
     * "nx:application#<os>:<package>".
     */
    protected static final String NXRN_TYPE = "nx";

    /**
     * Set once by initialize and never replaced, so the first non-null context passed in is the
     * one every later call uses.
     */
    public static Context sAppContext;
    private static Gson sGson;
    /**
     * Holds the builder most recently made by getApolloClientBuilder, so that
     * addCustomTypeAdapters in a subclass can add adapters to it before it is returned.
     */
    protected ApolloClient.Builder mApolloClientBuilder;
    private static Retrofit.Builder sRetrofitBuilder;
    /**
     * Key used both for the manifest meta-data entry that names the server environment and in the
     * debug log line about it.
     */
    public static final String PREFER_SERVER_ENVIRONMENT = BuildConfig.LIBRARY_PACKAGE_NAME + ".SERVER_ENVIRONMENT";


    protected OpenBleamServices() {
        LOG.d();
        // Every subclass instance depends on the static context, so building a service before
        // initialize fails here instead of later inside a network or preferences call.
        Utils.checkNotNull(sAppContext, "You have to call OpenBleamServices.initialize(...) method before. ");
    }

    protected static AppDatabase sDatabase;
    protected AppDatabase getDatabase() {
        return sDatabase;
    }

    /**
     * Initialize the OpenBleamServices
     */
    public static void initialize(Context context, String tenant) {
        LOG.i();
        // The context check runs only on the first call; once a context is stored, later contexts,
        // including null ones, are ignored.
        if (sAppContext == null) sAppContext = Utils.checkNotNull(context, "context parameter cannot be null");
        if (sDatabase == null) {
            // The migrations cover schema versions 5 through 12 step by step; under Room, any
            // version without a path is rebuilt by the destructive fallback, dropping its stored
            // data.
            sDatabase = Room.databaseBuilder(context, AppDatabase.class, "UBCoreDB.sqlite")
                    .addMigrations(AppDatabase.MIGRATION_5_6)
                    .addMigrations(AppDatabase.MIGRATION_6_7)
                    .addMigrations(AppDatabase.MIGRATION_7_8)
                    .addMigrations(AppDatabase.MIGRATION_8_9)
                    .addMigrations(AppDatabase.MIGRATION_9_10)
                    .addMigrations(AppDatabase.MIGRATION_10_11)
                    .addMigrations(AppDatabase.MIGRATION_11_12)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }

        // setTenant must come before fetchServerEndpoint, and the endpoint has to be saved before
        // initAndSyncRobert reads it back; with a null or empty tenant, Robert receives whatever
        // server URL a previous run left in preferences, or null.
        if(!TextUtils.isEmpty(tenant)) {
            OpenBleamServices.setTenant(tenant);
            OpenBleamServices.fetchServerEndpoint(tenant);
        }

        Adele.configure(new StandardLoggerFactory());
        // Errors that RxJava cannot deliver to a subscriber are logged here rather than passed to
        // its default handler.
        RxJavaPlugins.setErrorHandler(throwable -> LOG.e(throwable));
        NetworkUtils.updateSecurityProviderIfNeeded(sAppContext);

        initAndSyncRobert();
    }


    /**
     * Initialize the OpenBleamServices
     */
    public static void initialize(Context context) {
        LOG.i();
        initialize(context, null);
    }


    private ApolloClient.Builder getApolloClientBuilder(String graphQlType, @Nullable String tenant) throws OpenBleamHttpUrlFormatException, UnsupportedEncodingException {
        LOG.d();
        String graphQlUrl = getGraphQlUrl(graphQlType, tenant);
        LOG.d(String.format("graphQlUrl: %s", graphQlUrl));
        // HttpUrl.parse returns null for a malformed URL, which is turned into the library's own
        // checked exception.
        HttpUrl httpUrl = HttpUrl.parse(graphQlUrl);
        if (httpUrl == null) {
            throw new OpenBleamHttpUrlFormatException();
        }
        // The field is assigned before addCustomTypeAdapters runs, because subclasses add their
        // adapters to this field rather than to a returned value.
        mApolloClientBuilder = ApolloClient.builder().serverUrl(httpUrl).okHttpClient(getOkHttpClient());
        addCustomTypeAdapters();
        return mApolloClientBuilder;
    }

    protected String getGraphQlUrl(String graphQlType, @Nullable String tenant) throws UnsupportedEncodingException {
        String encodedTenant;
        if (tenant != null) {
            // A supplied tenant is URL-encoded and that encoded form is what gets stored, so a
            // later call with a null tenant reuses it without encoding again; if nothing was ever
            // stored, getTenant yields BuildConfig.DEFAULT_TENANT.
            encodedTenant = URLEncoder.encode(tenant, "UTF-8");
            setTenant(encodedTenant);
        } else {
            encodedTenant = getTenant();
        }

        String endpoint = fetchServerEndpoint(encodedTenant);
        return String.format(endpoint + "/%s/graphql", graphQlType);
    }

    /**
     * Fetch  Server Endpoint
     *
     * @param tenant
     * @return Server Endpoint String
     */
    public static String fetchServerEndpoint(String tenant) {

        LOG.d();
        String serverEnvironment = getServerEnvironmentMetadata(sAppContext);

        String urlFormat = BuildConfig.DEFAULT_SERVER_ENDPOINT;
        if (serverEnvironment != null) {
            LOG.d(String.format("%s: %s", PREFER_SERVER_ENVIRONMENT, serverEnvironment));
            if (!TextUtils.isEmpty(serverEnvironment)) {
                switch (serverEnvironment) {
                    case "INT":
                        urlFormat = BuildConfig.SERVER_ENDPOINT_INT;
                        break;

                    case "VAL":
                        urlFormat = BuildConfig.SERVER_ENDPOINT_VAL;
                        break;

                    case "PROD":
                        urlFormat = BuildConfig.SERVER_ENDPOINT_PROD;
                        break;
                }
            }
        }

        // The servers of every environment answer on this machine (services_settings.xml).
        urlFormat = sAppContext.getString(R.string.services_server);
        // The tenant fills the %s placeholder of the format string, and the result is saved under
        // "serverUrl" as a side effect, so every call also updates the endpoint read by
        // getServerEndpoint and isSameEnvServer.
        String serverUrl = String.format(urlFormat, tenant);
        LOG.d(String.format("endpoint: %s", serverUrl));
        saveServerEndpoint(serverUrl);
        return serverUrl;
    }

    /**
     * let us retrieve the Server environment from application metadata configuration (manifest)
     *
     * @param context
     * @return Server environment ("VAL", "INT" or "PROD")
     */
    public static String getServerEnvironmentMetadata(Context context) {

        LOG.d();
        // Stays null when the manifest has no such meta-data entry or when the package lookup
        // fails; both failures are only logged.
        String serverEnvironment = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                serverEnvironment = info.metaData.getString(PREFER_SERVER_ENVIRONMENT);
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException ignored) {
            LOG.w(ignored);
        }
        return serverEnvironment;
    }

    /**
     * @param subDomain type of graphQl
     */
    public ApolloClient.Builder getApolloClientBuilder(String subDomain) throws OpenBleamHttpUrlFormatException, UnsupportedEncodingException {
        return getApolloClientBuilder(subDomain, null);
    }

    public ApolloClient.Builder getApolloClientBuilder(SingleEmitter subscriber, String subDomain) {
        return getApolloClientBuilder(subscriber, subDomain, null);
    }

    /**
     * @param subDomain type of GraphQl
     */
    protected ApolloClient.Builder getApolloClientBuilder(ObservableEmitter emitter, String subDomain) {
        return getApolloClientBuilder(emitter, subDomain, null);
    }

    /**
     * On failure the error is passed to the emitter and null is returned, so callers must stop on
     * a null builder instead of using it. Catching OpenBleamServicesException also covers the
     * URL-format exception thrown by the two-argument overload.
     */
    protected ApolloClient.Builder getApolloClientBuilder(SingleEmitter subscriber, String subDomain, @Nullable String tenant) {
        LOG.d();
        try {
            return getApolloClientBuilder(subDomain, tenant);
        } catch (UnsupportedEncodingException | OpenBleamServicesException e) {
            LOG.e();
            subscriber.onError(e);
        }
        return null;
    }

    /**
     * Same contract as the SingleEmitter variant: the error goes to the emitter and the method
     * returns null.
     */
    protected ApolloClient.Builder getApolloClientBuilder(ObservableEmitter emitter, String subDomain, @Nullable String tenant) {
        LOG.d();
        try {
            return getApolloClientBuilder(subDomain, tenant);
        } catch (UnsupportedEncodingException | OpenBleamServicesException e) {
            LOG.e();
            emitter.onError(e);
        }
        return null;
    }

    protected abstract String getSubDomain();

    /**
     * add custom Type adapter
     */
    protected abstract void addCustomTypeAdapters();

    protected OkHttpClient getOkHttpClient() {
        LOG.d();

        return getOkHttpClientBuilder().build();
    }

    /**
     * get Okhttp client builder
     */
    protected OkHttpClient.Builder getOkHttpClientBuilder() {
        LOG.d();
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before HttpInterceptor; the Stetho interceptor sits at the network
        // level and sees the request as it goes out on the wire.
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        addHttpLoggingInterceptor(builder);
        addNetworkInterceptor(builder);

        builder.addInterceptor(new HttpInterceptor(sAppContext));

        // Read, write and connect timeouts all use the same Constants.SOCKET_TIMEOUT value in
        // seconds.
        builder.readTimeout(Constants.SOCKET_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(Constants.SOCKET_TIMEOUT, TimeUnit.SECONDS);

        builder.connectTimeout(Constants.SOCKET_TIMEOUT, TimeUnit.SECONDS);
        return builder;
    }

    private void addNetworkInterceptor(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(new StethoInterceptor());
    }

    /**
     * add HttpLoggingInterceptor
     */
    private void addHttpLoggingInterceptor(OkHttpClient.Builder builder) {
        LOG.d();
        builder.addInterceptor(new HttpLoggingInterceptor());
    }

    /**
     * Create Retrofit instance
     *
     * @param REQUEST_URL Base url
     * @return Retrofit
     */
    public Retrofit retrofit(String REQUEST_URL) {
        LOG.d();

        // The Retrofit builder is static and created once, so its OkHttpClient comes from
        // whichever instance first calls this method; later calls only change the base URL before
        // building.
        if (sRetrofitBuilder == null) {
            sRetrofitBuilder = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }

        sRetrofitBuilder.baseUrl(REQUEST_URL);

        return sRetrofitBuilder.build();
    }


    private static void initAndSyncRobert() {

        // Reads the endpoint from preferences, so it depends on initialize having saved one first.
        Robert.initialize(sAppContext, getServerEndpoint(), GsonBodyConverter.DEFAULT_INSTANCE(), true);

        Robert.getInstance().sync(new SyncCallback() {
            @Override
            public void onProgress(int current, int total) {
                LOG.v();
            }

            @Override
            public void onSuccess(String tag, Response response, Request request) {
                LOG.d();
            }

            @Override
            public boolean onError(String tag, Response response, Request request) {
                LOG.w("tag: %s ; request: %s", tag, request.toString());
                return false;
            }

            @Override
            public boolean onFailure(String tag, Request request, IOException io) {
                LOG.w(io);
                return true;
            }
        });

    }

    /**
     * Build a GSON with specific configurations
     *
     * @return GSON created
     */
    public static Gson gson() {
        // The Gson is created lazily on first use and shared afterwards; complex map key
        // serialization writes maps whose keys are not strings as arrays of key/value pairs
        // instead of using each key's toString.
        if (sGson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.enableComplexMapKeySerialization();
            sGson = gsonBuilder.create();
        }
        return sGson;
    }

    /**
     * Right access to shared preference
     *
     * @return the shared preference
     */
    public static SharedPreferences getSharedPreferences() {
        // All preference helpers below go through the app's default SharedPreferences, keyed by
        // plain string names such as "tenant", "serverUrl", "userId" and "accessToken".
        return PreferenceManager.getDefaultSharedPreferences(sAppContext);
    }


    /**
     * Right access to shared preference
     *
     * @param serverEndPointValue
     */
    private static void saveServerEndpoint(String serverEndPointValue) {
        savePreference("serverUrl", serverEndPointValue);
    }

    /**
     * Right access to shared preference
     */
    public static void savePreference(String key, @Nullable String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a get right after this sees the new value.
        editor.apply();
    }

    /**
     * Right access to shared preference
     */
    public static void savePreference(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Right access to shared preference
     */
    public static void savePreference(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Right access to shared preference
     */
    public static void removePreference(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Get specific entries of Shared preference
     */
    public static String getPreference(String key, @Nullable String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    /**
     * Get specific entries of Shared preference
     */
    public static long getPreference(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    /**
     * Get specific entries of Shared preference
     */
    public static boolean getPreference(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }


    /**
     * Save the current tenant name in the shared preferences.
     *
     * @param tenant
     */
    protected static void setTenant(String tenant) {
        savePreference("tenant", tenant);
    }


    /**
     * Fetch  User id
     *
     * @return the stored user id, or the anonymous id if none is stored
     */
    public URI getUserId() {

        String userId = getPreference("userId", null);
        URI anonymousId = User.ANONYMOUS_ID;
        // URI.create throws IllegalArgumentException if the stored value is not a valid URI; with
        // no stored value the anonymous id is returned instead.
        return userId != null ? URI.create(userId) : anonymousId;
    }


    /**
     * Fetch  Application id
     *
     * @return Application id URI
     */
    public static URI getApplicationId() {

        // The '#' puts the OS name and package into the URI fragment; for OS "android" and package
        // "a.b" the result is "nx:application#android:a.b".
        String applicationId = String.format(NXRN_TYPE + ":application#%s:%s", SystemUtils.getOsName(), sAppContext.getPackageName());
        return URI.create(applicationId);
    }


    /**
     * Fetch  Tenant
     *
     * @return Tenant String
     */
    public static String getTenant() {

        String tenant = getPreference("tenant", BuildConfig.DEFAULT_TENANT);
        return tenant;
    }


    /**
     * Clear a all Tenant associated in the shared preference.
     */
    protected static void clearTenant() {
        removePreference("tenant");
    }


    public void onResponseSuccessDataError(SingleEmitter<?> subscriber) {
        // Signals a response that arrived without data by failing the subscriber with a services
        // exception instead of emitting a value.
        subscriber.onError(new OpenBleamServicesException("Response mutation data is null"));
    }

    /**
     * Returns the current server endpoint of the application.
     *
     * @return The server endpoint if defined in shared preference, nul otherwise
     */
    public static String getServerEndpoint() {
        return getPreference("serverUrl", null);
    }


    public static boolean isUserAuthenticated() {
        // Only the presence of a stored access token is checked; its content and expiry are not.
        return getPreference("accessToken", null) != null;
    }

    /**
     * Checks whether the given url is on the same server environment as the current server endpoint
     *
     * @param url
     * @return true if both hosts share the same domain after their first label
     */
    public static boolean isSameEnvServer(String url) {
        // Any parsing or indexing error is logged and gives false, as do a null URL, a missing
        // stored endpoint or a URL without a host.
        try {
            String serverUrl = getServerEndpoint();

            if (url != null && serverUrl != null) {
                Uri fileUri = Uri.parse(url);
                Uri urlUri = Uri.parse(serverUrl);
                // Each host is split at its first dot and the remainders are compared, so
                // "a.example.com" and "b.example.com" match on "example.com"; a host with no dot
                // has no second part, and the resulting index error is caught below, so the method
                // returns false.
                if (fileUri.getHost() != null && urlUri.getHost() != null)

                    return fileUri.getHost().split("\\.", 2)[1].equals(urlUri.getHost().split("\\.", 2)[1]);

            }
        } catch (Exception e) {
            LOG.w(e);
        }
        return false;
    }

    public enum IrrelevantType {
        INSTANCE
    }
}
