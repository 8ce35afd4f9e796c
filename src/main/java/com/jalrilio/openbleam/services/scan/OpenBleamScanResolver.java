/*
 * Resolves a scanned bleam into a Cover (template HTML, design JSON, bindings and sources) and
 * hands it to the caller's OnCoverReceive callback. The CachePolicy chooses between the local scan
 * history and the remote scenario, or uses both. Covers from the scenario are saved through
 * OpenBleamScan, or the history entry is deleted when the scenario returns no thing. Failures
 * become bundled error covers or a null cover, as the FallbackPolicy decides. The per-scan fields
 * are reset on each resolve and are read later by the asynchronous scenario callback. Instances
 * are created through Builder.
 */
package com.jalrilio.openbleam.services.scan;

import android.content.Context;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.state.CoverResolver;
import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.uv.Cover;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.common.data.model.Scan;
import com.jalrilio.openbleam.services.common.event.ServiceRxBus;
import com.jalrilio.openbleam.services.common.exception.BleamNotRecognizeException;
import com.jalrilio.openbleam.services.common.utils.AssetsUtils;
import com.jalrilio.openbleam.services.common.utils.ColetteUtils;
import com.jalrilio.openbleam.services.common.utils.SystemUtils;
import com.jalrilio.openbleam.services.common.utils.Utils;
import com.jalrilio.openbleam.services.scan.event.OnScanUpdatedEvent;
import com.jalrilio.openbleam.services.scenario.OpenBleamScenario;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Date;

public class OpenBleamScanResolver extends OpenBleamServices implements CoverResolver {
    private static final Logger LOG = Adele.getLogger(OpenBleamScanResolver.class.getName());
    private CachePolicy mCachePolicy;
    private FallbackPolicy mFallbackPolicy;
    /**
     * When true, a scenario failure other than "not recognized" records a placeholder scan for the
     * ubcode.
     */
    private boolean mSaveUnidentifiedScanInHistoric;
    // Scan result
    private Bleam mBleam;
    private CoverResolver.OnCoverReceive mOnCoverReceive;
    private Consumer<Scan> mOnSuccess;
    private Consumer<? super Throwable> mOnError;
    /**
     * Holds the scan found locally or returned by the scenario. Null means nothing was found, and
     * onScenarioError relies on this to choose between showing an error cover and re-saving the
     * scan.
     */
    private Scan mScanResult;
    /**
     * Holds the cover already sent from local data, so that an identical cover from the scenario
     * is not sent a second time.
     */
    private Cover mLocallyLoadedCover;
    private OpenBleamScan mOpenBleamScan;

    /**
     * Null callbacks are replaced with logging no-ops, so the doAfterSuccess and doOnError calls
     * made later never receive null.
     */
    private OpenBleamScanResolver(CachePolicy cachePolicy, FallbackPolicy fallbackPolicy,
                                  final Consumer<Scan> onSuccess, final Consumer<? super
                                          Throwable> onError, boolean saveUnidentifiedScanInHistoric) {
        mCachePolicy = cachePolicy;
        mFallbackPolicy = fallbackPolicy;

        mOnSuccess = onSuccess;
        if(mOnSuccess == null) {
            mOnSuccess = onSuccessConsumer -> LOG.d("onSuccess callback consumer has not" +
                    " been overridden");
        }

        mOnError = onError;
        if(mOnError == null) {
            mOnError = onErrorConsumer -> LOG.d("onError callback consumer has not been " +
                    "overridden");
        }

        mSaveUnidentifiedScanInHistoric = saveUnidentifiedScanInHistoric;

        mOpenBleamScan = OpenBleamScan.getInstance();
    }

