package com.jalrilio.customers.pentair.scanandservice.fragments.camera;

import android.app.Activity;
import android.net.Uri;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.ConfigurationActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.PDFActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.UserManualsActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.VideoListActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.WebViewActivity;
import com.jalrilio.customers.pentair.scanandservice.event.ClearWarrantyDataEvent;
import com.jalrilio.customers.pentair.scanandservice.event.HideProgressLoaderEvent;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.ShowProgressLoaderEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserNotVerifiedDialogEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserWorkflowEvent;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.analytics.LogEvent;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.WarrantyData;
import com.jalrilio.customers.pentair.scanandservice.repository.ProductRepository;
import com.jalrilio.customers.pentair.scanandservice.service.AnalyticsService;
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.views.WarrantyDateDialog;
import com.jalrilio.mdk.action.ActionHandler;
import com.jalrilio.mdk.action.ActionManager;
import com.jalrilio.mdk.cover.CoverEventListenerAdapter;

public class InteractionListenerImpl extends CoverEventListenerAdapter {

    private Activity mActivity;
    private ActionManager actionManager;

    private static final String SCHEME = "scanandservice";
    private static final String ACTION_FAVORITE = "favorite";
    private static final String ACTION_WEBVIEW = "webview";
    private static final String ACTION_CONFIGURATION = "configuration";
    public static final String ACTION_MANUAL = "manual";
    private static final String ACTION_DOCUMENTS = "documents";
    public static final String ACTION_PIECES = "spareParts";
    public static final String ACTION_TROUBLESHOOTING = "troubleshooting";
    public static final String ACTION_MAINTENANCE = "maintenancePlan";
    public static final String ACTION_BROCHURE = "brochure";
    private static final String ACTION_VIDEO = "videos";
    private static final String ACTION_WARRANTY = "warranty";
    private static final String ACTION_PRODUCT_REGISTRATION = "productRegistration";
    private static final String ACTION_WEBVIEW_PARAMETER_URL = "url";
    public static final String ACTION_USERGUIDE = "userGuide";

    /**
     * Product found by the last favorite action, or null if none was found. It is assigned nowhere
     * else, so analytics for every other action pass this same product to productSn.
     */
    private HistoryProduct crtProduct;

    /**
     * Builds a new instance on every call, and each instance creates its own ActionManager and
     * registers itself on RxBus.
     */
    public static InteractionListenerImpl get(Activity activity) {
        return new InteractionListenerImpl(activity);
    }

    /**
     * Set by a productRegistration action and read by a later warranty action on the same
     * instance. Cleared by ClearWarrantyDataEvent.
     */
    private WarrantyData warrantyData;
    /**
     * Used by productRegistration only; the warranty action builds its own dialog instance
     * instead.
     */
    private WarrantyDateDialog warrantyDateDialog;

    private InteractionListenerImpl(Activity activity) {
        mActivity = activity;
        actionManager = new ActionManager(activity);
        // Only the handler whose action equals the URI authority does any work, so the order of
        // this list does not decide which action runs.
        actionManager.withHandlers(doAction(ACTION_FAVORITE),
                doAction(ACTION_WEBVIEW),
                doAction(ACTION_CONFIGURATION),
                doAction(ACTION_MANUAL),
                doAction(ACTION_DOCUMENTS),
                doAction(ACTION_PIECES),
                doAction(ACTION_TROUBLESHOOTING),
                doAction(ACTION_MAINTENANCE),
                doAction(ACTION_BROCHURE),
                doAction(ACTION_VIDEO),
                doAction(ACTION_WARRANTY),
                doAction(ACTION_PRODUCT_REGISTRATION));
        warrantyDateDialog = new WarrantyDateDialog(mActivity);
        // Registration lets clearWarrantyDataEvent receive ClearWarrantyDataEvent posts.
        RxBus.get().register(this);
    }

