/*
 * Shows one product from the local history, chosen by the model and brand passed in the launching
 * intent, and routes its document buttons to the viewer screens. onCreate reads the extras, binds
 * the views, sets up the toolbar and hides or shows buttons by user type and workspace. onResume
 * then reloads the product and rebinds every click listener, so login and verification state are
 * read afresh each time the screen comes back. Each button click logs an analytics event first,
 * then either opens a viewer or shows a sign-in or not-verified dialog. The favorite icon toggles
 * the flag on every stored history entry matching the product's model, brand and workspace.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.analytics.LogEvent;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.repository.ProductRepository;
import com.jalrilio.customers.pentair.scanandservice.service.AnalyticsService;
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils;
import com.jalrilio.customers.pentair.scanandservice.utils.ApplicationUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.HardWareUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;

import java.util.List;

public class ProductActivity extends BaseActivity {

    /**
     * Filled from the "Model", "Brand" and "WorkspaceId" extras written by start. Model and brand
     * key the repository lookup, and workspaceId is forwarded to every viewer screen.
     */
    private String model;
    private String brand;
    private String workspaceId;

    private Toolbar toolbar;
    private ImageView imgModel;
    private CustomTextView textTitle;
    private CustomTextView textDate;
    private ImageView imgFavorite;

    private View buttonBrochure;
    private View buttonManuel;
    private View buttonPieces;
    private View buttonTroubleshooting;
    private View buttonMaintenance;
    private View buttonVideo;

    /**
     * Builds the intent with the three extras under the same keys that onCreate reads, so renaming
     * a key here needs the same change there. The fade pair replaces the default opening
     * transition.
     */
    public static void start(Activity activity, String model, String brand, String workspaceId) {
        final Intent intent = new Intent(activity, ProductActivity.class);
        intent.putExtra("Model", model);
        intent.putExtra("Brand", brand);
        intent.putExtra("WorkspaceId", workspaceId);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName() + ": onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        model = getIntent().getStringExtra("Model");
        brand = getIntent().getStringExtra("Brand");
        workspaceId = getIntent().getStringExtra("WorkspaceId");
        // Model and brand are both needed for the repository lookup in setDataProduct, while the
        // workspace id may be null.
        if (model == null || brand == null) {
            finish();
        }

        // Views must be bound before initToolBar and adaptViewByUserTypeAndRegion run, because
        // both dereference the view fields.
        retrieveViews();
        initToolBar();

        adaptViewByUserTypeAndRegion();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just once. This keeps the favorite icon, the image and the
        // token and verification flags captured by the click listeners in line with changes made
        // on screens opened from here, such as signing in.
        setDataProduct();
    }

    @Override
    public void onBackPressed() {
        Logger.d(getClass().getSimpleName() + ": onBackPressed");
        super.onBackPressed();
        // Applies the same fade used when opening the screen to the closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.d(getClass().getSimpleName() + ": onOptionsItemSelected");
        // The toolbar's up arrow arrives as android.R.id.home and is treated exactly like back.
        // Returning true marks it handled, and other items fall through with false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Retrieve and set views.
     */
    private void retrieveViews() {
        toolbar = findViewById(R.id.toolbar);
        imgModel = findViewById(R.id.img_product);
        textTitle = findViewById(R.id.title_name);
        textDate = findViewById(R.id.date);
        imgFavorite = findViewById(R.id.img_favorite);

        buttonBrochure = findViewById(R.id.button_brochure);
        buttonManuel = findViewById(R.id.button_manual);
        buttonPieces = findViewById(R.id.button_list_pieces);
        buttonTroubleshooting = findViewById(R.id.button_troubleshooting);
        buttonMaintenance = findViewById(R.id.button_maintenance);
        buttonVideo = findViewById(R.id.button_video);
    }

    /**
     * Manage toolbar.
     */
    private void initToolBar() {
        // From Lollipop on, the top padding equals the status bar height, which pushes the toolbar
        // content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, HardWareUtil.getStatusBarHeight(this), 0, 0);
        }
        ((CustomTextView) toolbar.findViewById(R.id.title)).setText(getString(R.string.activity_product_title));
        setSupportActionBar(toolbar);
        // The built-in title is disabled because the text is shown in the toolbar's own
        // CustomTextView, set just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Adapt view to user type and workspace.
     */
    private void adaptViewByUserTypeAndRegion() {
        // With no stored user nothing is changed, so every button keeps the visibility defined in
        // the layout.
        final User user = SharedPreferencesManager.getInstance().getUser();
        if (user != null) {
            // Any stored user loses the brochure by default. A user who is neither a home owner
            // nor a professional keeps the layout's visibility for the other four buttons.
            buttonBrochure.setVisibility(View.GONE);
            if (user.isHomeOwnerUser()) {
                buttonPieces.setVisibility(View.GONE);
                buttonTroubleshooting.setVisibility(View.GONE);
                buttonMaintenance.setVisibility(View.GONE);
                buttonVideo.setVisibility(View.GONE);
            } else if (user.isProfessionalUser()) {
                buttonPieces.setVisibility(View.VISIBLE);
                buttonTroubleshooting.setVisibility(View.VISIBLE);
                buttonMaintenance.setVisibility(View.VISIBLE);
                buttonVideo.setVisibility(View.VISIBLE);
            }

            // This workspace shows the brochure instead of the maintenance plan
            if ("nx:workspace:pentair#O6EscZD6SZmmMF8VuDpdkg".equals(workspaceId)) {
                buttonBrochure.setVisibility(View.VISIBLE);
                buttonMaintenance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Start PDF activity.
     *
     * @param type  PDF type.
     * @param model Product model.
     * @param brand Product brand.
     */
    private void startPDFActivity(int type, String model, String brand) {
        // The type selects the document. The click handlers below pass 3 for spare parts, 4 for
        // troubleshooting, 5 for the maintenance plan and 6 for the brochure.
        Logger.d(getClass().getSimpleName() + ": startPDFActivity: " + type + " " + model + " " + brand + " " + workspaceId);
        PDFActivity.start(this, type, model, brand, workspaceId);
    }

    /**
     * Start UserManuals activity.
     *
     * @param model Product model.
     * @param brand Product brand.
     */
    private void startUserManualsActivity(String model, String brand) {
        Logger.d(getClass().getSimpleName() + ": startUserManualsActivity: " + model + " " + brand + " " + workspaceId);
        UserManualsActivity.start(this, model, brand, workspaceId);
    }

    /**
     * Show the stored product data and bind the buttons.
     */
    private void setDataProduct() {
        Logger.d(getClass().getSimpleName() + ": setDataProduct");
        // Looked up on each resume, so the displayed favorite state and date come from the
        // repository rather than from a copy held by the activity.
        final HistoryProduct product = ProductRepository.findOneByModelAndBrand(model, brand);

        Picasso.get().load(product.getImageUrl()).fit().centerInside().into(imgModel, new Callback() {
            @Override
            public void onSuccess() {
                // The image view is made visible only once the download succeeds. On error it
                // keeps its layout visibility.
                imgModel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // Brand comes first, so brand "B" and model "M" display as "B M".
        textTitle.setText(String.format("%s %s", brand, model));
        textDate.setText(ApplicationUtil.formatShortDateTimeToString(product.getDate()));

        // Set favorite
        if (product.isFavorite()) {
            imgFavorite.setImageResource(R.drawable.ic_history_favorite);
        } else {
            imgFavorite.setImageResource(R.drawable.ic_history_not_favorite);
        }
        imgFavorite.setOnClickListener(v -> {
            // The state before the click is captured once and used for the analytics value, the
            // stored flag and the icon choice, so all three agree.
            final boolean isFavorite = product.isFavorite();
            AnalyticsService.logEvent(this, LogEvent.buttonClick()
                    .buttonLocation("product_view")
                    .buttonName("favorite")
                    .buttonNewValue(!isFavorite)
                    .productModel(product.getModel())
                    .build());
            product.setFavorite(!isFavorite);
            // Every history entry with the same model, brand and workspace gets the new flag and
            // is saved, which keeps duplicate entries for the product in sync.
            final List<HistoryProduct> products =
                    ProductRepository.findAllByModelAndBrandAndWorkspace(product.getModel(), product.getBrand(),
                            product.getWorkspace());
            for (HistoryProduct productFavorite : products) {
                productFavorite.setFavorite(!isFavorite);
                ProductRepository.save(productFavorite);
            }
            // The icon follows the new state: a product that was a favorite now shows the
            // not-favorite drawable, and the reverse.
            if (isFavorite) {
                imgFavorite.setImageResource(R.drawable.ic_history_not_favorite);
            } else {
                imgFavorite.setImageResource(R.drawable.ic_history_favorite);
            }
        });

        // These values are read once per setDataProduct call and captured by the listeners below,
        // which is why the call is repeated in onResume.
        final boolean hasToken = SharedPreferencesManager.getInstance().hasToken();
        final User user = SharedPreferencesManager.getInstance().getUser();
        // Documents need both a token and a verified stored user. For example, a token with no
        // stored user gives false, and the buttons then show the not-verified dialog instead of
        // the sign-in one.
        final boolean documentsAvailable = hasToken && user != null && user.isVerified();

        // Each document button follows the same order. It logs the click, then a missing token
        // leads to the sign-in dialog, a token without a verified user leads to the not-verified
        // dialog, and only otherwise does the document open.
        buttonBrochure.setOnClickListener(v -> {
            AnalyticsService.logEvent(this, LogEvent.buttonClick()
                    .buttonLocation("product_view")
                    .buttonName("brochure")
                    .productModel(product.getModel())
                    .build());
            if (!hasToken) {
                showUnavailableForNotLoggedDialog();
            } else if (!documentsAvailable) {
                showUnavailableForNotVerifiedDialog();
            } else {
                startPDFActivity(6, model, brand);
            }
        });
        buttonManuel.setOnClickListener(v -> {
            AnalyticsService.logEvent(this, LogEvent.buttonClick()
                    .buttonLocation("product_view")
                    .buttonName("manual")
                    .productModel(product.getModel())
                    .build());
            if (!hasToken) {
                showUnavailableForNotLoggedDialog();
            } else if (!documentsAvailable) {
                showUnavailableForNotVerifiedDialog();
            } else {
                // The manual opens a list screen instead of going straight to the PDF viewer.
                startUserManualsActivity(model, brand);
            }
        });
        buttonPieces.setOnClickListener(v -> {
            AnalyticsService.logEvent(this, LogEvent.buttonClick()
                    .buttonLocation("product_view")
                    .buttonName("spareParts")
                    .productModel(product.getModel())
                    .build());
            if (!hasToken) {
                showUnavailableForNotLoggedDialog();
            } else if (!documentsAvailable) {
                showUnavailableForNotVerifiedDialog();
            } else {
                startPDFActivity(3, model, brand);
            }
        });
        buttonTroubleshooting.setOnClickListener(v -> {
            AnalyticsService.logEvent(this, LogEvent.buttonClick()
                    .buttonLocation("product_view")
                    .buttonName("troubleshooting")
                    .productModel(product.getModel())
                    .build());
            if (!hasToken) {
                showUnavailableForNotLoggedDialog();
            } else if (!documentsAvailable) {
                showUnavailableForNotVerifiedDialog();
            } else {
                startPDFActivity(4, model, brand);
            }
        });
        buttonMaintenance.setOnClickListener(v -> {
            AnalyticsService.logEvent(this, LogEvent.buttonClick()
                    .buttonLocation("product_view")
                    .buttonName("maintenancePlan")
                    .productModel(product.getModel())
                    .build());
            if (!hasToken) {
                showUnavailableForNotLoggedDialog();
            } else if (!documentsAvailable) {
                showUnavailableForNotVerifiedDialog();
            } else {
                startPDFActivity(5, model, brand);
            }
        });
        buttonVideo.setOnClickListener(v -> {
            AnalyticsService.logEvent(this, LogEvent.buttonClick()
                    .buttonLocation("product_view")
                    .buttonName("videos")
                    .productModel(product.getModel())
                    .build());
            if (!hasToken) {
                showUnavailableForNotLoggedDialog();
            } else if (!documentsAvailable) {
                showUnavailableForNotVerifiedDialog();
            } else {
                VideoListActivity.start(this, model, brand, workspaceId);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    private void showUnavailableForNotLoggedDialog() {
        // The dialog can't be cancelled, so the user must choose. The positive button closes it
        // and opens the user workflow to sign in, and the negative one only closes it. On return,
        // onResume reads the token again.
        new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle(R.string.dialog_unauthorized_title)
                .setMessage(R.string.dialog_unauthorized_message)
                .setPositiveButton(R.string.warranty_dialog_sign_in_button, (dialog, which) -> {
                    dialog.dismiss();
                    UserWorkflowActivity.Companion.start(this);
                })
                .setNegativeButton(R.string.warranty_dialog_cancel_button, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create().show();
    }

    private void showUnavailableForNotVerifiedDialog() {
        // Shows a single neutral-button alert with the inactive-account title and message and does
        // nothing else.
        AlertDialogUtils.showWithNeutralButton(this, R.string.dialog_inactive_title, R.string.dialog_inactive_message);
    }

}