    @Override
    public void resolve(Bleam bleam, OnCoverReceive onCoverReceive) {
        LOG.i();
        try {
            String ubcode = bleam.getUbcode();
            LOG.d("ubcode detected: %s", ubcode);

            // Notify Colette there is a scanned ubcode
            ColetteUtils.postUbcodeScannedEvent(sAppContext, ubcode);

            mBleam = bleam;
            mOnCoverReceive = onCoverReceive;
            // Cleared so that a result from a previous resolve neither counts as a local hit nor
            // suppresses this scan's cover.
            mScanResult = null;
            mLocallyLoadedCover = null;

            switch (mCachePolicy) {
                case returnCacheDataElseFetch:
                    // Fetch from the local database
                    fetchFromLocalDatabase();

                    // If the result from scanResolver is null, use the remote scenario as fallback
                    if (mScanResult == null) {
                        // The local fetch blocks, so mScanResult is already final when this check
                        // runs. A local miss, or a local cover that failed to build, leads here.
                        fetchFromRemoteScenario();
                    }

                    break;
                case fetchIgnoringCacheData:
                    // Fetch from the remote scenario
                    fetchFromRemoteScenario();
                    break;
                case returnCacheDataDontFetch:
                    // Fetch from the local database
                    fetchFromLocalDatabase();
                    break;
                // The local cover is sent first. The scenario result is sent again only when it
                // differs, so the receiver may get two covers.
                case returnCacheDataAndFetch:
                    // Fetch from the local database
                    fetchFromLocalDatabase();
                    // Fetch from the remote scenario
                    fetchFromRemoteScenario();
                    break;
            }

        } catch (Exception e) {
            onScenarioError(e);
        }
    }

    /**
     * Blocks on the database lookup. An unknown ubcode becomes a null result rather than an error.
     * A stored scan with nothing coverable shows the server error cover.
     */
    private void fetchFromLocalDatabase() {
        LOG.d();
        try {
            mScanResult = mOpenBleamScan.getByUbcode(getUbcode())
                    .onErrorReturn(t -> null)
                    .doOnError(e -> e.printStackTrace())
                    .blockingGet();

            if (mScanResult != null) {
                if (mScanResult.hasCoverable()) {
                    // Load locally cover
                    mLocallyLoadedCover = buildCover();
                    // The cover is delivered synchronously, before resolve continues with any
                    // remote fetch.
                    mOnCoverReceive.process(mLocallyLoadedCover);
                } else {
                    // Display error message According to ErrorCoverType
                    setErrorCover(ErrorCoverType.SERVER);
                }
            }

        } catch (Throwable throwable) {
            LOG.e(throwable);
            // No cover could be built locally, so treat it as a local miss
            mScanResult = null;
        }
    }

    /**
     * Runs asynchronously. onScenarioError runs before mOnError, and the success consumer runs
     * before mOnSuccess. An exception thrown inside the success consumer reaches only mOnError,
     * because doOnError(this::onScenarioError) sits upstream of it. Only exceptions thrown
     * synchronously by submitEvent are caught here.
     */
    private void fetchFromRemoteScenario() {
        LOG.d();

        try {
            // Run scenario
            OpenBleamScenario
                    .getInstance()
                    .submitEvent(getUbcode())
                    .doOnError(this::onScenarioError)
                    .doOnSuccess(onScenarioSubmitEventSuccess())
                    .doAfterSuccess(mOnSuccess)
                    .doOnError(mOnError)
                    .subscribe();

        } catch (Throwable throwable) {
            onScenarioError(throwable);
        }
    }

    /**
     * Stores the scenario's scan as the result. A null scan shows the server error cover. A scan
     * with a thing is saved and its cover built. A scan without a thing deletes the stored entry
     * for that ubcode and produces a cover according to the fallback policy.
     */
    private Consumer<Scan> onScenarioSubmitEventSuccess() {
        LOG.d();
        return scan -> {
            mScanResult = scan;

            if (scan == null) {
                // Display error message According to ErrorCoverType
                setErrorCover(ErrorCoverType.SERVER);
            } else {
                LOG.d("%s", scan.toString());

                Cover cover = null;
                if (scan.getThing() != null) {
                    // Save scan and associate it to an user.
                    mOpenBleamScan.saveOrUpdate(scan).doOnError(LOG::e).subscribe();
                    // Build the cover
                    cover = buildCover();

                } else {
                    // Delete previous bleam
                    mOpenBleamScan.deleteByUbcode(mScanResult.getBleam().getUbcode())
                            .doOnError(LOG::e)
                            .doOnSuccess(val -> ServiceRxBus.INSTANCE.publish(new OnScanUpdatedEvent(mScanResult)))
                            .subscribe();

                    // With returnFromScenario, a cover is built from the scan's own cover data,
                    // and it is null when the scan has nothing coverable. With none, the cover is
                    // null.
                    switch (mFallbackPolicy) {
                        case returnFromScenario:
                            cover = buildCover();
                            break;
                        case none:
                            cover = buildNoneCover();
                            break;
                    }
                }

                // Send cover only if there is no cover locally loaded or if there is any difference
                // between the cover loaded during fetchFromLocalDatabase and the one loaded after
                // run scenario
                if(mLocallyLoadedCover == null) {
                    mOnCoverReceive.process(cover);
                } else if ((cover == null || !cover.getHtmlOfTemplate().equals
                        (mLocallyLoadedCover.getHtmlOfTemplate())) ||
                        !cover.getJsonOfDesign().equals(mLocallyLoadedCover.getJsonOfDesign()) ||
                        !cover.getJsonOfBindings().equals(mLocallyLoadedCover.getJsonOfBindings()) ||
                        !cover.getJsonOfSources().equals(mLocallyLoadedCover.getJsonOfSources())) {
                    mOnCoverReceive.process(cover);
                }
            }
        };
    }

