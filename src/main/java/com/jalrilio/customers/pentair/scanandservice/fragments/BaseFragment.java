/*
 * Shared base for the app's screens. It owns a progress dialog, a CompositeDisposable for RxJava
 * subscriptions and a loading flag. It also gives subclasses helpers for fragment transactions
 * into the R.id.fragment container, alert dialogs, email checks and keyboard hiding. Errors from
 * remote calls go through handleTechnicalErrors, which picks one dialog and may first post a
 * sign-out event on RxBus. Subscriptions added to mDisposable live until onDestroy.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.DoSignOutUserEvent;
import com.jalrilio.customers.pentair.scanandservice.activities.WebViewActivity;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.SetFragmentEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserWorkflowEvent;
import com.jalrilio.openbleam.services.common.exception.AccessDeniedException;
import com.jalrilio.openbleam.services.common.exception.AccountDisabledException;
import com.jalrilio.openbleam.services.common.exception.OpenBleamHttpException;
import com.jalrilio.openbleam.services.common.exception.OpenBleamNetworkException;

import io.reactivex.disposables.CompositeDisposable;

import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

public abstract class BaseFragment extends Fragment {

    /**
     * Non-null only between showLoader and hideLoader. hideLoader dereferences it, so hideLoader
     * must follow a showLoader call.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * Created with the fragment. Once it is disposed in onDestroy, RxJava disposes any disposable
     * added afterwards at once.
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Set by showLoader and cleared by hideLoader, so subclasses can tell whether a request is in
     * flight.
     */
    protected boolean mLoading = false;

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reruns onResume when the fragment becomes visible while already resumed, so per-visit
        // logic in subclasses, such as redirects, runs on each show.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mDisposable.dispose();
    }

    protected void replace(@NonNull String fragmentTag, @NonNull BaseFragment baseFragment) {
        replace(fragmentTag, baseFragment, false);
    }

    /**
     * Every call adds a back-stack entry, named by the tag when isInBackStack is true and unnamed
     * otherwise. In both cases Back reverses the replace; only the named form can be popped to by
     * tag.
     */
    protected void replace(@NonNull String fragmentTag, @NonNull BaseFragment baseFragment, boolean isInBackStack) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, baseFragment, fragmentTag);

        if (isInBackStack) {
            fragmentTransaction.addToBackStack(fragmentTag);
        } else {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        fragmentTransaction.commit();
    }

    /**
     * Puts the new screen on top of the current one without removing it, with a back-stack entry
     * named by the tag.
     */
    protected void add(@NonNull String fragmentTag, @NonNull BaseFragment baseFragment) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment, baseFragment, fragmentTag);
        fragmentTransaction.addToBackStack(fragmentTag);

        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        fragmentTransaction.commit();
    }

    protected void showLoader(int title, int message) {
        mLoading = true;
        // Dismisses any loader still showing so that two never stack. title is a resource id
        // passed straight through, while message is resolved with getString.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        mProgressDialog = new ProgressDialog(requireActivity(), R.style.CustomDialogTheme);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(getString(message));
        mProgressDialog.show();
    }

    protected void hideLoader() {
        mLoading = false;
        mProgressDialog.dismiss();
        mProgressDialog = null;
    }

    protected void showDialog(int title, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme);

        // Passing -1 as title shows a message-only dialog.
        if (title != -1) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    protected void showErrorIncomplete() {
        showDialog(R.string.dialog_signup_error_incomplete_title, R.string.dialog_signup_error_incomplete_message);
    }

    protected void showErrorTimeout() {
        showDialog(R.string.dialog_sign_error_timeout_title, R.string.dialog_sign_error_timeout_message);
    }

    protected void showErrorUnknown() {
        showDialog(R.string.dialog_sign_error_unknown_title, R.string.dialog_sign_error_unknown_message);
    }

    protected void showErrorNetwork() {
        showDialog(R.string.dialog_sign_error_network_title, R.string.dialog_sign_error_network_message);
    }

    protected void showErrorPhoneNumber() {
        showDialog(R.string.dialog_signup_error_phonenumber_title, R.string.dialog_signup_error_phonenumber_message);
    }

    /**
     * The login button closes the dialog and then posts ShowUserWorkflowEvent on RxBus; OK only
     * closes it.
     */
    protected void showAccessDeniedDialog() {
        new AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme)
                .setTitle(R.string.dialog_error_access_denied_title)
                .setMessage(R.string.dialog_error_access_denied_message)
                .setPositiveButton(R.string.dialog_login, (dialog, which) -> {
                    dialog.dismiss();
                    RxBus.get().post(new ShowUserWorkflowEvent());
                })
                .setNegativeButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create()
                .show();
    }

    protected void showAccountDisabledDialog() {
        showDialog(R.string.dialog_signin_error_banned_title, R.string.dialog_signin_error_banned_message);
    }

    protected void showEmailAlreadyExistsDialog() {
        showDialog(R.string.dialog_signup_error_alreadyexists_title, R.string.dialog_signup_error_alreadyexists_message);
    }

    protected void showInvalidEmailDialog() {
        showDialog(R.string.dialog_signin_error_mail_title, R.string.dialog_signin_error_mail_message);
    }

    protected boolean validateEmail(String email) {
        if (email == null) {
            return false;
        }
        String pattern = "^[(a-zA-Z-0-9-\\_\\+\\.)]+@[(a-zA-Z0-9-\\_\\.)]+\\.[(a-zA-z)]+$";
        return Pattern.compile(pattern).matcher(email).matches();
    }

    protected void handleTechnicalErrors(Throwable error) {
        boolean networkError = error instanceof OpenBleamNetworkException;
        boolean isTimeout = error instanceof SocketTimeoutException;
        boolean isAccessDenied = error instanceof AccessDeniedException;
        // && binds tighter than ||, so status 401 counts only for the HTTP exception type, while
        // the access-denied type counts whatever it holds. Status 403 feeds isAccountDisabled the
        // same way.
        boolean isUnauthorized = isAccessDenied || error instanceof OpenBleamHttpException && ((OpenBleamHttpException) error).httpStatus().getCode() == 401;
        boolean isAccountDisabled = error instanceof AccountDisabledException || error instanceof OpenBleamHttpException && ((OpenBleamHttpException) error).httpStatus().getCode() == 403;

        // Checks run in order and stop at the first match. Example: an HTTP exception with status
        // 401 skips the network and timeout branches, posts DoSignOutUserEvent and shows the
        // access-denied dialog. With status 403 it signs out and shows the disabled-account
        // dialog; with status 500 it shows the unknown-error dialog.
        if (networkError) {
            showErrorNetwork();
        } else if (isTimeout) {
            showErrorTimeout();
        } else if (isUnauthorized || isAccountDisabled) {
            RxBus.get().post(new DoSignOutUserEvent());

            if (isUnauthorized) {
                showAccessDeniedDialog();
            } else {
                showAccountDisabledDialog();
            }
        } else {
            showErrorUnknown();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        // With nothing focused, a new View stands in so there is still an object to read a window
        // token from.
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void sendToMainFragmentIf(boolean condition){
        if(condition){
            RxBus.get().post(SetFragmentEvent.scan());
        }
    }

    /**
     * Opens the terms page in WebViewActivity, using the URL that MentionFragment builds from the
     * context.
     */
    protected void showTermsAndConditions() {
        String url = MentionFragment.getTermsUrl(requireContext());
        String title = getString(R.string.activity_mention_title);
        WebViewActivity.start(requireActivity(), url, title);
    }

    /**
     * Same flow as the terms page, but with a fixed URL.
     */
    protected void showPrivacyNotice() {
        String url = "https://company.example/en/privacy-notice.html";
        String title = getString(R.string.activity_webview_privacy_notice_title);
        WebViewActivity.start(requireActivity(), url, title);
    }

}
