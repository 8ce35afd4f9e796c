/*
 * Asks for an email address and requests a password reset for it. onCreateView decodes the two
 * mail icons, binds the views and then wires the listeners. The focus listener swaps those icons
 * into the image view. Submitting hides the keyboard and rejects an empty or invalid address with
 * a dialog. Otherwise it starts the reset request, showing the loader on subscribe and hiding it
 * in doFinally. Success shows a dialog that finishes the host activity, and failures go to
 * handleTechnicalErrors.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils;
import com.jalrilio.customers.pentair.scanandservice.views.CustomEditText;
import com.jalrilio.openbleam.services.auth.OpenBleamAuth;

import io.reactivex.functions.Consumer;

public class ForgotPasswordFragment extends BaseFragment {

    private CustomEditText inputForgotPasswordMail;

    private ImageView imgInputForgotPasswordMail;

    private Button btnSubmit;

    /**
     * Decoded by loadBitmaps on each onCreateView; the on icon shows while the email field has
     * focus, the off icon otherwise.
     */
    private Bitmap bmpMailOn, bmpMailOff;

    public ForgotPasswordFragment() {
    }

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        requireActivity().setTitle(R.string.activity_profile_title_forgot_password);

        loadBitmaps();
        retrieveViews(view);
        initEvents();

        return view;
    }

    private void retrieveViews(View view) {
        imgInputForgotPasswordMail = view.findViewById(R.id.img_input_forgot_password_mail);

        inputForgotPasswordMail = view.findViewById(R.id.input_forgot_password_mail);

        btnSubmit = view.findViewById(R.id.btn_submit);
    }

    private void loadBitmaps() {
        bmpMailOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_mail_on);
        bmpMailOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_mail_off);
    }

    private void initEvents() {
        inputForgotPasswordMail.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                imgInputForgotPasswordMail.setImageBitmap(bmpMailOn);
            } else {
                imgInputForgotPasswordMail.setImageBitmap(bmpMailOff);
            }
        });

        btnSubmit.setOnClickListener(view -> handleForgotPassword());
    }

    private void handleForgotPassword() {
        Logger.d(getClass().getSimpleName() + ": handleForgotPassword");

        hideKeyboard();

        String email = inputForgotPasswordMail.getText().toString();

        // isEmpty short-circuits, so validateEmail only sees non-empty text; either failure shows
        // the dialog and sends no request.
        if (email.isEmpty() || !validateEmail(email)) {
            showInvalidEmailDialog();

            return;
        }

        tryForgotPassword(email);
    }

    /**
     * Synchronized together with the mLoading check, so a tap made while mLoading is set returns
     * without starting a second request.
     */
    private synchronized void tryForgotPassword(String email) {
        Logger.d(getClass().getSimpleName() + ": tryForgotPassword");

        if (mLoading) {
            return;
        }

        // The dialog is not cancelable, so OK is the only exit; it dismisses and finishes the
        // activity, leaving this screen after a successful reset.
        Consumer<Object> success = result -> new AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme)
                .setTitle(R.string.dialog_forgot_password_success_title)
                .setMessage(R.string.dialog_forgot_password_success_message)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    dialog.dismiss();

                    requireActivity().finish();
                })
                .setCancelable(false)
                .create()
                .show();
        Consumer<Throwable> error = this::handleTechnicalErrors;

        // The subscription is added to mDisposable. Work runs on the RxUtils subscribe scheduler
        // and results arrive on its observe scheduler, where the dialogs are built. doFinally
        // hides the loader after success, error or disposal. The address is sent exactly as typed,
        // without trimming.
        mDisposable.add(OpenBleamAuth.getInstance().resetForgottenPassword("pentair", email)
                .subscribeOn(RxUtils.getSubscribeOnScheduler())
                .observeOn(RxUtils.getObserveOnScheduler())
                .doOnSubscribe(disposable -> showLoader(R.string.dialog_forgot_password_loader_title, R.string.dialog_forgot_password_loader_message))
                .doFinally(this::hideLoader)
                .subscribe(success, error));
    }
}
