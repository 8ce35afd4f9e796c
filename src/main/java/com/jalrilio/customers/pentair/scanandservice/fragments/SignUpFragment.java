/*
 * Runs the sign-up screen, which offers two professional paths and a home-owner path, and submits
 * the chosen one as a new account. The int field state picks which input panel is shown, which
 * header taps are accepted, how Back behaves and which handler the submit button calls. The BN
 * path has two steps: an ID lookup first fills crtSocietyInfo through a Retrofit call, and the
 * next submit checks the personal fields. Each handler checks its inputs in a fixed order and
 * builds a User for trySignup. trySignup registers the user, logs in with the same credentials,
 * stores the result and posts OnUserAuthenticatedEvent once the success dialog is dismissed.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.OnUserAuthenticatedEvent;
import com.jalrilio.customers.pentair.scanandservice.activities.ShowErrorCheckLegalNoticeEvent;
import com.jalrilio.customers.pentair.scanandservice.activities.ShowErrorCheckPrivacyNoticeEvent;
import com.jalrilio.customers.pentair.scanandservice.activities.WebViewActivity;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.SocietyInfo;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.model.profiling.ProfilingData;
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
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput;
import com.jalrilio.openbleam.services.auth.inputs.RegisterUserInput;
import com.jalrilio.openbleam.services.common.exception.InvalidPasswordFormatException;
import com.jalrilio.openbleam.services.common.exception.InvalidPasswordLengthException;
import com.jalrilio.openbleam.services.common.exception.NotAvailableEmailException;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mLoading, mDisposable, showLoader, hideLoader, showDialog, hideKeyboard and the showError
 * helpers are used here but not declared here, so they come from BaseFragment.
 */
public class SignUpFragment extends BaseFragment {

    /**
     * The four screen states. Only PROGRAMS, SS and HOME_OWNER give the submit button an action,
     * and only PROGRAMS and SS change what Back does.
     */
    private final static int STATE_SIGNUP_NONE = 1;
    private final static int STATE_PROGRAMS_SIGNUP = 2;
    private final static int STATE_SS_SIGNUP = 3;
    private final static int STATE_HOME_OWNER_SIGNUP = 4;

    /**
     * Set to NONE in onCreateView and changed only by onViewCreated, setSignupNone, setSSSignup
     * and setProgramsSignup. Every click handler reads it when the click happens.
     */
    private int state;

    private View btnSSSignup;
    private CustomTextView txtSSSignup;
    private View divLeftSSSignup;
    private View divBottomSSSignup;
    private View layoutSSSignupInputs;
    private CheckBox checkSSSignup;
    private CheckBox checkSSPrivacyNotice;
    private CheckBox checkSSEmailAddress;
    private View btnSSSignupOpenLegal;
    private View btnSSPrivacyNotice;
    private ImageView imgInputSSSignupSociety;
    private CustomEditText inputSSSignupSociety;
    private CustomEditText inputSSSignupCity;
    private CustomEditText inputSSSignupZipcode;
    private CustomAutoCompleteTextView inputSSSignupCountry;
    private ImageView imgInputSSSignupFirstname;
    private CustomEditText inputSSSignupFirstname;
    private CustomEditText inputSSSignupLastname;
    private ImageView imgInputSSSignupMail;
    private CustomEditText inputSSSignupMail;
    private CustomEditText inputSSSignupPassword;
    private CustomEditText inputSSSignupConfirmPassword;
    private CustomEditText inputSSSignupPhoneNumber;
    private ImageView imgInputSSSignupPassword;

    private View btnBNSignup;
    private CustomTextView txtBNSignup;
    private View divLeftBNSignup;
    private View divBottomBNSignup;
    private View layoutBNSignupInputs;
    private View layoutCheckBNSignup;
    private CheckBox checkBNSignup;
    private CheckBox checkBNPrivacyNotice;
    private CheckBox checkBNEmailAddress;
    private View btnBNSignupOpenLegal;
    private View btnBNPrivacyNotice;
    private CustomTextView btnOpenBluenetworkInfo;
    private CustomEditText inputBNSignupId;
    private View layoutInputBNSignupSociety;
    private ImageView imgInputBNSignupSociety;
    private CustomEditText inputBNSignupSociety;
    private CustomEditText inputBNSignupCity;
    private CustomEditText inputBNSignupZipcode;
    private CustomAutoCompleteTextView inputBNSignupCountry;
    private View layoutInputBNSignupFirstname;
    private ImageView imgInputBNSignupFirstname;
    private CustomEditText inputBNSignupFirstname;
    private CustomEditText inputBNSignupLastname;
    private View layoutInputBNSignupMail;
    private ImageView imgInputBNSignupMail;
    private CustomEditText inputBNSignupMail;
    private CustomEditText inputBNSignupPassword;
    private CustomEditText inputBNSignupConfirmPassword;
    private CustomEditText inputBNSignupPhoneNumber;
    private ImageView imgInputBNSignupPassword;

    private Button btnSubmit;
    /**
     * The company found by the BN ID lookup. While it is null, submit on the BN panel runs the
     * lookup. Once it is set, submit checks the personal fields. setProgramsSignup clears it.
     * setSSSignup and setSignupNone leave it as it is, so trySignup can still see a value from an
     * earlier lookup.
     */
    private SocietyInfo crtSocietyInfo;
    private View layoutInputBNSignupPassword;

