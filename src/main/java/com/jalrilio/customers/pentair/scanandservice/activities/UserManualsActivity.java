/*
 * Shows the installer manual and user guide, or a single manual, for one product model. The
 * documents come from a remote document store, with a copy saved locally for each model as a
 * fallback. onCreate reads the model, brand and workspace from the launch intent, binds the views
 * and toolbar, and then calls tryLoadUserManuals to query the store in the background. The success
 * handler keeps the links whose language metadata matches the device language, or else the English
 * ones. It saves them per model through ManualsRepository and hands them to setManuals, which
 * shows one or two buttons depending on how many links there are. Each button logs an analytics
 * event and opens PDFActivity with a document id and its link.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.Manuals;
import com.jalrilio.customers.pentair.scanandservice.model.analytics.LogEvent;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.repository.ManualsRepository;
import com.jalrilio.customers.pentair.scanandservice.service.AnalyticsService;
import com.jalrilio.customers.pentair.scanandservice.service.FusionAPIClient;
import com.jalrilio.customers.pentair.scanandservice.utils.HardWareUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceQuery;
import com.jalrilio.openbleam.services.common.data.model.store.Resource;
import com.jalrilio.openbleam.services.store.OpenBleamStore;
import com.jalrilio.openbleam.services.store.data.response.ResourcesResponse;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserManualsActivity extends BaseActivity {

    private Toolbar toolbar;

    private View btnManual;
    private CustomTextView txtManual;
    private View btnUserGuide;
    private CustomTextView txtUserGuide;
    private View loader;

    /**
     * These are launch parameters read from the intent in onCreate. The model keys the local
     * manuals cache and the analytics events, and all three values are passed on to PDFActivity.
     */
    private String model;
    private String brand;
    private String workspaceId;

    /**
     * Stores the three values under the keys that onCreate reads back ("Model", "Brand",
     * "WorkspaceId"). The screen opens with a fade in place of the default transition.
     */
    public static void start(Activity activity, String model, String brand, String workspaceId) {
        Intent myIntent = new Intent(activity, UserManualsActivity.class);
        myIntent.putExtra("Model", model);
        myIntent.putExtra("Brand", brand);
        myIntent.putExtra("WorkspaceId", workspaceId);
        activity.startActivity(myIntent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName() + ": onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manuals);

        model = getIntent().getStringExtra("Model");
        brand = getIntent().getStringExtra("Brand");
        workspaceId = getIntent().getStringExtra("WorkspaceId");
        // If any extra is missing, the activity is asked to finish. finish() only schedules the
        // close, so execution continues into the setup and load below.
        if (model == null || brand == null || workspaceId == null)
            finish();

        // The views must be bound first, because initToolBar and the load both use these fields.
        retrieveViews();
        initToolBar();
        tryLoadUserManuals();
    }

    @Override
    public void onBackPressed() {
        Logger.d(getClass().getSimpleName() + ": onBackPressed");
        super.onBackPressed();
        // Uses the same fade transition as start, applied on the way out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.d(getClass().getSimpleName() + ": onOptionsItemSelected");
        // The toolbar's up arrow arrives as android.R.id.home and is treated like the back key.
        // Any other item is reported as not handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    // INIT

    /**
     * Retrieve the views used in the activity.
     */
    private void retrieveViews() {
        toolbar = findViewById(R.id.toolbar);

        btnManual = findViewById(R.id.layout_manual);
        txtManual = findViewById(R.id.txt_manual);
        btnUserGuide = findViewById(R.id.layout_user_guide);
        txtUserGuide = findViewById(R.id.txt_user_guide);

        loader = findViewById(R.id.layout_loader);
    }

    /**
     * Initialize the toolbar view.
     */
    private void initToolBar() {
        // From Lollipop on, the toolbar's top padding is set to the status-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, HardWareUtil.getStatusBarHeight(this),0,0);
        }

        CustomTextView txtTitle = toolbar.findViewById(R.id.toolbar_title);
        txtTitle.setText(getString(R.string.activity_user_manuals_title));

        setSupportActionBar(toolbar);
        // The built-in title is hidden because the text is set on the custom toolbar_title view
        // above. Enabling home shows the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    // notify the user

    /**
     * Notify the user that no manual is available.
     */
    private void errorNotAvailable() {
        showError(R.string.activity_pdf_dialog_error_not_available_title, R.string.activity_pdf_dialog_error_not_available);
    }

    // load data

    /**
     * Try to load the user manuals or installer manual and user guide.
     */
    private void tryLoadUserManuals() {
        Logger.d(getClass().getSimpleName() + ": tryLoadUserManuals load manuals");
        showLoader();

        final User user = SharedPreferencesManager.getInstance().getUser();
        // The cached manuals for this model are read before the request, so that both the
        // empty-response path and the error path can fall back to them.
        final Manuals localManuals = ManualsRepository.findOneByModel(model);

        // Builds the store query from the model, the workspace and the stored user.
        final ResourceQuery resourceQuery = FusionAPIClient.INSTANCE.buildResourceQueryForUserManuals(
                model,
                "language",
                workspaceId,
                user
        );

        final Consumer<ResourcesResponse> onSuccess = response -> {
            Logger.d(UserManualsActivity.class.getSimpleName() + ": tryLoadUserManuals get manuals: " + response.toString());

            List<Resource> resources = response.getResources();
            // A missing or empty resource list is not treated as a failure. Cached manuals are
            // shown if there are any; otherwise the not-available dialog appears.
            if (resources == null || resources.isEmpty()) {
                if (localManuals != null) {
                    setManuals(localManuals);
                } else {
                    errorNotAvailable();
                }
                return;
            }

            // There are two buckets: links in the device language, and English links kept as a
            // fallback.
            Manuals manuals = new Manuals();
            Manuals englishManuals = new Manuals();

            for (Resource resource : resources) {
                Map<String, String> metadata = resource.getMetadataAttributeValuesByKey("language");

                // Resources that have no language metadata are skipped entirely.
                if (metadata == null || metadata.isEmpty()) {
                    continue;
                }

                // For example, with the device language "fr", a resource whose metadata has the
                // key "fr" goes to manuals, and one with only "en" goes to englishManuals. A
                // resource with both keys goes only to manuals, because the else-if keeps a link
                // out of the second list.
                if (metadata.containsKey(Locale.getDefault().getLanguage())) {
                    manuals.addManuals(resource.getLinkHref());
                } else if (metadata.containsKey("en")) {
                    englishManuals.addManuals(resource.getLinkHref());
                }
            }

            // Fall back to the English manuals when none matches the device language
            if (manuals.getManuals().size() <= 0) {
                manuals = englishManuals;
            }

            // The chosen list replaces the cached entry for this model, so a later empty response
            // or failure will show it. If neither language matched, an empty list is saved, and
            // setManuals then leaves the buttons as they were.
            ManualsRepository.save(model, manuals);
            setManuals(manuals);
        };

        // On failure, cached manuals take priority over an error dialog; handleTechnicalErrors
        // runs only when nothing is cached.
        final Consumer<Throwable> onError = throwable -> {
            Logger.d(UserManualsActivity.class.getSimpleName() + ": tryLoadUserManuals load manuals error code:" + throwable.getMessage());
            if (localManuals != null) {
                setManuals(localManuals);
            } else {
                handleTechnicalErrors(throwable);
            }
        };

        // The request is subscribed on the RxUtils subscribe scheduler, and the handlers run on
        // its observe scheduler. doFinally hides the loader after success or error. The
        // subscription is kept in mDisposable.
        mDisposable.add(OpenBleamStore.getInstance().getResources("pentair", OpenBleamStore.BucketIds.documents, resourceQuery)
                .subscribeOn(RxUtils.getSubscribeOnScheduler())
                .observeOn(RxUtils.getObserveOnScheduler())
                .doFinally(this::hideLoader)
                .doOnError(onError)
                .doOnSuccess(onSuccess)
                .subscribe());
    }

    /**
     * Show the loader.
     */
    private void showLoader() {
        // runOnUiThread lets these helpers be called from any thread, because the visibility
        // change is posted to the main thread when needed.
        runOnUiThread(() -> loader.setVisibility(View.VISIBLE));
    }

    /**
     * Hide the loader.
     */
    private void hideLoader() {
        runOnUiThread(() -> loader.setVisibility(View.GONE));
    }

    /**
     * Set the manuals to show in the view.
     *
     * @param manuals The manuals object.
     */
    private void setManuals(Manuals manuals) {
        // Null or empty input leaves the screen unchanged.
        if (manuals == null || manuals.getManuals() == null || manuals.getManuals().isEmpty()) {
            return;
        }
        // The list size chooses the layout. Two links are read as the installer manual (index 0)
        // and the user guide (index 1), and one link as a single manual. Any other count, such as
        // three, shows no button.
        if (manuals.getManuals().size() == 2) {
            final String manual = manuals.getManuals().get(0);
            txtManual.setText(R.string.activity_user_manuals_btn_installer_manual);
            btnManual.setVisibility(View.VISIBLE);
            btnUserGuide.setVisibility(View.VISIBLE);

            // Each link is captured in a final local before its listener is set, so a click opens
            // the link that was present when the listener was registered.
            btnManual.setOnClickListener(v -> {
                AnalyticsService.logEvent(this, LogEvent
                        .selectContent()
                        .contentType("document")
                        .itemId("installerManual")
                        .productModel(model)
                        .build()
                );
                launchPdfView(1, manual);
            });
            final String userGuide = manuals.getManuals().get(1);
            btnUserGuide.setOnClickListener(v -> {
                AnalyticsService.logEvent(this, LogEvent
                        .selectContent()
                        .contentType("document")
                        .itemId("userGuide")
                        .productModel(model)
                        .build()
                );
                launchPdfView(2, userGuide);
            });
        } else if (manuals.getManuals().size() == 1) {
            final String userManual = manuals.getManuals().get(0);
            txtManual.setText(R.string.activity_user_manuals_btn_manual);
            btnManual.setVisibility(View.VISIBLE);

            btnManual.setOnClickListener(v -> {
                AnalyticsService.logEvent(this, LogEvent
                        .selectContent()
                        .contentType("document")
                        .itemId("userManual")
                        .productModel(model)
                        .build()
                );
                launchPdfView(0, userManual);
            });
        }
    }

    /**
     * Launch the PDF view.
     *
     * @param id   The identifier of the document to show.
     * @param path The link of the document to show.
     */
    private void launchPdfView(int id, String path) {
        // The id is 0 for a single manual, 1 for the installer manual and 2 for the user guide, as
        // chosen in setManuals. The model, brand and workspaceId are passed on unchanged.
        PDFActivity.start(this, id, model, brand, workspaceId, path);
    }

}