    /**
     * When nothing was found, the FallbackPolicy decides what to show: BleamNotRecognizeException
     * shows the not-recognized cover, any other error optionally records an unidentified scan and
     * shows the server cover, and none sends a null cover. When a result exists, the cover already
     * sent stays, and the scan is only re-saved with a fresh date.
     */
    private void onScenarioError(Throwable throwable) {
        LOG.e(throwable);

        if (mScanResult == null) {
            switch (mFallbackPolicy) {
                case returnFromScenario:
                    if (throwable instanceof BleamNotRecognizeException) {
                        // Display error message According to ErrorCoverType
                        setErrorCover(ErrorCoverType.NOT_RECOGNIZED);
                    } else {
                        saveWrongScanIfRequired();

                        // Display error message According to ErrorCoverType
                        setErrorCover(ErrorCoverType.SERVER);
                    }
                    break;
                case none:
                    mOnCoverReceive.process(buildNoneCover());
                    break;
            }
        } else {
            // Update the scan date
            mScanResult.setUpdatedDate(new Date());

            // Save or update the scan in database
            OpenBleamScan.getInstance().saveOrUpdate(mScanResult).doOnError(LOG::e).subscribe();
        }
    }

    /**
     * Uses the bundled HTML asset as the template and the language-specific design, with empty
     * JSON arrays for bindings and sources.
     */
    private void setErrorCover(ErrorCoverType errorCoverType) {
        String jsonOfTemplate = AssetsUtils.loadAssetTextAsString(sAppContext, "cover-reference-fallbacks.html");
        String jsonOfDesign = getDesignJsonFileByUserLanguage(errorCoverType);
        String jsonOfBindings = "[]";
        String jsonOfSources = "[]";

        mOnCoverReceive.process(new Cover(jsonOfTemplate, jsonOfDesign, jsonOfBindings,
                jsonOfSources));
    }

    private String getDesignJsonFileByErrorCoverType(ErrorCoverType errorCoverType) {
        String defaultDesignJsonFile;

        switch (errorCoverType) {
            case NOT_RECOGNIZED:
                defaultDesignJsonFile = "design-not_recognized_error";
                break;
            default:
                defaultDesignJsonFile = "design-server_error";
        }

        return defaultDesignJsonFile;
    }

    /**
     * For example, NOT_RECOGNIZED with SystemUtils.getLanguage() returning "fr" tries
     * "design-not_recognized_error-fr.json". If that asset loads as null, it falls back to
     * "design-not_recognized_error-en.json".
     */
    private String getDesignJsonFileByUserLanguage(ErrorCoverType errorCoverType) {
        String designJsonFile = getDesignJsonFileByErrorCoverType(errorCoverType);

        String fallbackDefaultJsonFilePath = String.format("%s-%s.json", designJsonFile, "en");
        String designJsonFilePathByUserLanguage = String.format("%s-%s.json",
                designJsonFile, SystemUtils.getLanguage());

        String assets = AssetsUtils.loadAssetTextAsString
                (sAppContext, designJsonFilePathByUserLanguage);

        if (assets == null) {
            assets = AssetsUtils.loadAssetTextAsString
                    (sAppContext, fallbackDefaultJsonFilePath);
        }

        return assets;
    }

