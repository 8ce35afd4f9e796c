/*
 * Sets up the shared base for the app's screens: it locks orientation by screen size, disposes Rx
 * subscriptions when the activity is destroyed, and turns backend errors into dialogs.
 * handleTechnicalErrors sorts a throwable into network, timeout, access-denied, disabled-account
 * or unknown, and calls the matching dialog helper. For access-denied and disabled-account errors
 * it first posts a sign-out event on the RxBus, then shows the dialog. Subclasses add their
 * subscriptions to mDisposable so that onDestroy can cancel them.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserWorkflowEvent;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils;
import com.jalrilio.openbleam.services.common.exception.AccessDeniedException;
import com.jalrilio.openbleam.services.common.exception.AccountDisabledException;
import com.jalrilio.openbleam.services.common.exception.OpenBleamHttpException;
import com.jalrilio.openbleam.services.common.exception.OpenBleamNetworkException;

import io.reactivex.disposables.CompositeDisposable;

import java.net.SocketTimeoutException;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it holds the result of the most recent checkTablet call and is shared by every
     * activity.
     */
    public static boolean sIsTablet;

    /**
     * Subclasses add Rx subscriptions here; disposing it in onDestroy stops their callbacks from
     * reaching a destroyed activity.
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    protected static final String ARGUMENT_WORKSPACE_ID = "WorkspaceId";
    protected static final String ARGUMENT_BRAND = "Brand";
    protected static final String ARGUMENT_MODEL = "Model";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkTablet();
    }

    protected void checkTablet() {
        // Only the size bits of screenLayout are compared, and large or xlarge counts as a tablet.
        // A phone reporting SCREENLAYOUT_SIZE_NORMAL gets portrait.
        boolean xLarge = (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE));
        boolean large = (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE));
        sIsTablet = (xLarge || large);

        if (sIsTablet) {
            // An IllegalStateException from this call is ignored, so the tablet keeps whatever
            // orientation the system applied.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (IllegalStateException e) {

            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancel tasks
        mDisposable.dispose();
    }

    /**
     * Requires both a stored user and a stored token; if either is missing the user counts as
     * signed out.
     */
    public static boolean isUserSignedIn() {
        return SharedPreferencesManager.getInstance().hasUser() && SharedPreferencesManager.getInstance().hasToken();
    }

    /**
     * The neutral button dismisses the dialog and goes back, unless the activity is already
     * finishing.
     */
    protected void showError(final int title, final int message) {
        AlertDialogUtils.showWithNeutralButton(BaseActivity.this, title, message, (dialog, which) -> {
            if(!isFinishing()) {
                dialog.dismiss();
                onBackPressed();
            }
        });
    }

    protected void handleTechnicalErrors(Throwable t) {
        boolean isNetworkException = t instanceof OpenBleamNetworkException;
        boolean isTimeout = t instanceof SocketTimeoutException;
        // && binds tighter than ||, so either an AccessDeniedException or any
        // OpenBleamHttpException with status 401 counts as access denied.
        boolean isAccessDenied = t instanceof AccessDeniedException || t instanceof OpenBleamHttpException && ((OpenBleamHttpException) t).httpStatus().getCode() == 401;
        // Same pattern as above, matching status 403 or an AccountDisabledException.
        boolean isBannedUser = t instanceof AccountDisabledException || t instanceof OpenBleamHttpException && ((OpenBleamHttpException) t).httpStatus().getCode() == 403;

        // Checks run in order: network first, then timeout, then auth. Anything unmatched falls
        // through to the unknown-error dialog.
        if (isNetworkException) {
            showErrorNetwork();
        } else if (isTimeout) {
            showErrorTimeout();
        } else if (isAccessDenied || isBannedUser) {
            // The sign-out event is posted for both the 401 and the 403 case, before either dialog
            // appears.
            RxBus
                    .get()
                    .post(new DoSignOutUserEvent());
            if (isAccessDenied) {
                showAccessDeniedDialog();
            } else {
                showAccountDisabledDialog();
            }
        } else {
            showErrorUnknown();
        }
    }

    private void showErrorNetwork() {
        showDialog(R.string.dialog_sign_error_network_title, R.string.dialog_sign_error_network_message);
    }

    private void showErrorTimeout() {
        showDialog(R.string.dialog_sign_error_timeout_title, R.string.dialog_sign_error_timeout_message);
    }

    protected void showAccessDeniedDialog() {
        // The dialog cannot be cancelled, so the user must pick one button. Login posts
        // ShowUserWorkflowEvent, while OK only closes the dialog.
        new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle(R.string.dialog_error_access_denied_title)
                .setMessage(R.string.dialog_error_access_denied_message)
                .setPositiveButton(R.string.dialog_login, (dialog, which) -> {
                    dialog.dismiss();
                    RxBus
                            .get()
                            .post(new ShowUserWorkflowEvent());
                })
                .setNegativeButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create()
                .show();
    }

    protected void showAccountDisabledDialog() {
        showDialog(R.string.dialog_signin_error_banned_title, R.string.dialog_signin_error_banned_message);
    }

    private void showErrorUnknown() {
        showDialog(R.string.dialog_sign_error_unknown_title, R.string.dialog_sign_error_unknown_message);
    }

    private void showDialog(int title, int message) {
        AlertDialog.Builder builder =  new AlertDialog.Builder(this, R.style.CustomDialogTheme);

        // A title of -1 means the dialog has no title; every caller in this class passes a real
        // resource id.
        if (title != -1) {
            builder.setTitle(title);
        }

        // A single OK button, not cancellable, that only dismisses the dialog.
        builder.setMessage(message)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
