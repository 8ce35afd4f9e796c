/*
 * Builds two Retrofit proxies of the same PentairAPI interface, one per base URL, and returns each
 * remote call as an unexecuted Retrofit Call for the caller to execute or enqueue.
 * initializeInstance must run before getInstance, which throws otherwise, and only its first call
 * takes effect. Most methods add fixed values such as a bucket name, a platform label, a company
 * scope or the device language. They also choose where authorization comes from: the stored token
 * through getAuthorizationHeader, or a token the caller passes in.
 */
package com.jalrilio.customers.pentair.scanandservice.service;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.jalrilio.customers.pentair.scanandservice.api.PentairAPI;
import com.jalrilio.customers.pentair.scanandservice.model.Manuals;
import com.jalrilio.customers.pentair.scanandservice.model.app.AppConfig;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.SocietyInfo;
import com.jalrilio.customers.pentair.scanandservice.model.contact.ContactEmailForm;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItem;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItemsData;
import com.jalrilio.customers.pentair.scanandservice.model.video.VideoInfo;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.InstallationActivateDto;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.PointAcquisitionDto;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.UserCompany;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.WarrantyActivateDto;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.WarrantyData;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PentairAPIClient extends BasePentairAPIClient {

    /**
     * Bucket names sent with the matching requests; the pairing bucket is shared by all four
     * pairing lookups.
     */
    private static final String BUCKET_CONFIGURATION = "pentair-configuration";
    private static final String BUCKET_VIDEO = "pentair-video";
    private static final String BUCKET_PAIRING_ITEM = "pentair-pairing-item";
    /**
     * Scopes sent by getCompany, chosen by which identifier is present.
     */
    private static final String COMPANY_SCOPE_EMEA = "emea";
    private static final String COMPANY_SCOPE_PIP = "pip";

    /**
     * The single shared client; both static methods that touch it are synchronized on the class.
     */
    private static PentairAPIClient instance;

    private PentairAPI pentairAPI;
    private PentairAPI openBleamPentairAPI;

    private PentairAPIClient(String pentairAPIUrl, String openBleamAPIUrl) {
        OkHttpClient.Builder baseClientBuilder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        baseClientBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .addHeader("x-client-version", "1")
                .build()));

        // Both proxies come from buildAPI, so they share timeouts, header and JSON settings and
        // differ only in base URL.
        this.pentairAPI = buildAPI(pentairAPIUrl);
        this.openBleamPentairAPI = buildAPI(openBleamAPIUrl);
    }

    private PentairAPI buildAPI(String endpoint) {
        // Every request gets 10-second read, connect and write timeouts.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // Adds the header x-client-version with value 1 to every outgoing request.
        clientBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .addHeader("x-client-version", "1")
                .build()));

        // serializeNulls makes Gson write null fields into request bodies as explicit JSON nulls
        // instead of leaving them out.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder()
                .serializeNulls().create());

        // Retrofit's baseUrl throws IllegalArgumentException unless the URL's path ends in a
        // slash, so a malformed endpoint fails here during construction.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(clientBuilder.build())
                .addConverterFactory(gsonConverterFactory)
                .build();

        return retrofit.create(PentairAPI.class);
    }

    public static synchronized void initializeInstance(String pentairAPIUrl, String openBleamAPIUrl) {
        // Only the first call builds the client; later calls with other URLs are ignored.
        if (instance == null) {
            instance = new PentairAPIClient(pentairAPIUrl, openBleamAPIUrl);
        }
    }

    public static synchronized PentairAPIClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PentairAPIClient has not been initialized.");
        }
        return instance;
    }

    public Call<Manuals> getManuals(String qrCodeKey) {
        // Sends the default locale's language code as returned, for example en, so the requested
        // manuals follow the device language.
        return pentairAPI.getManuals(qrCodeKey, Locale.getDefault().getLanguage());
    }

    public Call<List<String>> getConfiguration(boolean ifModifiedSinceHeader) {
        // With the flag set, the If-Modified-Since value is the current time in the base class's
        // GMT format; otherwise the request carries no such header.
        if (ifModifiedSinceHeader) {
            return openBleamPentairAPI.getConfiguration(ifModifiedSinceDateFormat.format(new Date()), BUCKET_CONFIGURATION);
        } else {
            return openBleamPentairAPI.getConfiguration(BUCKET_CONFIGURATION);
        }
    }

    public Call<SocietyInfo> getCompany(String pointOfSaleId, String salesOrganizationId) {
        String companyId;
        String scope;
        // A non-empty sales organization wins: salesOrganizationId X gives (X, pip). A null or
        // empty one falls back to pointOfSaleId with emea, even if that is empty too.
        if (!TextUtils.isEmpty(salesOrganizationId)) {
            companyId = salesOrganizationId;
            scope = COMPANY_SCOPE_PIP;
        } else {
            companyId = pointOfSaleId;
            scope = COMPANY_SCOPE_EMEA;
        }
        return openBleamPentairAPI.getCompany(companyId, scope);
    }

    public Call<Void> postWarrantyActivate(WarrantyActivateDto warrantyActivateDto) {
        // Authorizes with the token stored in shared preferences, read at call time.
        return openBleamPentairAPI.postWarrantyActivate(getAuthorizationHeader(), warrantyActivateDto);
    }

    public Call<UserCompany> getUserCompany(String userId) {
        return openBleamPentairAPI.getUserCompany(userId);
    }

    public Call<AppConfig> getAppConfig() {
        // The platform label is fixed to ANDROID.
        return openBleamPentairAPI.getAppConfig("ANDROID");
    }

    public Call<Void> postInstallationActivate(InstallationActivateDto installationActivateDto) {
        return openBleamPentairAPI.postInstallationActivate(getAuthorizationHeader(), installationActivateDto);
    }

    /**
     * Each pairing lookup adds one more filter: all types, then brands for a type, models for a
     * type and brand, and configurations for type, brand and model.
     */
    public Call<List<PairingItem>> getAllTypes() {
        return openBleamPentairAPI.getAllTypes(
                BUCKET_PAIRING_ITEM);
    }

    public Call<List<PairingItem>> getBrandsByType(String type) {
        return openBleamPentairAPI.getBrandsByType(BUCKET_PAIRING_ITEM, type);
    }

    public Call<List<PairingItem>> getModels(String type, String brand) {
        return openBleamPentairAPI.getModels(BUCKET_PAIRING_ITEM, type, brand);
    }

    public Call<List<PairingItem>> getConfigurations(String type, String brand, String model) {
        return openBleamPentairAPI.getConfigurations(BUCKET_PAIRING_ITEM, type, brand, model);
    }

    public Call<Void> postPairingItemsData(String userToken, PairingItemsData pairingItemsData) {
        // Sends the stored token as the authorization header and the caller's userToken as a
        // separate argument.
        return openBleamPentairAPI.postPairingItemsData(getAuthorizationHeader(), userToken, pairingItemsData);
    }

    public Call<List<VideoInfo>> getVideos(String type, String brand) {
        // The language code is upper-cased here, so en becomes EN, whereas getManuals sends it as
        // returned.
        return openBleamPentairAPI.getVideos(BUCKET_VIDEO, type, brand, Locale.getDefault().getLanguage().toUpperCase());
    }

    public Call<Void> postContactEmail(ContactEmailForm contactEmailForm) {
        return openBleamPentairAPI.postContactEmail(contactEmailForm);
    }

    public Call<Void> postWarrantyUpdate(String userToken, WarrantyData warrantyData) {
        // These two calls go to the other base URL and build the Bearer header from the caller's
        // token, not the stored one.
        return pentairAPI.postWarrantyUpdate("Bearer " + userToken, warrantyData);
    }

    public Call<Void> postPointAcquisition(String userToken, PointAcquisitionDto pointAcquisitionDto) {
        return pentairAPI.postPointAcquisition("Bearer " + userToken, pointAcquisitionDto);
    }
}