    /**
     * Loads the template first and then the design through CoverCacheService, each downloaded the
     * first time its MD5 string is seen. Bindings and sources are taken as stored on the scan. A
     * download failure is thrown to the caller.
     */
    private Cover buildCover() throws IOException, DownloadCoverException {
        if (!mScanResult.hasCoverable()) {
            return null;
        }

        String coverTemplate = CoverCacheService.loadCoverTemplate(sAppContext, mScanResult.getCoverTemplateUrl(), mScanResult.getCoverTemplateMd5());
        String coverDesign = CoverCacheService.loadCoverDesign(sAppContext, mScanResult.getCoverDesignUrl(), mScanResult.getCoverDesignMd5());

        return new Cover(coverTemplate, coverDesign, mScanResult.getBindings(), mScanResult.getCoverSources());
    }

    private void saveWrongScanIfRequired(){
        if(mSaveUnidentifiedScanInHistoric){
            // The placeholder scan carries only the tenant's event id, the current date, the user
            // id and a bleam built from the ubcode. It is saved through saveOrUpdate, so it
            // overwrites an existing entry for that ubcode.
            Scan scanUnidentified = new Scan(OpenBleamScenario.getEventId(getTenant()),
                    new Date(), getUserId(),
                    new com.jalrilio.openbleam.services.common.data.model.Bleam(mBleam.getUbcode()));

            OpenBleamScan.getInstance()
                    .saveOrUpdate(scanUnidentified)
                    .doOnError(error -> LOG.e(error))
                    .subscribe();
        }
    }

    public String getUbcode() {
        // Returns null before the first resolve.
        return mBleam != null ? mBleam.getUbcode() : null;
    }

    /**
     * The "none" fallback is represented as a null cover passed to the receiver.
     */
    private Cover buildNoneCover() {
        return null;
    }

    @Override
    protected String getSubDomain() {
        return null;
    }

    @Override
    protected void addCustomTypeAdapters() {
    }

    public enum CachePolicy {
        returnCacheDataElseFetch,
        fetchIgnoringCacheData,
        returnCacheDataDontFetch,
        returnCacheDataAndFetch
    }

    public enum FallbackPolicy {
        returnFromScenario,
        none
    }

    enum ErrorCoverType {
        SERVER,
        NOT_RECOGNIZED,
    }

    /**
     * Each setter rejects null. cachePolicy and fallbackPolicy have no default, and
     * saveUnidentifiedScanInHistoric defaults to false.
     */
    public static class Builder {
        private CachePolicy cachePolicy;
        private FallbackPolicy fallbackPolicy;
        private Consumer<Scan> onSuccess;
        private Consumer<? super Throwable> onError;
        private boolean saveUnidentifiedScanInHistoric;
        private Context mAppContext;

        public Builder(Context appContext) {
            mAppContext = Utils.checkNotNull(appContext, "context is null");
        }

        public Builder cachePolicy(CachePolicy cachePolicy) {
            this.cachePolicy = Utils.checkNotNull(cachePolicy, "cachePolicy is null");
            return this;
        }

        public Builder fallbackErrorPolicy(FallbackPolicy fallbackPolicy) {
            this.fallbackPolicy = Utils.checkNotNull(fallbackPolicy, "fallbackPolicy is null");
            return this;
        }

        public Builder onSuccess(Consumer<Scan> onSuccess) {
            this.onSuccess = Utils.checkNotNull(onSuccess, "onSuccess is null");
            return this;
        }

        public Builder onError(Consumer<? super Throwable> onError) {
            this.onError = Utils.checkNotNull(onError, "onError is null");
            return this;
        }

        public Builder saveUnidentifiedScanInHistoric(boolean saveUnidentifiedScanInHistoric){
            this.saveUnidentifiedScanInHistoric = saveUnidentifiedScanInHistoric;
            return this;
        }

        public OpenBleamScanResolver build() {
            // Callbacks that were not set are passed as null and replaced with logging no-ops by
            // the constructor.
            return new OpenBleamScanResolver(cachePolicy, fallbackPolicy, onSuccess, onError,
                    saveUnidentifiedScanInHistoric);
        }
    }
}