    /**
     * Icon pairs for the field images, decoded once in loadBitmaps. The focus listeners switch
     * between the "On" and "Off" bitmap of a pair.
     */
    private Bitmap bmpSocietyOn;
    private Bitmap bmpSocietyOff;
    private Bitmap bmpNameOn;
    private Bitmap bmpNameOff;
    private Bitmap bmpMailOn;
    private Bitmap bmpMailOff;
    private Bitmap bmpPasswordOn;
    private Bitmap bmpPasswordOff;

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // adds it to container.
        View view = inflater.inflate(
                R.layout.fragment_sign_up,
                container,
                false
        );
        // Every new view starts in NONE with both headers collapsed. onViewCreated may then switch
        // it to HOME_OWNER.
        state = STATE_SIGNUP_NONE;

        // retrieveViews must run before initEvents, which calls methods on the fields it fills; in
        // the other order those calls would throw NullPointerException. The bitmaps only need to
        // exist before a field first gains focus.
        loadBitmaps();
        retrieveViews(view);
        initEvents();

        requireActivity().setTitle(R.string.activity_profile_title_register);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no stored selection, or a selection that is not a home owner, the screen stays in
        // NONE and shows both headers.
        ProfilingData profilingSelection = SharedPreferencesManager.getInstance().getProfilingSelection();
        if (profilingSelection != null && profilingSelection.isHomeOwnerUserType()) {
            // In this state neither header tap listener matches, so the user cannot leave the SS
            // panel. onBackPressed also falls through to the base class.
            state = STATE_HOME_OWNER_SIGNUP;

            btnBNSignup.setVisibility(View.GONE);
            layoutBNSignupInputs.setVisibility(View.GONE);

            // The cast assumes the header's parent is a LinearLayout. Another parent type would
            // throw ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnSSSignup.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            btnSSSignup.setLayoutParams(params);

            txtSSSignup.setText(R.string.activity_sign_up_home_owner_title);
            txtSSSignup.setTextColor(getResources().getColor(R.color.accent));
            divLeftSSSignup.setBackgroundColor(getResources().getColor(R.color.accent));
            divBottomSSSignup.setBackgroundColor(getResources().getColor(R.color.accent));

            // These rows are the inputs that handleHomeNetworkSignup never reads: company, city,
            // zip code, country and phone. Hiding them matches what that path checks.
            view.findViewById(R.id.layout_ss_signup_society).setVisibility(View.GONE);
            view.findViewById(R.id.layout_ss_signup_city).setVisibility(View.GONE);
            view.findViewById(R.id.layout_ss_signup_zipcode).setVisibility(View.GONE);
            view.findViewById(R.id.layout_ss_signup_country).setVisibility(View.GONE);
            view.findViewById(R.id.layout_ss_signup_phonenumber).setVisibility(View.GONE);

            CustomTextView txtSSLegal = view.findViewById(R.id.txt_legal_ss);
            txtSSLegal.setText(R.string.activity_sign_check_legal_app_text);

            btnOpenBluenetworkInfo.setVisibility(View.GONE);
            // The SS panel opens at once because no header tap is needed to pick a path.
            layoutSSSignupInputs.setVisibility(View.VISIBLE);
        }
    }

    private void retrieveViews(View view) {
        btnBNSignup = view.findViewById(R.id.btn_bn_signup);
        txtBNSignup = view.findViewById(R.id.txt_bn_signup);
        divLeftBNSignup = view.findViewById(R.id.div_left_bn_signup);
        divBottomBNSignup = view.findViewById(R.id.div_bottom_bn_signup);
        layoutBNSignupInputs = view.findViewById(R.id.layout_bn_signup_inputs);
        layoutCheckBNSignup = view.findViewById(R.id.layout_check_bn_signup);
        checkBNSignup = view.findViewById(R.id.check_bn_signup);
        checkBNPrivacyNotice = view.findViewById(R.id.check_bn_privacy_notice);
        checkBNEmailAddress = view.findViewById(R.id.check_bn_email_address);
        btnBNSignupOpenLegal = view.findViewById(R.id.btn_bn_signup_openlegal);
        btnBNPrivacyNotice = view.findViewById(R.id.btn_bn_privacy_notice);
        inputBNSignupId = view.findViewById(R.id.input_bn_signup_blue_network_id);
        layoutInputBNSignupSociety = view.findViewById(R.id.layout_input_bn_signup_society);
        imgInputBNSignupSociety = view.findViewById(R.id.img_input_bn_signup_society);
        inputBNSignupSociety = CustomEditText.class.cast(view.findViewById(R.id.input_bn_signup_society));
        inputBNSignupCity = view.findViewById(R.id.input_bn_signup_city);
        inputBNSignupZipcode = view.findViewById(R.id.input_bn_signup_zipcode);
        inputBNSignupCountry = view.findViewById(R.id.input_bn_signup_country);
        layoutInputBNSignupFirstname = view.findViewById(R.id.layout_input_bn_signup_firstname);
        imgInputBNSignupFirstname = view.findViewById(R.id.img_input_bn_signup_firstname);
        inputBNSignupFirstname = view.findViewById(R.id.input_bn_signup_firstname);
        inputBNSignupLastname = view.findViewById(R.id.input_bn_signup_lastname);
        layoutInputBNSignupMail = view.findViewById(R.id.layout_input_bn_signup_mail);
        imgInputBNSignupMail = view.findViewById(R.id.img_input_bn_signup_mail);
        inputBNSignupMail = view.findViewById(R.id.input_bn_signup_mail);
        inputBNSignupPhoneNumber = view.findViewById(R.id.input_bn_signup_phonenumber);
        layoutInputBNSignupPassword = view.findViewById(R.id.layout_input_bn_signup_password);
        imgInputBNSignupPassword = view.findViewById(R.id.img_input_bn_signup_password);
        inputBNSignupPassword = view.findViewById(R.id.input_bn_signup_password);
        inputBNSignupConfirmPassword = view.findViewById(R.id.input_bn_signup_confirm_password);
        btnSSSignup = view.findViewById(R.id.btn_ss_signup);
        txtSSSignup = view.findViewById(R.id.txt_ss_signup);
        divLeftSSSignup = view.findViewById(R.id.div_left_ss_signup);
        divBottomSSSignup = view.findViewById(R.id.div_bottom_ss_signup);
        layoutSSSignupInputs = view.findViewById(R.id.layout_ss_signup_inputs);
        checkSSSignup = view.findViewById(R.id.check_ss_signup);
        checkSSPrivacyNotice = view.findViewById(R.id.check_ss_privacy_notice);
        checkSSEmailAddress = view.findViewById(R.id.check_ss_email_address);
        btnSSSignupOpenLegal = view.findViewById(R.id.btn_ss_signup_openlegal);
        btnSSPrivacyNotice = view.findViewById(R.id.btn_ss_privacy_notice);
        imgInputSSSignupSociety = view.findViewById(R.id.img_input_ss_signup_society);
        inputSSSignupSociety = view.findViewById(R.id.input_ss_signup_society);
        inputSSSignupCity = view.findViewById(R.id.input_ss_signup_city);
        inputSSSignupZipcode = view.findViewById(R.id.input_ss_signup_zipcode);
        inputSSSignupCountry = view.findViewById(R.id.input_ss_signup_country);
        imgInputSSSignupFirstname = view.findViewById(R.id.img_input_ss_signup_firstname);
        inputSSSignupFirstname = view.findViewById(R.id.input_ss_signup_firstname);
        inputSSSignupLastname = view.findViewById(R.id.input_ss_signup_lastname);
        imgInputSSSignupMail = view.findViewById(R.id.img_input_ss_signup_mail);
        inputSSSignupMail = view.findViewById(R.id.input_ss_signup_mail);
        inputSSSignupPhoneNumber = view.findViewById(R.id.input_ss_signup_phonenumber);
        imgInputSSSignupPassword = view.findViewById(R.id.img_input_ss_signup_password);
        inputSSSignupPassword = view.findViewById(R.id.input_ss_signup_password);
        inputSSSignupConfirmPassword = view.findViewById(R.id.input_ss_signup_confirm_password);
        btnSubmit = view.findViewById(R.id.btn_create_account);
        btnOpenBluenetworkInfo = view.findViewById(R.id.btn_bn_info);

        // Adds the underline flag to the existing paint flags with a bitwise OR, so the flags
        // already set are kept.
        btnOpenBluenetworkInfo.setPaintFlags(btnOpenBluenetworkInfo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initEvents() {
        // The same list is used to fill the dropdown and to check input in the validator below.
        // Only the SS country input gets the adapter and validator. The BN country input is filled
        // from the lookup result.
        List<String> countries = ApplicationUtil.getCountryList();
        inputSSSignupCountry.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, countries));

        // Only country names from the list are accepted; anything else is cleared
        inputSSSignupCountry.setValidator(new AutoCompleteTextView.Validator() {
            @Override
            public boolean isValid(CharSequence text) {
                // The match is exact and case-sensitive against the list entries. Typed text that
                // differs from every entry, even only in case, counts as invalid.
                return countries.contains(text.toString());
            }

            @Override
            public CharSequence fixText(CharSequence invalidText) {
                // Returning an empty string means performValidation replaces invalid text with
                // nothing. An empty country then makes handleSSSignup report the form as
                // incomplete.
                return "";
            }
        });

        inputSSSignupCountry.setOnFocusChangeListener((view, hasFocus) -> {
            // Validation runs only when focus leaves the field. Text that is still focused when
            // submit is pressed is read as typed.
            if (!hasFocus) inputSSSignupCountry.performValidation();
        });

        btnSSSignupOpenLegal.setOnClickListener(v -> showTermsAndConditions());
        btnSSPrivacyNotice.setOnClickListener(v -> showPrivacyNotice());
        btnBNSignupOpenLegal.setOnClickListener(v -> showTermsAndConditions());
        btnBNPrivacyNotice.setOnClickListener(v -> showPrivacyNotice());
        btnOpenBluenetworkInfo.setOnClickListener(v -> showBluenetworkInfo());

        // Each header reacts only when its own panel is not already open, so tapping the open
        // header does not clear its inputs. Example: in SS, tapping the BN header calls
        // setProgramsSignup; tapping the SS header again does nothing.
        btnSSSignup.setOnClickListener(v -> {
            if (state == STATE_PROGRAMS_SIGNUP || state == STATE_SIGNUP_NONE) setSSSignup();
        });
        btnBNSignup.setOnClickListener(v -> {
            if (state == STATE_SS_SIGNUP || state == STATE_SIGNUP_NONE) setProgramsSignup();
        });

        // Each input switches its icon between the "On" bitmap when focused and the "Off" bitmap
        // otherwise. Each of the eight listeners uses the same pattern for its own field and icon.
        inputSSSignupSociety.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) imgInputSSSignupSociety.setImageBitmap(bmpSocietyOn);
            else imgInputSSSignupSociety.setImageBitmap(bmpSocietyOff);
        });
        inputBNSignupSociety.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) imgInputBNSignupSociety.setImageBitmap(bmpSocietyOn);
            else imgInputBNSignupSociety.setImageBitmap(bmpSocietyOff);
        });
        inputSSSignupFirstname.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) imgInputSSSignupFirstname.setImageBitmap(bmpNameOn);
            else imgInputSSSignupFirstname.setImageBitmap(bmpNameOff);
        });
        inputBNSignupFirstname.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) imgInputBNSignupFirstname.setImageBitmap(bmpNameOn);
            else imgInputBNSignupFirstname.setImageBitmap(bmpNameOff);
        });
        inputSSSignupMail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) imgInputSSSignupMail.setImageBitmap(bmpMailOn);
            else imgInputSSSignupMail.setImageBitmap(bmpMailOff);
        });
        inputBNSignupMail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) imgInputBNSignupMail.setImageBitmap(bmpMailOn);
            else imgInputBNSignupMail.setImageBitmap(bmpMailOff);
        });
        inputBNSignupPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) imgInputBNSignupPassword.setImageBitmap(bmpPasswordOn);
            else imgInputBNSignupPassword.setImageBitmap(bmpPasswordOff);
        });
        inputSSSignupPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) imgInputSSSignupPassword.setImageBitmap(bmpPasswordOn);
            else imgInputSSSignupPassword.setImageBitmap(bmpPasswordOff);
        });

        // NONE has no case, so submit does nothing until a panel is open.
        btnSubmit.setOnClickListener(v -> {
            switch (state) {
                case STATE_PROGRAMS_SIGNUP:
                    handleProgramsSignup();
                    break;
                case STATE_SS_SIGNUP:
                    handleSSSignup();
                    break;
                case STATE_HOME_OWNER_SIGNUP:
                    handleHomeNetworkSignup();
                    break;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        switch (state) {
            case STATE_PROGRAMS_SIGNUP:
                // After a successful lookup, Back goes back to the ID step: setProgramsSignup
                // clears crtSocietyInfo and hides the detail rows. Without a lookup result, Back
                // closes the BN panel.
                if (crtSocietyInfo != null) setProgramsSignup();
                else setSignupNone();
                return true;

            case STATE_SS_SIGNUP:
                setSignupNone();
                return true;
        }

        return super.onBackPressed();
    }

    /**
     * Decodes each icon from resources once per view creation. The focus listeners reuse these
     * bitmaps and do not decode them again.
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

    private void showBluenetworkInfo() {
        // Opens a fixed info page in the in-app web view, titled with the bn_info string.
        WebViewActivity.start(
                requireActivity(),
                "https://www.program-info.example/",
                getString(R.string.activity_sign_bn_info_title)
        );
    }

    /**
     * Puts both headers back in the primary color and hides both input panels. The inputs keep
     * their text, because they are cleared only when a panel is opened again.
     */
    private void setSignupNone() {
        Logger.d(getClass().getSimpleName() + ": setSignupNone");
        state = STATE_SIGNUP_NONE;

        int colorStd = getResources().getColor(R.color.primary);

        btnSubmit.setText(getString(R.string.activity_sign_button_validate_register));

        txtBNSignup.setTextColor(colorStd);
        divLeftBNSignup.setBackgroundColor(colorStd);
        divBottomBNSignup.setBackgroundColor(colorStd);
        layoutBNSignupInputs.setVisibility(View.GONE);
        btnBNSignup.setVisibility(View.VISIBLE);

        txtSSSignup.setTextColor(colorStd);
        divLeftSSSignup.setBackgroundColor(colorStd);
        divBottomSSSignup.setBackgroundColor(colorStd);
        layoutSSSignupInputs.setVisibility(View.GONE);
        btnSSSignup.setVisibility(View.VISIBLE);

        btnOpenBluenetworkInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the SS panel and closes the BN panel. It clears the SS text inputs except the country,
     * which keeps its last value.
     */
    private void setSSSignup() {
        Logger.d(getClass().getSimpleName() + ": setSSSignup");
        state = STATE_SS_SIGNUP;

        // The field is named colorBN, but here it colors the SS header, which is the one being
        // selected.
        int colorBN = getResources().getColor(R.color.accent);
        int colorStd = getResources().getColor(R.color.primary);

        txtSSSignup.setTextColor(colorBN);
        divLeftSSSignup.setBackgroundColor(colorBN);
        divBottomSSSignup.setBackgroundColor(colorBN);
        layoutSSSignupInputs.setVisibility(View.VISIBLE);

        txtBNSignup.setTextColor(colorStd);
        divLeftBNSignup.setBackgroundColor(colorStd);
        divBottomBNSignup.setBackgroundColor(colorStd);
        layoutBNSignupInputs.setVisibility(View.GONE);

        inputSSSignupSociety.setText("");
        inputSSSignupCity.setText("");
        inputSSSignupZipcode.setText("");
        inputSSSignupFirstname.setText("");
        inputSSSignupLastname.setText("");
        inputSSSignupMail.setText("");
        inputSSSignupPhoneNumber.setText("");
        inputSSSignupPassword.setText("");
        inputSSSignupConfirmPassword.setText("");
    }

    /**
     * Resets the BN panel to its first step. The ID input is cleared and enabled, and every detail
     * row and the consent row are hidden until a lookup succeeds.
     */
    private void setProgramsSignup() {
        Logger.d(getClass().getSimpleName() + ": setProgramsSignup");
        state = STATE_PROGRAMS_SIGNUP;

        // Clearing this sends the next submit to the ID lookup and not to the personal-field
        // checks.
        crtSocietyInfo = null;

        int colorBN = getResources().getColor(R.color.accent);
        int colorStd = getResources().getColor(R.color.primary);

        txtBNSignup.setTextColor(colorBN);
        divLeftBNSignup.setBackgroundColor(colorBN);
        divBottomBNSignup.setBackgroundColor(colorBN);
        layoutBNSignupInputs.setVisibility(View.VISIBLE);

        txtSSSignup.setTextColor(colorStd);
        divLeftSSSignup.setBackgroundColor(colorStd);
        divBottomSSSignup.setBackgroundColor(colorStd);
        layoutSSSignupInputs.setVisibility(View.GONE);

        inputBNSignupId.setText("");

        inputBNSignupSociety.setText("");
        inputBNSignupCity.setText("");
        inputBNSignupZipcode.setText("");
        inputBNSignupCountry.setText("");
        inputBNSignupFirstname.setText("");
        inputBNSignupLastname.setText("");
        inputBNSignupMail.setText("");
        inputBNSignupPhoneNumber.setText("");
        inputBNSignupPassword.setText("");
        inputBNSignupConfirmPassword.setText("");

        layoutInputBNSignupSociety.setVisibility(View.GONE);
        inputBNSignupCity.setVisibility(View.GONE);
        inputBNSignupZipcode.setVisibility(View.GONE);
        inputBNSignupCountry.setVisibility(View.GONE);
        layoutInputBNSignupFirstname.setVisibility(View.GONE);
        inputBNSignupLastname.setVisibility(View.GONE);
        layoutInputBNSignupMail.setVisibility(View.GONE);
        inputBNSignupPhoneNumber.setVisibility(View.GONE);
        layoutInputBNSignupPassword.setVisibility(View.GONE);
        inputBNSignupConfirmPassword.setVisibility(View.GONE);
        layoutCheckBNSignup.setVisibility(View.GONE);

        // Undoes the disable set after a successful lookup, so the user can type a new ID.
        inputBNSignupId.setEnabled(true);
    }

    /**
     * A submit on the BN panel does one of two things, depending on whether a company has been
     * found yet.
     */
    private void handleProgramsSignup() {
        Logger.d(getClass().getSimpleName() + ": handleProgramsSignup");

        hideKeyboard();

        if (crtSocietyInfo == null) {
            String bluenetworkId = inputBNSignupId.getText().toString();

            // An empty ID becomes null, so the empty check and the lookup branch test the same
            // condition.
            if (bluenetworkId.isEmpty()) bluenetworkId = null;
            if (bluenetworkId == null) showErrorIncomplete();
            else tryRetrieveSocietyInfo(bluenetworkId);
        } else {
            String firstname = inputBNSignupFirstname.getText().toString();
            String lastname = inputBNSignupLastname.getText().toString();
            String mail = inputBNSignupMail.getText().toString();
            String phoneNumber = inputBNSignupPhoneNumber.getText().toString();
            String password = inputBNSignupPassword.getText().toString();
            String confirmPassword = inputBNSignupConfirmPassword.getText().toString();

            // Checks run in order and only the first failure is reported. Example: an empty phone
            // number together with passwords that do not match shows only the incomplete error.
            // Both consent boxes must be ticked, so the privacy value passed into User is always
            // true at that point.
            if (firstname.isEmpty() || lastname.isEmpty() || mail.isEmpty() || phoneNumber.isEmpty() || password.isEmpty() || confirmPassword.isEmpty())
                showErrorIncomplete();
            else if (!ApplicationUtil.checkPhoneNumber(phoneNumber)) showErrorPhoneNumber();
            else if (!password.equals(confirmPassword)) showErrorConfirmPassword();
            else if (!validateEmail(mail)) showInvalidEmailDialog();
            else if (!checkBNSignup.isChecked()) RxBus.get().post(new ShowErrorCheckLegalNoticeEvent());
            else if (!checkBNPrivacyNotice.isChecked())
                RxBus.get().post(new ShowErrorCheckPrivacyNoticeEvent());
            else {
                // The user's language is taken from the device default locale's language code.
                String language = Locale.getDefault().getLanguage();
                // The company is the lookup result itself, which carries the BN ID set in
                // tryRetrieveSocietyInfo.
                User user = new User(
                        mail,
                        phoneNumber,
                        firstname,
                        lastname,
                        password,
                        language,
                        crtSocietyInfo,
                        checkBNPrivacyNotice.isChecked(),
                        checkBNEmailAddress.isChecked()
                );

                trySignup(user);
            }
        }
    }

    /**
     * Reads every SS input, checks them in a fixed order and builds a User with a new company from
     * the typed company fields.
     */
    private void handleSSSignup() {
        Logger.d(getClass().getSimpleName() + ": handleSSSignup");

        hideKeyboard();

        String society_name = inputSSSignupSociety.getText().toString();
        String society_city = inputSSSignupCity.getText().toString();
        String society_zipcode = inputSSSignupZipcode.getText().toString();
        String society_country = inputSSSignupCountry.getText().toString();
        // The ISO code is derived from the country text before any checks run, so it is computed
        // even when validation fails.
        String society_iso_country_code = ApplicationUtil.getISOCountryForCountryName(society_country);

        String firstname = inputSSSignupFirstname.getText().toString();
        String lastname = inputSSSignupLastname.getText().toString();
        String mail = inputSSSignupMail.getText().toString();
        String phoneNumber = inputSSSignupPhoneNumber.getText().toString();
        String password = inputSSSignupPassword.getText().toString();
        String confirmPassword = inputSSSignupConfirmPassword.getText().toString();

        // The same order as the BN step: empty fields, phone format, password match, email, legal
        // box, privacy box.
        if (society_name.isEmpty() || society_city.isEmpty() || society_zipcode.isEmpty() || society_country.isEmpty()
                || firstname.isEmpty() || lastname.isEmpty() || mail.isEmpty() || phoneNumber.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            showErrorIncomplete();
        } else if (!ApplicationUtil.checkPhoneNumber(phoneNumber)) showErrorPhoneNumber();
        else if (!password.equals(confirmPassword)) showErrorConfirmPassword();
        else if (!validateEmail(mail)) showInvalidEmailDialog();
        else if (!checkSSSignup.isChecked()) RxBus.get().post(new ShowErrorCheckLegalNoticeEvent());
        else if (!checkSSPrivacyNotice.isChecked())
            RxBus.get().post(new ShowErrorCheckPrivacyNoticeEvent());
        else {
            String language = Locale.getDefault().getLanguage();
            // A new SocietyInfo is built here from the five company values. Nothing in this file
            // sets a BN ID on it.
            User user = new User(
                    mail,
                    phoneNumber,
                    firstname,
                    lastname,
                    password,
                    language,
                    new SocietyInfo(
                            society_name,
                            society_city,
                            society_zipcode,
                            society_country,
                            society_iso_country_code
                    ),
                    checkSSPrivacyNotice.isChecked(),
                    checkSSEmailAddress.isChecked()
            );

            trySignup(user);
        }
    }

    /**
     * The home-owner path reuses the SS inputs but reads only name, email and passwords. It skips
     * the phone check because the phone row is hidden.
     */
    private void handleHomeNetworkSignup() {
        Logger.d(getClass().getSimpleName() + ": handleHomeNetworkSignup");

        hideKeyboard();

        String firstname = inputSSSignupFirstname.getText().toString();
        String lastname = inputSSSignupLastname.getText().toString();
        String mail = inputSSSignupMail.getText().toString();
        String password = inputSSSignupPassword.getText().toString();
        String confirmPassword = inputSSSignupConfirmPassword.getText().toString();

        if (firstname.isEmpty() || lastname.isEmpty() || mail.isEmpty()  || password.isEmpty() || confirmPassword.isEmpty()) {
            showErrorIncomplete();
        } else if (!password.equals(confirmPassword)) showErrorConfirmPassword();
        else if (!validateEmail(mail)) showInvalidEmailDialog();
        else if (!checkSSSignup.isChecked()) RxBus.get().post(new ShowErrorCheckLegalNoticeEvent());
        else if (!checkSSPrivacyNotice.isChecked())
            RxBus.get().post(new ShowErrorCheckPrivacyNoticeEvent());
        else {
            // User.homeOwner takes no phone, company or language. trySignup then sets a phone only
            // if the User reports one.
            User user = User.homeOwner(
                    mail,
                    firstname,
                    lastname,
                    password,
                    checkSSPrivacyNotice.isChecked(),
                    checkSSEmailAddress.isChecked()
            );

            trySignup(user);
        }
    }

    /**
     * The lookup is skipped when mLoading is set, so a second submit during a request starts no
     * second call.
     */
    private synchronized void tryRetrieveSocietyInfo(String blueNetworkId) {
        Logger.d(getClass().getSimpleName() + ": tryRetrieveSocietyInfo");
        if (mLoading) return;

        showLoader(R.string.dialog_signup_loader_bn_title, R.string.dialog_signup_loader_bn_message);

        // enqueue runs the request asynchronously and delivers the callbacks later. The code after
        // this line does not wait for the result.
        PentairAPIClient.getInstance().getCompany(blueNetworkId, "").enqueue(new Callback<SocietyInfo>() {
            @Override
            public void onResponse(@NonNull Call<SocietyInfo> call, @NonNull Response<SocietyInfo> response) {
                // Clears the loading flag before the result is handled. Only this callback resets
                // it in this class.
                mLoading = false;
                hideLoader();

                // On success the result becomes crtSocietyInfo and is tagged with the ID that was
                // looked up. From then on, submit goes to the personal-field checks.
                if (response.isSuccessful()) {
                    crtSocietyInfo = response.body();
                    crtSocietyInfo.setBlueNetworkID(blueNetworkId);

                    // The company fields are filled from the result so the user can see what was
                    // found.
                    inputBNSignupSociety.setText(crtSocietyInfo.getName());
                    inputBNSignupCity.setText(crtSocietyInfo.getCity());
                    inputBNSignupZipcode.setText(crtSocietyInfo.getPostalCode());
                    inputBNSignupCountry.setText(crtSocietyInfo.getCountry());

                    layoutInputBNSignupSociety.setVisibility(View.VISIBLE);
                    inputBNSignupCity.setVisibility(View.VISIBLE);
                    inputBNSignupZipcode.setVisibility(View.VISIBLE);
                    inputBNSignupCountry.setVisibility(View.VISIBLE);
                    layoutInputBNSignupFirstname.setVisibility(View.VISIBLE);
                    inputBNSignupLastname.setVisibility(View.VISIBLE);
                    layoutInputBNSignupMail.setVisibility(View.VISIBLE);
                    // inputBNSignupMail is made visible by itself as well as through its layout
                    // row.
                    inputBNSignupMail.setVisibility(View.VISIBLE);
                    inputBNSignupPhoneNumber.setVisibility(View.VISIBLE);
                    layoutInputBNSignupPassword.setVisibility(View.VISIBLE);
                    inputBNSignupConfirmPassword.setVisibility(View.VISIBLE);
                    layoutCheckBNSignup.setVisibility(View.VISIBLE);

                    // The ID is locked after a match. To change it the user must press Back, which
                    // goes through setProgramsSignup.
                    inputBNSignupId.setEnabled(false);
                } else if (response.code() == 404) {
                    showDialog(R.string.dialog_signup_error_title, R.string.dialog_signup_error_message);
                } else {
                    showErrorUnknown();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SocietyInfo> call, @NonNull Throwable t) {
                hideLoader();

                // A timeout gets its own message, and every other transport failure shows the
                // network error.
                if (t instanceof SocketTimeoutException) showErrorTimeout();
                else showErrorNetwork();
            }
        });
    }

    /**
     * Builds the register request from the User, adds labels and a workspace chosen from the
     * profiling selection, then registers and logs in, one after the other. It returns early while
     * mLoading is set.
     */
    private synchronized void trySignup(User user) {
        Logger.d(getClass().getSimpleName() + ": trySignup");
        if (mLoading) return;

        // Shared by the register and authenticate streams. Errors from either step are matched
        // here: a taken email and two password rules get their own dialogs, and anything else goes
        // to handleTechnicalErrors.
        Consumer<Throwable> errorConsumer = throwable -> {
            if (throwable instanceof NotAvailableEmailException) {
                showEmailAlreadyExistsDialog();
            } else if (throwable instanceof InvalidPasswordLengthException) {
                showDialog(
                        R.string.dialog_signup_error_invalidPasswordLength_title,
                        R.string.dialog_signup_error_invalidPasswordLength_message
                );
            } else if (throwable instanceof InvalidPasswordFormatException) {
                showDialog(
                        R.string.dialog_signup_error_invalidPasswordFormat_title,
                        R.string.dialog_signup_error_invalidPasswordFormat_message
                );
            } else {
                handleTechnicalErrors(throwable);
            }
        };

        // Runs on the observe scheduler after login. It stores the authenticated user, which the
        // next line reads back, then shows the success dialog.
        Consumer<OpenBleamUser> successConsumer = openBleamUser -> {
            // A null user produces no dialog and no event. The loader is still hidden by
            // doFinally.
            if (openBleamUser != null) {
                User authenticatedUser = User.fromOpenBleamUser(openBleamUser);
                SharedPreferencesManager.getInstance().setUser(authenticatedUser);
                ApplicationUtil.setCrashlyticsUserLog(SharedPreferencesManager.getInstance().getUser());

                AlertDialogUtils.showWithNeutralButton(
                        requireActivity(),
                        R.string.dialog_signup_success_title,
                        R.string.dialog_signup_success_message,
                        (dialogInterface, i) -> {
                            // OnUserAuthenticatedEvent is posted only when the user dismisses the
                            // success dialog, not as soon as login succeeds.
                            dialogInterface.dismiss();
                            RxBus.get().post(new OnUserAuthenticatedEvent());
                        }
                );
            }
        };

        // The login uses the email and password from the same User that is registered. rememberMe
        // and additional properties are turned on.
        AuthenticateUserInput authenticateUserInput = new AuthenticateUserInput.Builder()
                .account("pentair")
                .email(user.getEmail())
                .password(user.getPassword())
                .rememberMe(true)
                .withAdditionalProperties(true)
                .build();

        // Once registered, log the new user in with the same credentials
        Consumer<Object> authenticateConsumer = registeredUser -> mDisposable.add(
                OpenBleamAuth.getInstance().authenticate(authenticateUserInput)
                        .subscribeOn(RxUtils.getSubscribeOnScheduler())
                        .observeOn(RxUtils.getObserveOnScheduler())
                        .doFinally(this::hideLoader)
                        .subscribe(successConsumer, errorConsumer)
        );

        // Only last name, first name, phone, additional properties and the external ID are set
        // after construction. Fields such as language reach the request only through the
        // additional-properties JSON.
        RegisterUserInput registerUserInput = new RegisterUserInput(
                "pentair",
                user.getEmail(),
                user.getPassword()
        );
        registerUserInput.setLastName(user.getLastName());
        registerUserInput.setFirstName(user.getFirstName());
        if (user.hasPhoneNumber()) registerUserInput.setPhone(user.getPhoneNumber());
        registerUserInput.setAdditionalProperties(User.PentairUserAdditionalProperties.getJSONObject(user));
        // The external ID is set only when the company carries a BN ID, which in this class comes
        // from a successful lookup.
        if (user.getCompany() != null && user.getCompany().getBlueNetworkID() != null) {
            registerUserInput.setExternalId(user.getCompany().getBlueNetworkID());
        }

        // The workspace depends on user type, region and business
        ProfilingData profilingSelection = SharedPreferencesManager.getInstance().getProfilingSelection();
        // There are always two labels, "MOBILE" and the profiling user type.
        registerUserInput.setLabels(Arrays.asList("MOBILE", profilingSelection.getUserType()));
        // A home owner gets the EMEA or NAM workspace URI for their region. In any other region
        // setWorkspaceIds is not called, so the request is sent without a workspace.
        if (profilingSelection.isHomeOwnerUserType()) {
            if (profilingSelection.isEmeaRegion()) {
                registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ")));
            } else if (profilingSelection.isNamRegion()) {
                registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#OdaWlNcBR0u5xBQ-_nGVNw")));
            }
        } else if (profilingSelection.isProUserType()) {
            // The branch depends on crtSocietyInfo, not on state. Example: a pro user on the SS
            // panel with no earlier lookup, no BN ID, no PIP member ID and a business other than
            // filtration solutions gets the third URI, the same one used by the non-filtration
            // branches.
            if (crtSocietyInfo == null) {
                // user.getCompany() is called without a null check here. A pro user on either
                // panel always has a company set by the handlers in this class.
                if (user.getCompany().getBlueNetworkID() != null) {
                    if (profilingSelection.isEmeaRegion()) {
                        registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ")));
                    } else if (profilingSelection.isNamRegion()) {
                        registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#OdaWlNcBR0u5xBQ-_nGVNw")));
                    }
                } else if (user.getCompany().getPipMemberId() != null) {
                    registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#O6EscZD6SZmmMF8VuDpdkg")));
                } else {
                    if (profilingSelection.isFiltrationSolutionBusiness()) {
                        if (profilingSelection.isEmeaRegion()) {
                            registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ")));
                        } else if (profilingSelection.isNamRegion()) {
                            registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#OdaWlNcBR0u5xBQ-_nGVNw")));
                        }
                    } else {
                        registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#O6EscZD6SZmmMF8VuDpdkg")));
                    }
                }
            } else {
                // When crtSocietyInfo is set, the business decides: filtration solutions get the
                // regional URI, and every other business gets the third URI.
                if (profilingSelection.isFiltrationSolutionBusiness()) {
                    if (profilingSelection.isEmeaRegion()) {
                        registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ")));
                    } else if (profilingSelection.isNamRegion()) {
                        registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#OdaWlNcBR0u5xBQ-_nGVNw")));
                    }
                } else {
                    registerUserInput.setWorkspaceIds(Collections.singletonList(URI.create("nx:workspace:pentair#O6EscZD6SZmmMF8VuDpdkg")));
                }
            }
        }

        // The loader appears when the register stream is subscribed. doFinally hides it when
        // register finishes. On success, authenticateConsumer then starts the login stream, which
        // has its own doFinally.
        mDisposable.add(
                OpenBleamAuth.getInstance().register(registerUserInput)
                        .subscribeOn(RxUtils.getSubscribeOnScheduler())
                        .observeOn(RxUtils.getObserveOnScheduler())
                        .doOnSubscribe(disposable -> showLoader(
                                R.string.dialog_signup_loader_title,
                                R.string.dialog_signup_loader_message
                        ))
                        .doFinally(this::hideLoader)
                        .subscribe(authenticateConsumer, errorConsumer)
        );
    }

    /**
     * Shows the dialog for a password confirmation that does not match.
     */
    private void showErrorConfirmPassword() {
        showDialog(R.string.dialog_signup_error_confirmpassword_title, R.string.dialog_signup_error_confirmpassword_message);
    }
}