    @Override
    public void onCoverCreated(String coverName) {
        super.onCoverCreated(coverName);
        // The loader stays visible while the cover loads, and onCoverInitialized hides it again.
        RxBus.get().post(new ShowProgressLoaderEvent());
    }

    @Override
    public void onCoverInitialized(String coverName) {
        super.onCoverInitialized(coverName);
        RxBus.get().post(new HideProgressLoaderEvent());
    }

    @Override
    public void onInteraction(String ubcode, String payload) {
        Logger.d(String.format(getClass().getSimpleName() + " > onInteraction > ubcode: %s ; payload: %s", ubcode, payload));
        // The handlers reject any payload whose scheme is not scanandservice.
        actionManager.execute(Uri.parse(payload));
    }

    /**
     * Returns a handler bound to one action name. It reads login state and the workspace, model
     * and brand query parameters up front. Each parameter is null when it is absent from the URI
     * and is passed on unchanged.
     */
    private ActionHandler doAction(String action) {
        return uri -> {
            if (!SCHEME.equals(uri.getScheme())) {
                return false;
            }
            if (!action.equals(uri.getAuthority())) {
                return false;
            }
            final boolean isLogged = SharedPreferencesManager.getInstance().hasToken();
            // Short-circuits, so getUser is consulted only when a token exists.
            final boolean isValidate = isLogged && SharedPreferencesManager.getInstance().getUser().isVerified();
            final String params = uri.getQueryParameter("workspace");
            final String model = uri.getQueryParameter("model");
            final String brand = uri.getQueryParameter("brand");
            switch (action) {
                case ACTION_FAVORITE:
                    // Looks up the product by model and brand only; the workspace is used just
                    // below to select every matching record.
                    final HistoryProduct historyProduct = ProductRepository.findOneByModelAndBrand(model, brand);
                    crtProduct = historyProduct;
                    if (historyProduct != null) {
                        final boolean isFavorite = historyProduct.isFavorite();
                        // Logs the value the flag is about to take, before it changes.
                        AnalyticsService.logEvent(mActivity, LogEvent.buttonClick()
                                .buttonLocation("ar_cover")
                                .buttonName("favorite")
                                .buttonNewValue(!isFavorite)
                                .productModel(crtProduct.getModel())
                                .productSn(crtProduct)
                                .build());
                        crtProduct.setFavorite(!isFavorite);
                        // Applies the same new value to every stored record that shares model,
                        // brand and workspace, and saves each one. Example: two such records with
                        // favorite false both become true, and the add dialog is shown.
                        for (HistoryProduct historyProduct1 : ProductRepository.findAllByModelAndBrandAndWorkspace(crtProduct.getModel(), crtProduct.getBrand(), crtProduct.getWorkspace())) {
                            historyProduct1.setFavorite(!isFavorite);
                            ProductRepository.save(historyProduct1);
                        }
                        // isFavorite still holds the old value, so true here means the favorite
                        // was just removed.
                        if (isFavorite) {
                            showRemoveFavoriteDialog();
                        } else {
                            showAddFavoriteDialog();
                        }
                    }
                    break;
                case ACTION_WEBVIEW:
                    logAnalyticsEvent(action, "webview");
                    final String url = uri.getQueryParameter(ACTION_WEBVIEW_PARAMETER_URL);
                    // A webview URI without a url parameter only logs the click.
                    if (url != null) {
                        WebViewActivity.start(mActivity, url);
                    }
                    break;
                case ACTION_WARRANTY:
                    logAnalyticsEvent(action, "warranty");
                    // Nothing opens until a productRegistration action has set warrantyData and
                    // nothing has cleared it since.
                    if(warrantyData != null && !warrantyData.isLockWarrantyButton()) {
                        WarrantyDateDialog warrantyDateDialog = new WarrantyDateDialog(mActivity);
                        warrantyDateDialog.showWarrantyDialog(warrantyData, true);
                    }
                    break;
                case ACTION_PRODUCT_REGISTRATION:
                    logAnalyticsEvent(action, "productRegistration");
                    // Stored warranty data takes precedence over the values carried by the URI.
                    WarrantyData currentWarrantyData = SharedPreferencesManager.getInstance().getCurrentWarrantyData();
                    if (null != currentWarrantyData) {
                        this.warrantyData = currentWarrantyData;
                    } else {
                        this.warrantyData = WarrantyData.buildViaUriParameters(uri);
                    }
                    warrantyDateDialog.showWarrantyDialog(this.warrantyData, true);
                    break;
                default:
                    // Logged before the login gate, so blocked attempts are counted too. The URI
                    // model fills productModel here, whereas the cases above pass a fixed label.
                    logAnalyticsEvent(action, model);
                    // Gate order: with no token the sign-in dialog appears, a token without a
                    // verified user posts ShowUserNotVerifiedDialogEvent, and only a verified user
                    // reaches the screens below.
                    if (!isLogged) {
                        showUnavailableForNotLoggedDialog();
                    } else if (!isValidate) {
                        RxBus.get().post(new ShowUserNotVerifiedDialogEvent());
                    } else {
                        switch (action) {
                            case ACTION_CONFIGURATION:
                                final String characteristics = uri.getQueryParameter("characteristics");
                                ConfigurationActivity.start(mActivity, characteristics);
                                break;
                            // Documents and manual open the same user manuals screen.
                            case ACTION_DOCUMENTS:
                            case ACTION_MANUAL:
                                UserManualsActivity.start(mActivity, model, brand, params);
                                break;
                            case ACTION_PIECES:
                                // Spare parts, troubleshooting, maintenance and brochure share
                                // PDFActivity and differ only in the integer passed first.
                                PDFActivity.start(mActivity, 3, model, brand, params);
                                break;
                            case ACTION_TROUBLESHOOTING:
                                PDFActivity.start(mActivity, 4, model, brand, params);
                                break;
                            case ACTION_MAINTENANCE:
                                PDFActivity.start(mActivity, 5, model, brand, params);
                                break;
                            case ACTION_BROCHURE:
                                PDFActivity.start(mActivity, 6, model, brand, params);
                                break;
                            case ACTION_VIDEO:
                                VideoListActivity.start(mActivity, model, brand, params);
                                break;
                        }
                    }
                    break;
            }
            return false;
        };
    }

