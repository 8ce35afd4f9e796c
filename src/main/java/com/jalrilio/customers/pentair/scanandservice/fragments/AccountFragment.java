/*
 * Runs the account screen, where one layout switches between three modes: profile details,
 * password change and email change. The state field records the mode, and the submit button,
 * sign-out button and back press each pick their action from it. Fields are filled from the user
 * held by SharedPreferencesManager, and some are hidden or locked by user type and region. A
 * company lookup by entered ID fills the company fields and stores the result in bnSocietyInfo,
 * which a later profile update reuses. Profile, password and email changes go through the current
 * auth user's Rx calls, and each ending is reported to the listener given to newInstance.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.DoSignOutUserEvent;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.ShowErrorCheckPrivacyNoticeEvent;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.SocietyInfo;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils;
import com.jalrilio.customers.pentair.scanandservice.utils.ApplicationUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils;
import com.jalrilio.customers.pentair.scanandservice.views.CustomAutoCompleteTextView;
import com.jalrilio.customers.pentair.scanandservice.views.CustomEditText;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;
import com.jalrilio.openbleam.services.auth.OpenBleamAuth;
import com.jalrilio.openbleam.services.auth.OpenBleamUser;
import com.jalrilio.openbleam.services.auth.inputs.UpdateUserInputs;
import com.jalrilio.openbleam.services.common.exception.InvalidPasswordFormatException;
import com.jalrilio.openbleam.services.common.exception.InvalidPasswordLengthException;
import com.jalrilio.openbleam.services.common.exception.NotAvailableEmailException;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One inflated layout holds all three modes. mCallback is used without a null check, so the
 * fragment should be made through newInstance.
 */
public class AccountFragment extends BaseFragment {

    /**
     * Values of state. Each mode shows exactly one of layoutAccount, layoutPassword and
     * layoutChangeEmail, and changes what btnSubmit and btnSignout do.
     */
    private static final int STATE_ACCOUNT = 0;
    private static final int STATE_PASSWORD = 1;
    private static final int STATE_EMAIL = 2;

    /**
     * Told when sign-out is confirmed, when a profile or password change succeeds, and when an
     * email change finishes. It is assigned only in newInstance.
     */
    private OnAccountEventListener mCallback;

    /**
     * Starts at 0, which is STATE_ACCOUNT, by Java's default. Only setUpdateAccount,
     * setUpdatePassword and setChangeEmail change it.
     */
    private int state;
    /**
     * Company from a confirmed lookup or from the stored user. handleUpdate uses it as the company
     * whenever the BN field is not empty. The delete choice in handleProgramClick sets it back to
     * null.
     */
    private SocietyInfo bnSocietyInfo = null;

    /**
     * Icon pairs swapped by the focus listeners in initEvents: the On image while the field has
     * focus, the Off image otherwise.
     */
    private Bitmap bmpSocietyOn;
    private Bitmap bmpSocietyOff;
    private Bitmap bmpNameOn;
    private Bitmap bmpNameOff;
    private Bitmap bmpMailOn;
    private Bitmap bmpMailOff;
    private Bitmap bmpPasswordOn;
    private Bitmap bmpPasswordOff;

    /**
     * Its visibility tells handleUpdate whether the company fields are required.
     */
    private View layoutInputPro;
    private View layoutInputProDetail;
    private CustomEditText inputUpdateBN;
    private ImageView imgInputUpdateSociety;
    private CustomEditText inputUpdateSociety;
    private CustomEditText inputUpdateCity;
    private CustomEditText inputUpdateZipcode;
    private CustomAutoCompleteTextView inputUpdateCountry;

    private View layoutAccount;
    private ImageView imgInputUpdateFirstname;
    private CustomEditText inputUpdateFirstname;
    private CustomEditText inputUpdateLastname;
    private CustomEditText inputUpdateMail;
    private CustomEditText inputUpdatePhoneNumber;

    private CheckBox checkPrivacyNotice;
    private CheckBox checkEmailAddress;
    private View btnPrivacyNotice;
    private CustomTextView btnChangePassword;

    private Button btnSubmit;
    private Button btnSignout;

    private View layoutPassword;
    private CustomEditText inputOldPassword;
    private ImageView imgInputOldPassword;
    private CustomEditText inputNewPassword;
    private CustomEditText inputConfirmPassword;

    private View layoutChangeEmail;
    private CustomEditText inputNewEmail;
    private ImageView imgInputNewEmail;

    private View layoutPrivacyNotice;
    private View layoutConsentMail;

