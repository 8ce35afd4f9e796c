/*
 * Declares the HTTP endpoints for Retrofit to turn into a client. Static JSON files under a bucket
 * path supply pairing choices, configuration fields and videos, and versioned API routes handle
 * app config, pairing, contact, warranty, installation, point acquisition and company lookups. The
 * pairing lists narrow step by step: type, then brand, then model, then configurations, each URL
 * adding the value chosen before. Every method returns an unexecuted Call, so nothing is sent
 * until execute or enqueue runs it. A Call runs only once, so a retry needs clone(); paths begin
 * with '/', so Retrofit resolves them from the base URL's host root.
 */
package com.jalrilio.customers.pentair.scanandservice.api;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PentairAPI {
    @GET("/store/data/{bucket}/name/types.json")
    Call<List<PairingItem>> getAllTypes(@Path(value = "bucket") String bucket);

    @GET("/store/data/{bucket}/name/{type}/brands.json")
    Call<List<PairingItem>> getBrandsByType(@Path(value = "bucket") String bucket,
                                   @Path(value = "type") String type);

    /**
     * Retrofit binds path values by name, not position, so although brand precedes type in the
     * parameters the URL is built as {type}/{brand}. For bucket b, brand X and type Y the path
     * becomes /store/data/b/name/Y/X/models.json.
     */
    @GET("/store/data/{bucket}/name/{type}/{brand}/models.json")
    Call<List<PairingItem>> getModels(@Path(value = "bucket") String bucket,
                             @Path(value = "brand") String brand,
                             @Path(value = "type") String type);

    /**
     * Parameters run model, brand, type, the reverse of the URL's order; callers pass them as
     * declared and Retrofit places each by name.
     */
    @GET("/store/data/{bucket}/name/{type}/{brand}/{model}/configurations.json")
    Call<List<PairingItem>> getConfigurations(@Path(value = "bucket") String bucket,
                                     @Path(value = "model") String model,
                                     @Path(value = "brand") String brand,
                                     @Path(value = "type") String type);

    @GET("/api/pentair/v2/appConfig")
    Call<AppConfig> getAppConfig(@Query(value = "platformType") String platformType);

    /**
     * encoded = false makes Retrofit percent-encode the ubcode, so a '/' or '?' in it stays inside
     * one path segment. The Authorization value is sent exactly as given.
     */
    @POST("/api/pentair/v2/pair/{ubcode}")
    Call<Void> postPairingItemsData(@Header(value = "Authorization") String authorization,
                                    @Path(value = "ubcode", encoded = false) String ubcode,
                                    @Body PairingItemsData data);

    /**
     * Conditional form of the fields request. A 304 reply falls outside the 2xx range Retrofit
     * counts as successful, so it carries no body.
     */
    @GET("/store/data/{bucket}/name/fields.json")
    Call<List<String>> getConfiguration(@Header("If-Modified-Since") String ifModifiedSinceHeader,
                                        @Path(value = "bucket") String bucket);

    /**
     * Same URL without the conditional header, so the file is always fetched.
     */
    @GET("/store/data/{bucket}/name/fields.json")
    Call<List<String>> getConfiguration(@Path(value = "bucket") String bucket);

    @POST("/api/pentair/v2/contactForm")
    Call<Void> postContactEmail(@Body ContactEmailForm form);

    @GET("/models/{model}/manuals")
    Call<Manuals> getManuals(@Path(value = "model") String model,
                             @Query(value = "language") String language);

    @GET("/store/data/{bucket}/name/{workspaceId}/{model}/{lang}/videos.json")
    Call<List<VideoInfo>> getVideos(@Path(value = "bucket") String bucket,
                                    @Path(value = "workspaceId") String workspaceId,
                                    @Path(value = "model") String model,
                                    @Path(value = "lang") String lang);

    /**
     * postWarrantyActivate and postWarrantyUpdate hit the same URL; only the JSON body type tells
     * them apart.
     */
    @POST("/api/pentair/v2/warranty")
    Call<Void> postWarrantyActivate(@Header(value = "Authorization") String authorization,
                                    @Body WarrantyActivateDto warrantyActivate);

    @POST("/api/pentair/v2/warranty")
    Call<Void> postWarrantyUpdate(@Header(value = "Authorization") String authorization,
                                  @Body WarrantyData body);

    @POST("/api/pentair/v2/pointAcquisition")
    Call<Void> postPointAcquisition(@Header(value = "Authorization") String authorization,
                                    @Body PointAcquisitionDto pointAcquisitionDto);

    @POST("/api/pentair/v2/installation")
    Call<Void> postInstallationActivate(@Header(value = "Authorization") String authorization,
                                        @Body InstallationActivateDto installationActivateDto);

    /**
     * Neither company lookup sends an Authorization header.
     */
    @GET("/api/pentair/v2/user/{userId}/company")
    Call<UserCompany> getUserCompany(@Path(value = "userId") String userId);

    @GET("/api/pentair/v2/company/{programId}")
    Call<SocietyInfo> getCompany(@Path(value = "programId") String programId,
                                 @Query(value = "scope") String scope);

}