    /**
     * Shared click logger for every action except favorite, which builds its own event with
     * buttonNewValue.
     */
    private void logAnalyticsEvent(String name, String model) {
        AnalyticsService.logEvent(mActivity, LogEvent.buttonClick()
                .buttonLocation("ar_cover")
                .buttonName(name)
                .productModel(model)
                .productSn(crtProduct)
                .build());
    }

    private void showRemoveFavoriteDialog() {
        mActivity.runOnUiThread(() -> AlertDialogUtils.showWithPositiveButton(mActivity, R.string.dialog_remove_favorite_title, R.string.dialog_remove_favorite));
    }

    private void showAddFavoriteDialog() {
        mActivity.runOnUiThread(() -> AlertDialogUtils.showWithPositiveButton(mActivity, R.string.dialog_add_favorite_title, R.string.dialog_add_favorite));
    }

    /**
     * The sign-in button dismisses the dialog and posts ShowUserWorkflowEvent. Cancel only
     * dismisses it.
     */
    private void showUnavailableForNotLoggedDialog() {
        AlertDialogUtils.show(mActivity, R.string.dialog_unauthorized_title, R.string.dialog_unauthorized_message,
                R.string.warranty_dialog_sign_in_button, (dialog, which) -> {
                    dialog.dismiss();
                    RxBus.get().post(new ShowUserWorkflowEvent());
                },
                R.string.warranty_dialog_cancel_button, (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    @Subscribe
    public void clearWarrantyDataEvent(ClearWarrantyDataEvent clearWarrantyDataEvent) {
        // After this, warranty actions do nothing until the next productRegistration.
        warrantyData = null;
    }
}