    /**
     * The listener is set only here, so creating the fragment any other way leaves mCallback null.
     */
    public static AccountFragment newInstance(OnAccountEventListener callback) {
        AccountFragment fragment = new AccountFragment();
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        // These steps must run in this order. The bitmaps must exist before the focus listeners
        // use them, and every later step reads fields set by retrieveViews.
        // adaptViewByUserTypeAndRegion runs after initEvents so it can remove the mail listeners
        // that initEvents adds.
        loadBitmaps();
        retrieveViews(view);
        optimiseView();
        initEvents();
        adaptViewByUserTypeAndRegion();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enters account mode once the view exists. setUpdateAccount needs the views found in
        // onCreateView and casts the activity to MainActivity.
        setUpdateAccount();
    }

    /**
     * Decodes all eight icons once each time the view is created. The focus listeners then only
     * swap the ready bitmaps.
     */
    private void loadBitmaps() {
        bmpSocietyOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_office_on);
        bmpSocietyOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_office_off);
        bmpNameOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_name_on);
        bmpNameOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_name_off);
        bmpMailOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_mail_on);
        bmpMailOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_mail_off);
        bmpPasswordOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_password_on);
        bmpPasswordOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profil_password_off);
    }

    private void retrieveViews(View view) {


        inputUpdateBN = view.findViewById(R.id.input_update_bn);
        imgInputUpdateSociety = view.findViewById(R.id.img_input_update_society);
        inputUpdateSociety = view.findViewById(R.id.input_update_society);
        inputUpdateCity = view.findViewById(R.id.input_update_city);
        inputUpdateZipcode = view.findViewById(R.id.input_update_zipcode);
        inputUpdateCountry = view.findViewById(R.id.input_update_country);

        imgInputUpdateFirstname = view.findViewById(R.id.img_input_update_firstname);
        inputUpdateFirstname = view.findViewById(R.id.input_update_firstname);
        inputUpdateLastname = view.findViewById(R.id.input_update_lastname);
        inputUpdateMail = view.findViewById(R.id.input_update_mail);
        inputUpdatePhoneNumber = view.findViewById(R.id.input_update_phonenumber);

        checkPrivacyNotice = view.findViewById(R.id.check_privacy_notice);
        checkEmailAddress = view.findViewById(R.id.check_email_address);

        btnPrivacyNotice = view.findViewById(R.id.btn_privacy_notice);

        inputOldPassword = view.findViewById(R.id.input_account_old_password);
        imgInputOldPassword = view.findViewById(R.id.img_input_account_old_password);
        inputNewPassword = view.findViewById(R.id.input_account_password);
        inputConfirmPassword = view.findViewById(R.id.input_account_confirm_password);

        imgInputNewEmail = view.findViewById(R.id.img_input_account_new_email);
        inputNewEmail = view.findViewById(R.id.input_account_new_email);

        layoutInputPro = view.findViewById(R.id.layout_update_pro);
        layoutInputProDetail = view.findViewById(R.id.layout_update_pro_detail);
        layoutAccount = view.findViewById(R.id.layout_update_account);
        layoutPassword = view.findViewById(R.id.layout_change_password);
        layoutChangeEmail = view.findViewById(R.id.layout_change_email);

        btnChangePassword =  view.findViewById(R.id.btn_change_password);
        layoutPrivacyNotice = view.findViewById(R.id.layout_privacy_notice);
        layoutConsentMail = view.findViewById(R.id.layout_consent_mail);

        btnSubmit = view.findViewById(R.id.btn_do_submit);
        btnSignout = view.findViewById(R.id.button_signout);

        // OR-ing in UNDERLINE_TEXT_FLAG adds the underline and keeps every paint flag already set.
        btnChangePassword.setPaintFlags(btnChangePassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void optimiseView() {
        // The BN field cannot take typed input. Its ID changes only through the lookup dialog or
        // the delete choice in handleProgramClick.
        inputUpdateBN.setFocusable(false);

        // Without a stored user the checkboxes keep their layout defaults. Otherwise they show the
        // stored privacy and mailing consents.
        if (SharedPreferencesManager.getInstance().hasUser()) {
            User user = SharedPreferencesManager.getInstance().getUser();
            checkPrivacyNotice.setChecked(user.isPrivacyNoticeAccepted());
            checkEmailAddress.setChecked(user.isMailingCampaignAccepted());
        }
    }

    private void initEvents() {
        List<String> countries = ApplicationUtil.getCountryList();
        // The suggestion list and the validator below use the same countries list.
        inputUpdateCountry.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, countries));
        // Only text that equals a list entry exactly is valid. fixText returns the empty string,
        // so a partial or misspelled name is erased when validation runs.
        inputUpdateCountry.setValidator(new AutoCompleteTextView.Validator() {
            @Override
            public boolean isValid(CharSequence text) {
                return countries.contains(text.toString());
            }

            @Override
            public CharSequence fixText(CharSequence invalidText) {
                return "";
            }
        });

        // Validation runs only when the country field loses focus, so the user can type freely
        // until they leave it.
        inputUpdateCountry.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                inputUpdateCountry.performValidation();
            }
        });
        inputUpdateSociety.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                imgInputUpdateSociety.setImageBitmap(bmpSocietyOn);
            } else {
                imgInputUpdateSociety.setImageBitmap(bmpSocietyOff);
            }
        });
        inputUpdateFirstname.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                imgInputUpdateFirstname.setImageBitmap(bmpNameOn);
            } else {
                imgInputUpdateFirstname.setImageBitmap(bmpNameOff);
            }
        });
        // Runs on both focus gain and focus loss, and either one switches to email mode. The mail
        // address is never edited in place here.
        inputUpdateMail.setOnFocusChangeListener((view, hasFocus) -> setChangeEmail());

        inputNewEmail.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                imgInputNewEmail.setImageBitmap(bmpMailOn);
            } else {
                imgInputNewEmail.setImageBitmap(bmpMailOff);
            }
        });

        inputOldPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                imgInputOldPassword.setImageBitmap(bmpPasswordOn);
            } else {
                imgInputOldPassword.setImageBitmap(bmpPasswordOff);
            }
        });

        // Both a tap and a focus gain open the same ID choice.
        inputUpdateBN.setOnClickListener(v -> handleProgramClick(inputUpdateBN));

        inputUpdateBN.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                handleProgramClick(inputUpdateBN);
            }
        });

        btnChangePassword.setOnClickListener(view -> setUpdatePassword());

        // The same button submits a different form in each mode.
        btnSubmit.setOnClickListener(view -> {
            switch (state) {
                case STATE_ACCOUNT:
                    handleUpdate();
                    break;
                case STATE_PASSWORD:
                    handleChangePassword();
                    break;
                case STATE_EMAIL:
                    handleChangeEmail();
                    break;
                default:
                    break;
            }
        });

        // In account mode this button asks to sign out. In the other two modes it returns to
        // account mode, like a back action.
        btnSignout.setOnClickListener(view -> {
            switch (state) {
                case STATE_ACCOUNT:
                    handleSignOut();
                    break;
                case STATE_PASSWORD:
                case STATE_EMAIL:
                    setUpdateAccount();
                    break;
                default:
                    break;
            }
        });

        // The privacy notice is shown by showPrivacyNotice.
        btnPrivacyNotice.setOnClickListener(view -> showPrivacyNotice());
    }

    /**
     * Makes no change when there is no stored user, or for a professional whose workspaces are
     * null. Hiding layoutInputPro or the phone field here also changes what handleUpdate requires
     * and builds, because it reads their visibility.
     */
    private void adaptViewByUserTypeAndRegion() {
        User user = SharedPreferencesManager.getInstance().getUser();
        if (user != null) {
            if (user.isHomeOwnerUser()) {
                // For homeowners the company block and phone field are hidden. handleUpdate then
                // takes its else branch, which edits the stored user in place.
                layoutInputPro.setVisibility(View.GONE);
                inputUpdatePhoneNumber.setVisibility(View.GONE);
            } else if (user.isProfessionalUser() && user.getWorkspaces() != null) {

                // For these regions the profile becomes read-only. Inputs are disabled and the
                // submit, password and consent controls are hidden.
                if (user.isUserFromFsNamRegion() || user.isUserFromPoolEmeaRegion()) {
                    layoutAccount.setEnabled(false);
                    inputUpdateBN.setVisibility(View.GONE);
                    layoutInputProDetail.setVisibility(View.GONE);
                    inputUpdateMail.setEnabled(false);
                    // Removing both mail listeners stops a tap or focus on the disabled mail field
                    // from opening email mode.
                    inputUpdateMail.setOnClickListener(null);
                    inputUpdateMail.setOnFocusChangeListener(null);
                    inputUpdateFirstname.setEnabled(false);
                    inputUpdateLastname.setEnabled(false);
                    inputUpdatePhoneNumber.setVisibility(View.GONE);
                    layoutPrivacyNotice.setVisibility(View.GONE);
                    layoutConsentMail.setVisibility(View.GONE);
                    btnChangePassword.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                } else if (!user.isUserFromFsWorkspaces()) {
                    inputUpdateBN.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns true when back was handled here. In account mode, back asks to sign out instead of
     * leaving. false is returned only for a state outside the three constants.
     */
    @Override
    public boolean onBackPressed() {
        switch (state) {
            case STATE_ACCOUNT:
                handleSignOut();
                return true;
            case STATE_PASSWORD:
            case STATE_EMAIL:
                setUpdateAccount();
                return true;
            default:
                return false;
        }
    }

    /**
     * Also used to come back from the password and email modes. It refills every account field
     * from the stored user, so unsaved edits there are lost. It expects a stored user, because
     * getUser's result is used without a null check.
     */
    public void setUpdateAccount() {
        Logger.d(this.getClass().getSimpleName() + ": setUpdateAccount");

        state = STATE_ACCOUNT;
        ((MainActivity) requireActivity()).updateToolbar(
                getResources().getString(R.string.activity_account_title),
                MainActivity.ToolbarLeftButtonMode.NAV
        );

        btnSubmit.setText(R.string.activity_account_button_update);
        btnSignout.setVisibility(View.VISIBLE);
        btnSignout.setText(R.string.dialog_signout_title);

        layoutAccount.setVisibility(View.VISIBLE);
        layoutPassword.setVisibility(View.GONE);
        layoutChangeEmail.setVisibility(View.GONE);

        User user = SharedPreferencesManager.getInstance().getUser();
        if (user.getCompany() != null) {
            boolean isProfessional = false;
            boolean isFS = false;
            // A non-empty BN ID takes priority. For example, BN "" with a non-empty PIP member ID
            // gives isProfessional true and isFS false. The company fields are then locked, but
            // the BN field is not filled.
            if (!TextUtils.isEmpty(user.getCompany().getBlueNetworkID())) {
                isProfessional = true;
                isFS = true;
            } else if (!TextUtils.isEmpty(user.getCompany().getPipMemberId())) {
                isProfessional = true;
            }
            if (isFS) {
                inputUpdateBN.setText(user.getCompany().getBlueNetworkID());
            }
            // A professional company becomes bnSocietyInfo. An update with a non-empty BN field
            // then sends this object rather than the typed text.
            if (isProfessional) {
                bnSocietyInfo = user.getCompany();
                inputUpdateSociety.setEnabled(false);
                inputUpdateCity.setEnabled(false);
                inputUpdateZipcode.setEnabled(false);
                inputUpdateCountry.setEnabled(false);
            }

            inputUpdateSociety.setText(user.getCompany().getName());
            inputUpdateCity.setText(user.getCompany().getCity());
            inputUpdateZipcode.setText(user.getCompany().getPostalCode());
            // The country is shown by name from its ISO code. If the code gives an empty name, the
            // stored country text is shown instead.
            String country = ApplicationUtil.getCountryNameForISOCountry(user.getCompany().getCountryCode());
            if (country.isEmpty()) {
                country = user.getCompany().getCountry();
            }
            inputUpdateCountry.setText(country);
        }
        inputUpdateFirstname.setText(user.getFirstName());
        inputUpdateLastname.setText(user.getLastName());
        inputUpdateMail.setText(user.getEmail());
        inputUpdatePhoneNumber.setText(user.getPhoneNumber());
    }

    /**
     * Clears all three password fields every time, so nothing from an earlier attempt remains.
     */
    private void setUpdatePassword() {
        Logger.d(this.getClass().getSimpleName() + ": setUpdatePassword");

        state = STATE_PASSWORD;
        ((MainActivity) requireActivity()).updateToolbar(
                getResources().getString(R.string.activity_account_btn_change_password),
                MainActivity.ToolbarLeftButtonMode.BACK
        );

        btnSubmit.setText(R.string.activity_account_button_update);
        btnSignout.setVisibility(View.GONE);

        layoutAccount.setVisibility(View.GONE);
        layoutPassword.setVisibility(View.VISIBLE);
        layoutChangeEmail.setVisibility(View.GONE);

        inputOldPassword.setText("");
        inputNewPassword.setText("");
        inputConfirmPassword.setText("");
    }

    /**
     * Prefills the current email. Requesting focus on the new-email field fires its listener,
     * which switches its icon to the On image.
     */
    private void setChangeEmail() {
        Logger.d(this.getClass().getSimpleName() + ": setChangeEmail");

        state = STATE_EMAIL;
        ((MainActivity) requireActivity()).updateToolbar(
                getResources().getString(R.string.activity_account_change_email_title),
                MainActivity.ToolbarLeftButtonMode.BACK
        );

        btnSubmit.setText(R.string.dialog_confirm);
        btnSignout.setVisibility(View.GONE);

        layoutAccount.setVisibility(View.GONE);
        layoutPassword.setVisibility(View.GONE);
        layoutChangeEmail.setVisibility(View.VISIBLE);

        User user = SharedPreferencesManager.getInstance().getUser();
        inputNewEmail.setText(user.getEmail());
        inputNewEmail.requestFocus();
    }

    /**
     * Reads the mode from layout visibility rather than from the state field.
     */
    public boolean isChangingEmailLayoutOpen() {
        return layoutChangeEmail.getVisibility() == View.VISIBLE;
    }

    public boolean isChangingPasswordLayoutOpen() {
        return layoutPassword.getVisibility() == View.VISIBLE;
    }

    /**
     * A non-empty ID opens a three-button choice: look up a new ID, delete the current one, or
     * cancel. An empty field goes straight to the lookup dialog.
     */
    private void handleProgramClick(CustomEditText input) {
        if (!TextUtils.isEmpty(input.getText().toString())) {
            new AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme)
                    .setPositiveButton(R.string.activity_account_button_bn_update, (dialog, i) -> {
                        showProgramDialog();
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.activity_account_button_bn_delete, (dialog, i) -> {
                        // Deleting clears the company object and unlocks the company fields.
                        // handleUpdate will then see an empty BN and build the company from typed
                        // values.
                        bnSocietyInfo = null;
                        input.setText("");
                        inputUpdateSociety.setText("");
                        inputUpdateCity.setText("");
                        inputUpdateZipcode.setText("");
                        inputUpdateCountry.setText("");
                        inputUpdateSociety.setEnabled(true);
                        inputUpdateCity.setEnabled(true);
                        inputUpdateZipcode.setEnabled(true);
                        inputUpdateCountry.setEnabled(true);
                        dialog.dismiss();
                    })
                    .setNeutralButton(R.string.dialog_cancel, (dialog, i) -> dialog.dismiss())
                    .create()
                    .show();
        } else {
            showProgramDialog();
        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Only the yes button
     * notifies the listener, after the dialog is dismissed.
     */
    private void handleSignOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme);
        builder.setTitle(R.string.dialog_signout_title);
        builder.setMessage(R.string.dialog_signout_message);
        builder.setPositiveButton(R.string.dialog_signout_yes, (dialog, which) -> {
            dialog.dismiss();

            mCallback.onAccountEnd();
        });
        builder.setNegativeButton(R.string.dialog_signout_no, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.create().show();
    }

    private void handleUpdate() {
        Logger.d(this.getClass().getSimpleName() + ": handleUpdate");

        // Professional and phone inputs are only required when shown
        Boolean isPro = layoutInputPro.getVisibility() == View.VISIBLE;
        Boolean isPhoneNumber = inputUpdatePhoneNumber.getVisibility() == View.VISIBLE;

        String bn = inputUpdateBN.getText().toString();
        String society = inputUpdateSociety.getText().toString();
        String city = inputUpdateCity.getText().toString();
        String zipcode = inputUpdateZipcode.getText().toString();
        String country = inputUpdateCountry.getText().toString();
        // Derived from the typed country name. The validator keeps that name to an exact list
        // entry or to the empty string.
        String isoCountry = ApplicationUtil.getISOCountryForCountryName(country);
        String firstname = inputUpdateFirstname.getText().toString();
        String lastname = inputUpdateLastname.getText().toString();
        String mail = inputUpdateMail.getText().toString();
        String phoneNumber = inputUpdatePhoneNumber.getText().toString();

        // Checks run in a fixed order: missing required fields first, then phone format, then the
        // privacy checkbox. Only the first failure is reported.
        if ((isPro && (society.isEmpty() || city.isEmpty() || zipcode.isEmpty() || country.isEmpty())) ||
                firstname.isEmpty() || lastname.isEmpty() || mail.isEmpty() ||
                (isPhoneNumber && phoneNumber.isEmpty())) {
            showErrorIncomplete();
        } else if (isPhoneNumber && !ApplicationUtil.checkPhoneNumber(phoneNumber)) {
            showErrorPhoneNumber();
        } else if (!checkPrivacyNotice.isChecked()) {
            // This error is posted on the event bus, not shown by the fragment itself.
            RxBus.get().post(new ShowErrorCheckPrivacyNoticeEvent());
        } else {
            User user;
            // A new User is built only when the company block and the phone field are both
            // visible. Otherwise the stored user object is changed in place, and its phone and
            // company stay as they were.
            if (isPro && isPhoneNumber) {
                // With an empty BN field the company comes from the typed fields and the derived
                // ISO code. Otherwise it is bnSocietyInfo from the lookup or the stored user.
                SocietyInfo info = bn.isEmpty() ? new SocietyInfo(society, city, zipcode, country, isoCountry) : bnSocietyInfo;
                user = new User(mail, phoneNumber, firstname, lastname, info, checkPrivacyNotice.isChecked(), checkEmailAddress.isChecked());
            } else {
                user = SharedPreferencesManager.getInstance().getUser();
                user.setFirstName(firstname);
                user.setLastName(lastname);
                user.setEmail(mail);
                user.setPrivacyNoticeAccepted(checkPrivacyNotice.isChecked());
                user.setMailingCampaignAccepted(checkEmailAddress.isChecked());
            }
            tryUpdate(user);
        }
    }

    /**
     * Only checks for empty fields and an exact, case-sensitive match here. Length and format
     * problems come back from the server and are handled in tryChangePassword.
     */
    private void handleChangePassword() {
        Logger.d(this.getClass().getSimpleName() + ": handleChangePassword");

        String oldPassword = inputOldPassword.getText().toString();
        String newPassword = inputNewPassword.getText().toString();
        String confirmPassword = inputConfirmPassword.getText().toString();

        if (oldPassword.isEmpty()) {
            showErrorIncompleteOldPassword();
        } else if (newPassword.isEmpty() || confirmPassword.isEmpty()) {
            showErrorIncompleteNewPassword();
        } else if (!newPassword.equals(confirmPassword)) {
            showErrorConfirmPassword();
        } else {
            tryChangePassword(oldPassword, newPassword);
        }
    }

    private void handleChangeEmail() {
        Logger.d(this.getClass().getSimpleName() + ": handleChangeEmail");

        String newEmail = inputNewEmail.getText().toString();
        // validateEmail decides what is accepted. Nothing is sent unless it passes.
        if (!validateEmail(newEmail)) {
            showInvalidEmailDialog();
        } else {
            tryChangeEmail(newEmail);
        }
    }

    /**
     * showProgramDialog passes exactly one non-null ID: the PIP ID for pool-workspace users, the
     * BN ID otherwise. A call while mLoading is set does nothing. The request is queued
     * asynchronously, and Retrofit on Android delivers the callbacks on the main thread.
     */
    private synchronized void tryRetrieveSocietyInfo(String blueNetworkId, String pipBusinessId) {
        Logger.d(this.getClass().getSimpleName() + ": tryRetrieveSocietyInfo");

        if (mLoading) {
            return;
        }

        showLoader(R.string.dialog_signup_loader_bn_title, R.string.dialog_signup_loader_bn_message);
        PentairAPIClient.getInstance().getCompany(blueNetworkId, pipBusinessId)
                .enqueue(new Callback<SocietyInfo>() {
                    @Override
                    public void onResponse(Call<SocietyInfo> call, Response<SocietyInfo> response) {
                        hideLoader();

                        // A successful response only shows a summary. The fields and bnSocietyInfo
                        // change only if the user presses Confirm.
                        if (response.isSuccessful()) {
                            final SocietyInfo info = response.body();
                            new AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme)
                                    .setMessage(getString(R.string.dialog_update_message, info.getName(), info.getPostalCode(), info.getCity()))
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.dialog_confirm, (dialog, which) -> {
                                        bnSocietyInfo = info;
                                        // Keeps only the ID that was searched, clearing the other
                                        // one. The BN field is filled only in the BN case, so a
                                        // PIP lookup leaves it as it was.
                                        if (blueNetworkId != null) {
                                            bnSocietyInfo.setBlueNetworkID(blueNetworkId);
                                            bnSocietyInfo.setPipMemberId(null);
                                            inputUpdateBN.setText(blueNetworkId);
                                            inputUpdateBN.setFocusable(false);
                                        } else {
                                            bnSocietyInfo.setBlueNetworkID(null);
                                            bnSocietyInfo.setPipMemberId(pipBusinessId);
                                        }

                                        inputUpdateSociety.setText(bnSocietyInfo.getName());
                                        inputUpdateCity.setText(bnSocietyInfo.getCity());
                                        inputUpdateZipcode.setText(bnSocietyInfo.getPostalCode());
                                        String country = ApplicationUtil.getCountryNameForISOCountry(bnSocietyInfo.getCountryCode());
                                        if (country.isEmpty()) {
                                            country = bnSocietyInfo.getCountry();
                                        }
                                        inputUpdateCountry.setText(country);
                                        // Locks the company fields so the values from the lookup
                                        // cannot be edited.
                                        inputUpdateSociety.setEnabled(false);
                                        inputUpdateCity.setEnabled(false);
                                        inputUpdateZipcode.setEnabled(false);
                                        inputUpdateCountry.setEnabled(false);
                                        dialog.dismiss();
                                    })
                                    .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss())
                                    .create()
                                    .show();
                        } else if (response.code() == 404) {
                            showDialog(R.string.dialog_signup_error_title, R.string.dialog_signup_error_message);
                        } else {
                            showErrorUnknown();
                        }
                    }

                    @Override
                    public void onFailure(Call<SocietyInfo> call, Throwable t) {
                        hideLoader();

                        // Separates timeouts from all other failures so each gets its own message.
                        if (t instanceof SocketTimeoutException) {
                            showErrorTimeout();
                        } else {
                            showErrorNetwork();
                        }
                    }
                });
    }

    private synchronized void tryUpdate(final User user) {
        Logger.d(this.getClass().getSimpleName() + ": tryUpdate");

        // Keep the locally stored verified flag
        if (SharedPreferencesManager.getInstance().hasUser()) {
            user.setVerified(SharedPreferencesManager.getInstance().getUser().isVerified());
        }

        // This check comes after the verified flag is copied, so the user object is changed even
        // when the call returns here.
        if (mLoading) {
            return;
        }

        // The stored user is replaced only after the server accepts the update. The crash-log
        // helper is then given the newly stored user.
        Consumer<Object> onNext = result -> {
            SharedPreferencesManager.getInstance().setUser(user);
            ApplicationUtil.setCrashlyticsUserLog(SharedPreferencesManager.getInstance().getUser());

            mCallback.onChangeEnd();
        };
        Consumer<Throwable> onError = this::handleTechnicalErrors;

        OpenBleamUser openBleamUser = OpenBleamAuth.getInstance().getCurrentUser();
        // Workspaces and labels are copied from the auth user, so the user saved on success keeps
        // them. This matters for the new User built in handleUpdate, which has none.
        user.setWorkspaces(openBleamUser.getWorkspaceRoles());
        user.setLabels(openBleamUser.getLabels());
        // Sends the auth user's ID, the names, the phone, and the other user fields packed by
        // PentairUserAdditionalProperties.
        UpdateUserInputs inputs = new UpdateUserInputs(openBleamUser.getId(), user.getFirstName(), user.getLastName());
        inputs.setPhone(user.getPhoneNumber());
        inputs.setAdditionalProperties(User.PentairUserAdditionalProperties.getJSONObject(user));
        // The external ID prefers the BN ID over the PIP member ID. None is set when the company
        // or both IDs are null.
        if (user.getCompany() != null) {
            if (user.getCompany().getBlueNetworkID() != null) {
                inputs.setExternalId(user.getCompany().getBlueNetworkID());
            } else if (user.getCompany().getPipMemberId() != null) {
                inputs.setExternalId(user.getCompany().getPipMemberId());
            }
        }
        // The loader appears when the subscription starts. doFinally hides it after success, error
        // or disposal. The subscription is kept in mDisposable.
        mDisposable.add(openBleamUser
                .update(inputs)
                .subscribeOn(RxUtils.getSubscribeOnScheduler())
                .observeOn(RxUtils.getObserveOnScheduler())
                .doOnSubscribe(disposable -> showLoader(R.string.dialog_update_loader_title, R.string.dialog_update_loader_message))
                .doFinally(this::hideLoader)
                .subscribe(onNext, onError));
    }

    private synchronized void tryChangePassword(String oldPassword, String newPassword) {
        Logger.d(this.getClass().getSimpleName() + ": tryChangePassword");

        if (mLoading) {
            return;
        }

        // The success dialog cannot be cancelled. The listener hears of the change only when OK is
        // pressed.
        Consumer<Object> onNext = result -> new AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                .setTitle(R.string.activity_account_dialog_success_change_password_title)
                .setMessage(R.string.activity_account_dialog_success_change_password_message)
                .setPositiveButton(R.string.dialog_ok, (dialog, i) -> {
                    dialog.dismiss();
                    mCallback.onChangeEnd();
                })
                .setCancelable(false)
                .create()
                .show();

        // Both password-rule errors are reported as a wrong old password. Everything else goes to
        // handleTechnicalErrors.
        Consumer<Throwable> onError = throwable -> {
            if (throwable instanceof InvalidPasswordLengthException) {
                showErrorOldPassword();
            } else if (throwable instanceof InvalidPasswordFormatException) {
                showErrorOldPassword();
            } else {
                handleTechnicalErrors(throwable);
            }
        };

        OpenBleamUser openBleamUser = OpenBleamAuth.getInstance().getCurrentUser();
        mDisposable.add(openBleamUser
                .changePassword(oldPassword, newPassword)
                .subscribeOn(RxUtils.getSubscribeOnScheduler())
                .observeOn(RxUtils.getObserveOnScheduler())
                .doOnSubscribe(disposable -> showLoader(R.string.dialog_update_loader_title, R.string.dialog_update_password_loader_message))
                .doFinally(this::hideLoader)
                .subscribe(onNext, onError));
    }

    /**
     * mLoading is checked before the confirmation dialog opens, not when Confirm is pressed.
     * Nothing is sent unless the user confirms.
     */
    private synchronized void tryChangeEmail(String newEmail) {
        Logger.d(this.getClass().getSimpleName() + ": tryChangeEmail");

        if (mLoading) {
            return;
        }

        AlertDialogUtils.show(requireActivity(),
                R.string.activity_account_change_email_confirmation_title,
                getResources().getString(R.string.activity_account_change_email_confirmation_message, newEmail),
                R.string.dialog_confirm,
                (dialog, id) -> {
                    dialog.dismiss();

                    // After a successful change the user is signed out with argument true. The
                    // sign-out event is posted and the listener told only when the sign-out emits.
                    Consumer<Object> onNext = result -> mDisposable.add(OpenBleamAuth.getInstance()
                            .signOut(true)
                            .subscribeOn(RxUtils.getSubscribeOnScheduler())
                            .observeOn(RxUtils.getObserveOnScheduler())
                            .subscribe(signOutResult -> {
                                RxBus.get().post(new DoSignOutUserEvent());
                                mCallback.onChangeEmailEnd();
                            }));

                    Consumer<Throwable> onError = throwable -> {
                        // An address already in use gets its own dialog. Other errors are treated
                        // as technical ones.
                        if (throwable instanceof NotAvailableEmailException) {
                            showEmailAlreadyExistsDialog();
                        } else {
                            handleTechnicalErrors(throwable);
                        }
                    };

                    OpenBleamUser openBleamUser = OpenBleamAuth.getInstance().getCurrentUser();
                    // With no current auth user, confirming only dismisses the dialog.
                    if (openBleamUser == null) {
                        return;
                    }
                    mDisposable.add(openBleamUser
                            .changeEmail(newEmail)
                            .subscribeOn(RxUtils.getSubscribeOnScheduler())
                            .observeOn(RxUtils.getObserveOnScheduler())
                            .doOnSubscribe(disposable -> showLoader(R.string.dialog_update_loader_title, R.string.dialog_update_password_loader_message))
                            .doFinally(this::hideLoader)
                            .subscribe(onNext, onError));
                },
                R.string.dialog_cancel,
                (dialog, id) -> dialog.dismiss());
    }

    /**
     * Builds a one-field input dialog at full width. isUserFromPoolWorkspaces picks both the title
     * and whether the entered text is sent as a PIP or a BN ID.
     */
    private void showProgramDialog() {
        EditText input = new EditText(requireActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        input.setLayoutParams(lp);
        User user = SharedPreferencesManager.getInstance().getUser();
        int titleInt = user.isUserFromPoolWorkspaces() ? R.string.activity_account_dialog_pip_input_title : R.string.activity_account_dialog_bn_input_title;
        new AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme)
                .setTitle((titleInt))
                .setView(input)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    String enteredId = input.getText().toString();
                    // Empty input gets the not-found dialog without any request. The dialog is
                    // dismissed in every branch.
                    if (enteredId.isEmpty()) {
                        showDialog(R.string.dialog_signup_error_title, R.string.dialog_signup_error_message);
                    } else if (user.isUserFromPoolWorkspaces()) {
                        tryRetrieveSocietyInfo(null, enteredId);
                    } else {
                        tryRetrieveSocietyInfo(enteredId, null);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Each of these helpers passes a fixed title and message pair to showDialog.
     */
    private void showErrorIncompleteOldPassword() {
        showDialog(
                R.string.activity_account_dialog_error_incomplete_old_password_title,
                R.string.activity_account_dialog_error_incomplete_old_password_message
        );
    }

    private void showErrorIncompleteNewPassword() {
        showDialog(
                R.string.activity_account_dialog_error_incomplete_new_password_title,
                R.string.activity_account_dialog_error_incomplete_new_password_message
        );
    }

    /**
     * Also shown when the server rejects the new password's length or format, through
     * tryChangePassword.
     */
    private void showErrorOldPassword() {
        showDialog(
                R.string.activity_account_dialog_error_old_password_title,
                R.string.activity_account_dialog_error_old_password_message
        );
    }

    private void showErrorConfirmPassword() {
        showDialog(
                R.string.activity_account_dialog_error_new_password_title,
                R.string.activity_account_dialog_error_new_password_message
        );
    }

    /**
     * Implemented by whoever creates the fragment. Its methods are called on the main thread from
     * dialog buttons and Rx results.
     */
    public interface OnAccountEventListener {
        void onAccountEnd();

        void onChangeEnd();

        void onChangeEmailEnd();
    }
}
