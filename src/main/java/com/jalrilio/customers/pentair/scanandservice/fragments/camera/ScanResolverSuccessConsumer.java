/*
 * Handles a resolved scan: it reads the current user, disables scanner detection, then picks one
 * of three paths on the UI thread. A scan with a Thing counts as paired: the product header and
 * promotional messages are shown, the product is saved to history, and the MEEM precondition
 * callback leads to the warranty check. An unpaired bleam whose external id starts with the
 * SS-FIELD prefix goes to pairing activation when isProFsEmeaUser holds, and to an explanatory
 * dialog otherwise. Any other scan gets the unpaired dialog. Every path ends by hiding the
 * progress loader.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.camera;

import android.app.Activity;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.event.HideProgressLoaderEvent;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.ScannerDetectionEvent;
import com.jalrilio.customers.pentair.scanandservice.event.SetFragmentEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserWorkflowEvent;
import com.jalrilio.customers.pentair.scanandservice.fragments.pairing.PairingActivationFragment;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.Product;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.WarrantyData;
import com.jalrilio.customers.pentair.scanandservice.repository.ProductRepository;
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.views.WarrantyDateDialog;
import com.jalrilio.openbleam.services.common.data.model.Scan;
import com.jalrilio.openbleam.services.common.data.model.Thing;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public class ScanResolverSuccessConsumer implements Consumer<Scan> {
    /**
     * Prefix of a bleam external id that marks the bleam as reserved for plant production.
     */
    private static String RETROFIT = "SS-FIELD";

    private Activity mActivity;
    private CameraFragment mCameraFragment;
    private MEEMFeature mMEEMFeature;
    /**
     * Refreshed on each accept, so the checks below see the current login.
     */
    private User user;
    private WarrantyDateDialog warrantyDateDialog;

    ScanResolverSuccessConsumer(Activity activity, CameraFragment fragment) {
        mActivity = activity;
        mCameraFragment = fragment;
        mMEEMFeature = new MEEMFeature(activity);
        warrantyDateDialog = new WarrantyDateDialog(activity);
    }

    @Override
    public void accept(Scan scan) {
        Logger.d(String.format(getClass().getSimpleName() + " > accept > scan: %s", scan.toString()));

        user = SharedPreferencesManager.getInstance().getUser();
        // Detection stays off until a dialog button or checkWarrantyProcess posts enable.
        RxBus.get().post(ScannerDetectionEvent.disable());

        mActivity.runOnUiThread(() -> {
            String ubcode = scan.getBleam().getUbcode();
            if (isPaired(scan)) {
                // The warranty check runs only when MEEMFeature invokes this callback.
                mMEEMFeature.checkPreConditionsBeforeCallingMatch(scan.getThing(), () -> {
                    checkWarrantyProcess(scan);
                    return Unit.INSTANCE;
                });

                // A known ubcode reuses its history record; otherwise a new record is built from
                // the scan. Either way the record is saved with the current time.
                HistoryProduct historyProduct = getHistoryProductByUbcode(ubcode);
                if (historyProduct == null) {
                    historyProduct = new HistoryProduct(scan);
                }
                showCoverTopView(historyProduct);
                showPromotionalMessages(ubcode);
                saveModelInHistoric(historyProduct);
            } else if (isBleamReservedForPlantProduction(scan)) {
                // isProFsEmeaUser already checks authentication; both must hold to reach pairing
                // activation.
                if (isAuthenticatedUser() && isProFsEmeaUser()) {
                    showRetrofitPairing(ubcode);
                } else {
                    showUnpairedBleamActivationDialog();
                }
            } else {
                showUnpairedDialog();
            }

            RxBus.get().post(new HideProgressLoaderEvent());
        });
    }

    private boolean isPaired(Scan scan) {
        return scan.getThing() != null;
    }

    private HistoryProduct getHistoryProductByUbcode(String ubCode) {
        return ProductRepository.findByUbcode(ubCode);
    }

    private void saveModelInHistoric(HistoryProduct historyProduct) {
        historyProduct.setDate(System.currentTimeMillis());
        ProductRepository.save(historyProduct);
    }

    /**
     * Picks the value to show by priority: a non-empty EU serial number, then a non-empty
     * production order, then any non-null retrofit serial number with label resource 0. Example:
     * an empty EU serial and production order P1 show the production-order label with P1. If all
     * three are absent, no top view is shown.
     */
    private void showCoverTopView(Product product) {
        String model = product.getModel();
        String brand = product.getBrand();

        String euSerialNumber = product.getEuSerialNumber();
        if ((euSerialNumber != null) && !euSerialNumber.isEmpty()) {
            mCameraFragment.showTopView(model, brand, R.string.activity_scan_top_text_sn, euSerialNumber);
        } else {
            String producitonOrder = product.getProductionOrder();
            if ((producitonOrder != null) && !producitonOrder.isEmpty()) {
                mCameraFragment.showTopView(model, brand, R.string.activity_scan_top_text_pro, producitonOrder);
            } else {
                String retrofitSerialNumber = product.getRetrofitSerialNumber();
                if (retrofitSerialNumber != null)
                    mCameraFragment.showTopView(model, brand, 0, retrofitSerialNumber);
            }
        }
    }

    private void showPromotionalMessages(String ubcode) {
        mCameraFragment.showPromotionalMessages(ubcode);
    }

    /**
     * Null-safe on the bleam and its external id; a null id never counts as reserved.
     */
    private boolean isBleamReservedForPlantProduction(Scan scan) {
        return (scan.getBleam() != null && (scan.getBleam().getExternalId() != null) && scan.getBleam().getExternalId().startsWith(RETROFIT));
    }

    private void showUnpairedDialog() {
        AlertDialogUtils.showWithNeutralButton(mActivity,
                R.string.activity_scan_dialog_unpaired_bleam_title,
                R.string.activity_scan_dialog_unpaired_bleam_message,
                (dialog, which) -> {
                    dialog.dismiss();
                    RxBus.get().post(ScannerDetectionEvent.enable());
                });
    }

    private void checkWarrantyProcess(Scan scan) {
        // A scan can be both paired and reserved. In that case no warranty dialog appears and
        // detection is re-enabled at once.
        if (!isBleamReservedForPlantProduction(scan)) {
            showWarrantyProcess(scan.getThing());
        } else {
            // Reset state of the Scanner
            RxBus.get().post(ScannerDetectionEvent.enable());
        }
    }

    private boolean isAuthenticatedUser() {
        return user != null;
    }

    private boolean isProFsEmeaUser() {
        return isAuthenticatedUser() && user.isProFsEmeaUser();
    }

    private void showRetrofitPairing(String ubCode) {
        // The ubcode travels through a static field, so it must be set before the fragment event
        // is posted.
        PairingActivationFragment.ubCode = ubCode;
        RxBus.get().post(SetFragmentEvent.pairingActivation());
    }

    /**
     * Reached when nobody is logged in, or when the user is logged in but isProFsEmeaUser is
     * false. That logged-in user gets one button, which re-enables detection. Without a login, OK
     * posts ShowUserWorkflowEvent and leaves detection off, while quit re-enables it.
     */
    private void showUnpairedBleamActivationDialog() {
        if (isAuthenticatedUser()) {
            AlertDialogUtils.showWithNeutralButton(mActivity,
                    R.string.activity_scan_dialog_unpaired_bleam_title,
                    R.string.activity_scan_dialog_unpaired_bleam_activation_authenticated_message,
                    (dialog, which) -> {
                        dialog.dismiss();
                        RxBus.get().post(ScannerDetectionEvent.enable());
                    });
        } else {
            AlertDialogUtils.show(mActivity,
                    R.string.activity_scan_dialog_unpaired_bleam_title,
                    R.string.activity_scan_dialog_unpaired_bleam_activation_message,
                    R.string.dialog_ok, (dialog, which) -> {
                        dialog.dismiss();
                        RxBus.get().post(new ShowUserWorkflowEvent());
                    }, R.string.dialog_quit, (dialog, which) -> {
                        dialog.dismiss();
                        RxBus.get().post(ScannerDetectionEvent.enable());
                    });
        }
    }

    private void showWarrantyProcess(Thing thing) {
        WarrantyData warrantyData = new WarrantyData(thing);
        warrantyDateDialog.showWarrantyDialog(warrantyData);
    }
}
