/*
 * Runs the chain of warranty dialogs shown after a product scan, choosing steps from the signed-in
 * user, the app config and the product's WarrantyData. showWarrantyDialog is the entry point. It
 * takes a sale-date, email, point-acquisition and warranty-update path for the pool workspace, or
 * an installation-date, eligibility and activation path for other workspaces. Each dialog's button
 * listener calls the next step, and network calls run as asynchronous Retrofit callbacks whose
 * result opens the closing dialog. Dates pass between steps as "dd.MM.yyyy" strings held in
 * fields, so each step relies on fields set by the step before it.
 */
package com.jalrilio.customers.pentair.scanandservice.views;

import android.app.Activity;
import android.location.Location;
import android.widget.DatePicker;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserNotVerifiedDialogEvent;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.app.AppConfig;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.InstallationActivateDto;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.PointAcquisitionDto;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.UserCompany;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.WarrantyActivateDto;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.WarrantyData;
import com.jalrilio.customers.pentair.scanandservice.service.LocationService;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.openbleam.services.common.utils.DateUtils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance belongs to one Activity and keeps state across the whole dialog chain. Fields such
 * as warrantyActivationDate are set but never cleared, so a value from an earlier call on the same
 * instance stays in place for later calls.
 */
public class WarrantyDateDialog {

    /**
     * Reloaded from shared preferences on each showWarrantyDialog call; later steps and network
     * callbacks read this copy instead of reloading it.
     */
    private User currentUser;
    private Activity mActivity;
    /**
     * Used both to parse dates for comparison in confirmDate and to split dates into day, month
     * and year parts for whole-year arithmetic; it formats in the device's default time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT_PATTERN, Locale.getDefault());
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat(DISPLAY_DATE_FORMAT_PATTERN, Locale.getDefault());
    /**
     * Pattern for user-facing dates, for example "20 Jan 2021"; formatInCalendarZone formats with
     * a clone of it so this shared instance keeps its zone.
     */
    private SimpleDateFormat verboseDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    private WarrantyData mWarrantyData;
    /**
     * Created only in showInstallationDateDialog, and setGeoInfo reads it, so the installation
     * confirm step must follow that dialog.
     */
    private LocationService locationService;
    /**
     * Taken once at construction, so a long-lived instance keeps comparing eligibility against the
     * day it was created.
     */
    private String scanDate;
    private String warrantyActivationDate;
    private String warrantyExpirationDate;
    private WarrantyCustomDialog warrantyCustomDialog;
    private WarrantyActivateDto warrantyActivateDto;
    private InstallationActivateDto installationActivateDto;
    /**
     * Number of years after the production date during which a pool sale still counts as eligible;
     * loaded from the app config on each entry.
     */
    private int eligibilityDuration;
    /**
     * Built as "d.M.yyyy" without zero padding, for example "5.3.2021"; the dotted pattern still
     * parses it because the parts are separated by dots.
     */
    private String saleDate;
    /**
     * Fixed at construction; it serves as "today" for the expiry check and as the timestamp sent
     * with point acquisitions.
     */
    private Date currentDate;
    /**
     * Date text placed into the pool success dialogs; the confirm step first sets it to the picked
     * sale date and then replaces it with the expiration date.
     */
    private String dateDialogMessage;
    /**
     * Step codes passed to updatePoolWarranty; each selects which success dialog follows a
     * successful warranty update.
     */
    private final int CASE_5 = 5;
    private final int CASE_6 = 6;
    private final int CASE_8 = 8;

    private static final String SIMPLE_DATE_FORMAT_PATTERN = "dd.MM.yyyy";
    private static final String DISPLAY_DATE_FORMAT_PATTERN = "dd MM, yyyy";

    /**
     * Builds the dialog helper and the two request DTOs once; they are reused and refilled on
     * every activation in this instance.
     */
    public WarrantyDateDialog(Activity activity) {
        mActivity = activity;
        warrantyCustomDialog = new WarrantyCustomDialog(activity);
        warrantyActivateDto = new WarrantyActivateDto();
        installationActivateDto = new InstallationActivateDto();
        scanDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        currentDate = new Date();
    }

    public void showWarrantyDialog(WarrantyData warrantyData) {
        showWarrantyDialog(warrantyData, false);
    }

    /**
     * Show the warranty process dialogs for the given warranty data
     *
     * @param warrantyData warranty data to process
     * @param test         true to show the warranty status dialogs, false to only offer the point acquisition
     *                     for pool products that are not eligible
     */
    public void showWarrantyDialog(WarrantyData warrantyData, boolean test) {
        // Any exception thrown while choosing the branch is only logged, so the user sees no
        // dialog in that case.
        try {
            // Skips everything while one of the helper's dialogs is on screen, so a repeated scan
            // does not stack a second chain on top.
            if (!warrantyCustomDialog.isOneDialogIsShowing) {
                currentUser = SharedPreferencesManager.getInstance().getUser();
                // Only professional users get any warranty dialog; other users and a missing user
                // return silently.
                if (currentUser != null && currentUser.isProfessionalUser()) {
                    mWarrantyData = warrantyData;
                    AppConfig appConfig = SharedPreferencesManager.getInstance().getAppConfig();
                    // Without a stored app config the eligibility duration and user rules are
                    // unknown, so nothing is shown.
                    if (appConfig == null) {
                        return;
                    }
                    eligibilityDuration = appConfig.getWarrantyInfo().getEligibilityDuration();
                    // The user qualifies when the config does not require a loyalty program ID, or
                    // when it does and the user has an external ID.
                    boolean userEligibleForWarrantyInfo = !appConfig.getWarrantyInfo().getEligibleUser().getWithLoyaltyProgramID() || currentUser.hasExternalId();
                    // Matches the product's workspace against one fixed ID string; a match selects
                    // the pool branch below.
                    boolean workspaceIsPool = "nx:workspace:pentair#O6EscZD6SZmmMF8VuDpdkg".equals(warrantyData.getWorkspaceId().toString());
                    boolean hasPipMemberId = currentUser.getCompany() != null && currentUser.getCompany().getPipMemberId() != null;

                    if (userEligibleForWarrantyInfo) {
                        if (!currentUser.isVerified()) {
                            // An unverified user gets no warranty dialog here; the event posted on
                            // RxBus leaves it to a subscriber to show the not-verified dialog.
                            RxBus.get().post(new ShowUserNotVerifiedDialogEvent());
                        } else if (workspaceIsPool) {
                            // Pool branch: eligible and not yet activated leads to the register
                            // prompt for users with a PIP member ID. Activated leads to an expired
                            // or activated status dialog. Not eligible leads to either the
                            // point-acquisition offer or a status message, depending on test.
                            if (mWarrantyData.hasWarrantyEligible()) {
                                if (!mWarrantyData.hasWarrantyActivated()) {
                                    if (hasPipMemberId) {
                                        showPoolRegisterInfoDialog();
                                    } else {
                                        // Without a PIP member ID, a user in non-test mode sees
                                        // nothing for an eligible, unactivated pool product.
                                        if (test) {
                                            showPoolWarrantyNotActivatedDialog();
                                        }
                                    }
                                } else {
                                    if (test) {
                                        // Expiration is activation year plus duration plus bonus.
                                        // confirmDate is true when that date is on or before
                                        // today, so a warranty whose expiration day is today
                                        // counts as expired. Example: activated 15.03.2020 with
                                        // durations "2" and "1" gives "15.03.2023".
                                        warrantyExpirationDate = buildWarrantyExpirationDate(mWarrantyData.getWarrantyActivationDate(), mWarrantyData.getWarrantyDuration(), mWarrantyData.getWarrantyBonusDuration());
                                        boolean isExpired = confirmDate(warrantyExpirationDate, simpleDateFormat.format(currentDate));
                                        if (isExpired) {
                                            showPoolWarrantyPeriodExpiredDialog();
                                        } else {
                                            checkPoolWarrantyUserInfoToShowDialog();
                                        }
                                    }
                                }
                            } else {
                                // In non-test mode a non-eligible pool product only offers point
                                // acquisition, and only once: the stored acquisition flag
                                // suppresses the offer after it has been recorded.
                                if (!test) {
                                    if (hasPipMemberId && !mWarrantyData.hasPointAcquisitionFlag()) {
                                        showPoolAcquisitionDialog(warrantyData);
                                    }
                                } else {
                                    showPoolWarrantyNotEligibleDialog();
                                }
                            }
                        } else if (mWarrantyData.hasInstallationDateSet()) {
                            checkProductEligibility();
                        } else {
                            showInstallationDateDialog();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(this.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
        }
    }

    /**
     * The OK button opens the sale-date picker; the skip button ends the chain.
     */
    private void showPoolRegisterInfoDialog() {
        String message = mActivity.getResources().getString(R.string.warranty_dialog_pool_info);
        warrantyCustomDialog.showWarrantyDialog(message, R.string.warranty_dialog_ok, R.string.warranty_dialog_skip_button, R.color.warranty_dialog_red, new DialogButtonClickListener() {
            @Override
            public void yesButton(String message) {
                showPoolInstallationDateDialog();
            }

            @Override
            public void noButton(String message) {
            }
        });
    }

    /**
     * A null PIP member ID becomes an empty string so the message shows no "null" text.
     */
    private void checkPoolWarrantyUserInfoToShowDialog() {
        String pipMemberId = currentUser.getCompany().getPipMemberId();
        if (pipMemberId == null) {
            pipMemberId = "";
        }
        showPoolWarrantyActivateDialog(pipMemberId, currentUser.getCompany().getName());
    }

    private void showPoolWarrantyActivateDialog(String pipMemberId, String companyName) {
        // Each date is filled from the server data only when the field is still null; in
        // showWarrantyDialog the expiration field was just computed, so the server expiration is
        // used only when that computation returned null.
        if (warrantyActivationDate == null && mWarrantyData.getWarrantyActivationDate() != null) {
            warrantyActivationDate = simpleDateFormat.format(DateUtils.convertUtcDateTimeToDate(mWarrantyData.getWarrantyActivationDate()));
        }

        if (warrantyExpirationDate == null && mWarrantyData.getWarrantyExpirationDate() != null) {
            warrantyExpirationDate = simpleDateFormat.format(DateUtils.convertUtcDateTimeToDate(mWarrantyData.getWarrantyExpirationDate()));
        }
        String message = mActivity.getResources().getString(R.string.warranty_dialog_warranty_activated_on, warrantyActivationDate, pipMemberId, companyName, warrantyExpirationDate);
        // Information-only dialog; its OK callback does nothing further.
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_green, message1 -> {
        });
    }

    private void showPoolWarrantyPeriodExpiredDialog() {
        String message = mActivity.getResources().getString(R.string.warranty_dialog_warranty_expired);
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_yellow, message12 -> {
        });
    }

    private void showPoolWarrantyNotActivatedDialog() {
        String message = mActivity.getResources().getString(R.string.warranty_dialog_warranty_not_activated_yet);
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_yellow, message1 -> {
        });
    }

    private void showPoolWarrantyNotEligibleDialog() {
        String message = mActivity.getResources().getString(R.string.warranty_dialog_not_eligible_message);
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_blue, message1 -> {
        });
    }

    /**
     * Cancelling the picker calls checkProductEligibility, which acts only for the EMEA workspace
     * ID. That ID differs from the pool ID, so for a pool product the chain ends there.
     */
    private void showPoolInstallationDateDialog() {
        String message = mActivity.getResources().getString(R.string.warranty_dialog_pool_select_sale_date);
        warrantyCustomDialog.showCalendarDialog(message, new CalendarButtonsClickListener() {
            @Override
            public void yesButton(DatePicker datePicker) {
                showPoolConfirmDateOfSaleDialog(datePicker);
            }

            @Override
            public void noButton(String message) {
                checkProductEligibility();
            }
        });
    }

    private void showPoolConfirmDateOfSaleDialog(DatePicker datePicker) {

        // The calendar uses UTC and the formatter is switched to the same zone, so the shown day
        // is the day picked, whatever the device zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        dateDialogMessage = formatInCalendarZone(calendar);
        // The month from DatePicker is zero-based, hence the +1; the result feeds confirmDate and
        // setPoolWarrantyData.
        saleDate = datePicker.getDayOfMonth() + "." + String.valueOf((datePicker.getMonth() + 1)) + "." + datePicker.getYear();
        String message = mActivity.getResources().getString(R.string.warranty_dialog_pool_confirm_sale_date, dateDialogMessage);

        warrantyCustomDialog.showWarrantyDialog(message, R.string.warranty_dialog_confirm_button, R.string.warranty_dialog_back_button, R.color.warranty_dialog_blue, new DialogButtonClickListener() {
            @Override
            public void yesButton(String message) {
                // A missing or non-numeric duration counts as zero years; the bonus below is
                // handled the same way.
                int yearsDuration = 0;
                try {
                    yearsDuration = Integer.parseInt(mWarrantyData.getWarrantyDuration());
                } catch (Exception ex) {
                    //nothing to do
                }
                int bonusDuration = 0;
                try {
                    bonusDuration = Integer.parseInt(mWarrantyData.getWarrantyBonusDuration());
                } catch (Exception ex) {
                    //nothing to do
                }
                warrantyActivationDate = mWarrantyData.getWarrantyActivationDate();
                warrantyExpirationDate = mWarrantyData.getWarrantyExpirationDate();
                // The eligibility limit is the production date moved forward by
                // eligibilityDuration whole years. Example: production 10.06.2019 with a duration
                // of 2 gives "10.06.2021".
                Date date = DateUtils.convertUtcDateTimeToDate(mWarrantyData.getProductionDate());
                String[] arr = simpleDateFormat.format(date).split("\\.");
                String eligibilityDate = arr[0] + "." + arr[1] + "." + (Integer.parseInt(arr[2]) + eligibilityDuration);

                // A sale on or before the limit starts the warranty on the sale date. Example:
                // sale 5.3.2021, duration 2 and bonus 1 give expiration "5.3.2024" and the message
                // text "5 March, 2024".
                if (confirmDate(saleDate, eligibilityDate)) {
                    String[] saleDateArr = saleDate.split("\\.");
                    warrantyExpirationDate = saleDateArr[0] + "." + saleDateArr[1] + "." + (Integer.parseInt(saleDateArr[2]) + yearsDuration + bonusDuration);
                    dateDialogMessage = saleDateArr[0] + " " + getMonth(Integer.parseInt(saleDateArr[1])) + ", " + (Integer.parseInt(saleDateArr[2]) + yearsDuration + bonusDuration);
                    warrantyActivationDate = saleDate;
                    showPoolEnterEmailDialog();
                } else {
                    // A sale after the eligibility limit starts the warranty at that limit
                    // instead. testEligibility is the end of the full coverage counted from the
                    // limit. A sale still inside that window leads to the exceeded dialog, which
                    // sends step 5, and a later sale leads to the step 8 dialog.
                    String testEligibility = arr[0] + "." + arr[1] + "." + (Integer.parseInt(arr[2]) + eligibilityDuration + yearsDuration + bonusDuration);
                    // Continuing the 10.06.2019 example: activation "10.06.2021", expiration and
                    // testEligibility "10.06.2024". A sale on 1.8.2022 opens the exceeded dialog
                    // and one on 1.8.2025 opens the step 8 dialog.
                    warrantyActivationDate = arr[0] + "." + arr[1] + "." + (Integer.parseInt(arr[2]) + eligibilityDuration);
                    warrantyExpirationDate = arr[0] + "." + arr[1] + "." + (Integer.parseInt(arr[2]) + eligibilityDuration + yearsDuration + bonusDuration);
                    dateDialogMessage = arr[0] + " " + getMonth(Integer.parseInt(arr[1])) + ", " + (Integer.parseInt(arr[2]) + eligibilityDuration + yearsDuration + bonusDuration);

                    if (confirmDate(saleDate, testEligibility)) {
                        showPoolExceededMaximumAllowedTimeDialog();
                    } else {
                        showPoolBothExpiredTimeDurationDialog();
                    }
                }
            }

            @Override
            public void noButton(String message) {
                // Back reopens the picker, and a new pick recomputes saleDate and the message.
                showPoolInstallationDateDialog();
            }
        });
    }

    /**
     * Confirming stores the entered email and the consent flag on the data, then sends step 6;
     * declining sends step 5 without an email.
     */
    private void showPoolEnterEmailDialog() {
        warrantyCustomDialog.showEnterEmailDialog(new EnterEmailButtonsClickListener() {
            @Override
            public void yesButton(String message, boolean usage) {
                mWarrantyData.setWarrantyConsumerEmailUsage(usage);
                mWarrantyData.setWarrantyConsumerEmail(message);
                updatePoolWarranty(CASE_6);
            }

            @Override
            public void noButton() {
                updatePoolWarranty(CASE_5);
            }
        });
    }

    /**
     * The message shows the eligibility years and the shifted activation date; OK sends step 5.
     * Any exception while building the message is swallowed, and then no dialog appears.
     */
    private void showPoolExceededMaximumAllowedTimeDialog() {

        try {
            String activationDate = warrantyActivationDate;
            String message = mActivity.getResources().getString(R.string.warranty_dialog_exceeded_maximum_allowed_time_message, eligibilityDuration, activationDate);
            warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_yellow, message1 -> updatePoolWarranty(CASE_5));
        } catch (Exception ignored) {

        }
    }

    /**
     * OK sends step 8, which after a successful update shows the PIP registered message.
     */
    private void showPoolBothExpiredTimeDurationDialog() {

        String message = mActivity.getResources().getString(R.string.warranty_dialog_expired_both_time_durations_message);

        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_yellow, message1 -> updatePoolWarranty(CASE_8));
    }

    /**
     * Yes posts a point acquisition for this thing, timestamped with currentDate as an ISO-8601
     * UTC string; the response decides between the confirmation and error dialogs. No does
     * nothing.
     */
    private void showPoolAcquisitionDialog(final WarrantyData warrantyData) {
        String message = mActivity.getResources().getString(R.string.acquisition_dialog_message);

        warrantyCustomDialog.showWarrantyDialog(message, R.string.warranty_dialog_yes_button, R.string.warranty_dialog_no_button, R.color.warranty_dialog_blue, new DialogButtonClickListener() {
            @Override
            public void yesButton(String message) {

                PointAcquisitionDto pointAcquisitionDto = new PointAcquisitionDto(warrantyData.getThingId(), DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", currentDate));
                PentairAPIClient.getInstance()
                        .postPointAcquisition(SharedPreferencesManager.getInstance().getToken(), pointAcquisitionDto)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    callPoolAcquisitionConfirmationDialog();
                                } else {
                                    callPoolErrorMessageAcquisitionDialog();
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                callPoolErrorMessageAcquisitionDialog();
                            }
                        });
            }

            @Override
            public void noButton(String message) {
            }
        });
    }

    private void callPoolAcquisitionConfirmationDialog() {
        String message = mActivity.getResources().getString(R.string.acquisition_dialog_confirmation_message);
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_blue, message1 -> {
        });
    }

    /**
     * Both buttons only close the dialog; the acquisition is not retried.
     */
    private void callPoolErrorMessageAcquisitionDialog() {
        String message = mActivity.getResources().getString(R.string.acquisition_dialog_connection_error_message);
        warrantyCustomDialog.showWarrantyDialog(message, R.string.warranty_dialog_confirm_button, R.string.warranty_dialog_skip_button, R.color.warranty_dialog_red, new DialogButtonClickListener() {
            @Override
            public void yesButton(String message) {
            }

            @Override
            public void noButton(String message) {
            }
        });
    }

    /**
     * Copies the collected dates and acquisition fields into the data, then posts the whole object
     * as the warranty update.
     */
    private void updatePoolWarranty(int step) {
        setPoolWarrantyData();
        // The warranty button is locked for the duration of the request; failure unlocks it here,
        // and success unlocks it through setWarrantyThingData in the step handlers.
        mWarrantyData.setLockWarrantyButton(true);
        final String token = SharedPreferencesManager.getInstance().getToken();

        PentairAPIClient.getInstance().postWarrantyUpdate(token, mWarrantyData).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The follow-up point acquisition runs without waiting and its outcome is
                    // ignored; the success dialog below appears whether or not it succeeds.
                    PentairAPIClient.getInstance()
                            .postPointAcquisition(token, new PointAcquisitionDto(mWarrantyData.getThingId(), DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", currentDate)))
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    //nothing to do
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    //nothing to do
                                }
                            });
                    // Only steps 5, 6 and 8 show a dialog and unlock the button; any other value
                    // leaves the button locked.
                    switch (step) {
                        case CASE_5:
                            successfullyUpdatedCase5();
                            break;
                        case CASE_6:
                            successfullyUpdatedCase6();
                            break;
                        case CASE_8:
                            successfullyUpdatedCase8();
                            break;
                    }
                } else {
                    callErrorMessageWarrantyDialog();
                    mWarrantyData.setLockWarrantyButton(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callErrorMessageWarrantyDialog();
                mWarrantyData.setLockWarrantyButton(false);
            }
        });
    }

    private void successfullyUpdatedCase5() {
        setWarrantyThingData();
        // dateDialogMessage here holds the expiration text set in the confirm step.
        String message = mActivity.getResources().getString(R.string.warranty_dialog_fully_activated_warranty_message, dateDialogMessage);
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_green, message1 -> {
        });
    }

    private void successfullyUpdatedCase6() {
        setWarrantyThingData();
        String message = mActivity.getResources().getString(R.string.warranty_dialog_sent_certificate_message, dateDialogMessage);
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_green, message1 -> {
        });
        mWarrantyData.setLockWarrantyButton(false);
    }

    private void successfullyUpdatedCase8() {
        setWarrantyThingData();
        String message = mActivity.getResources().getString(R.string.warranty_dialog_pip_registered_message);
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_green, message1 -> {
        });
    }

    /**
     * Each "dd.MM.yyyy" field is parsed and rewritten as an ISO-8601 UTC string; a ParseException
     * leaves that value on the data unchanged.
     */
    private void setPoolWarrantyData() {
        try {
            mWarrantyData.setWarrantyActivationDate(DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", simpleDateFormat.parse(warrantyActivationDate)));
        } catch (ParseException e) {
            //nothing to do
        }
        try {
            mWarrantyData.setWarrantyExpirationDate(DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", simpleDateFormat.parse(warrantyExpirationDate)));
        } catch (ParseException e) {
            //nothing to do
        }
        mWarrantyData.activateWarranty();

        try {
            mWarrantyData.setSaleDate(DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", simpleDateFormat.parse(saleDate)));
        } catch (ParseException e) {
            //nothing to do
        }
        // Both partner IDs come from the user read again from preferences, not from currentUser.
        mWarrantyData.setWarrantyActivationPartnerId(SharedPreferencesManager.getInstance().getUser().getId());
        mWarrantyData.setPointAcquisitionFlag("true");
        mWarrantyData.setPointAcquisitionDate(DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", currentDate));
        mWarrantyData.setPointAcquisitionPartnerId(SharedPreferencesManager.getInstance().getUser().getId());
    }

    private void setWarrantyThingData() {
        mWarrantyData.setLockWarrantyButton(false);
    }

    /**
     * Get the String month from the int
     *
     * @param month the month number
     * @return the String month
     */
    private String getMonth(int month) {
        // The number is one-based, so 3 maps to index 2, the default locale's full name for March;
        // values outside 1 to 12 throw.
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * Show warranty expired dialog
     */
    private void showWarrantyExpiredDialog() {
        // The date shown is the production date plus the default duration, from
        // computeDefaultExpirationDate.
        String message = mActivity.getResources().getString(R.string.warranty_dialog_expired_warranty, computeDefaultExpirationDate());
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_purple, message1 -> {
        });
    }

    /**
     * Show the installation date dialog
     */
    private void showInstallationDateDialog() {
        if (currentUser == null) {
            return;
        }
        // Two fixed workspace ID strings; the user's matching professional flag must go with the
        // product's workspace.
        boolean workspaceIsEMEA = "nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ".equals(mWarrantyData.getWorkspaceId().toString());
        boolean workspaceIsNAM = "nx:workspace:pentair#OdaWlNcBR0u5xBQ-_nGVNw".equals(mWarrantyData.getWorkspaceId().toString());
        if ((currentUser.isProFsEmeaUser() && workspaceIsEMEA) || (currentUser.isProFsNamUser() && workspaceIsNAM)) {
            // The location service is started here, before the picker, so setGeoInfo can read a
            // position once the date is confirmed.
            locationService = new LocationService(mActivity);
            locationService.checkProvider();
            String message = mActivity.getResources().getString(R.string.warranty_dialog_installation_date);
            warrantyCustomDialog.showCalendarDialog(message, new CalendarButtonsClickListener() {
                @Override
                public void yesButton(DatePicker datePicker) {
                    showInstallationDateConfirmDialog(datePicker);
                }

                @Override
                public void noButton(String message) {
                    // Skipping the installation date still runs the eligibility check, so
                    // activation remains possible without it.
                    checkProductEligibility();
                }
            });
        }
    }

    /**
     * Check whether the product warranty can be activated and show the matching dialog
     */
    private void checkProductEligibility() {
        if (currentUser == null) {
            return;
        }
        boolean workspaceIsEMEA = "nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ".equals(mWarrantyData.getWorkspaceId().toString());

        // Only EMEA professional users on the EMEA workspace go further; every other combination
        // ends without a dialog.
        if (currentUser.isProFsEmeaUser() && workspaceIsEMEA) {
            if (mWarrantyData.hasWarrantyEligible()) {
                if (mWarrantyData.hasWarrantyActivated()) {
                    // Already activated: fetch the activating dealer's company to show who
                    // registered it.
                    callWarrantyUserInfo();
                } else {
                    // Example: production 20 Jan 2018 with default duration "3" gives "20.1.2021";
                    // a scan on or before that date may register, a later scan sees the expired
                    // dialog.
                    Calendar calendar = getCalendarDate(mWarrantyData.getProductionDate());
                    // Calendar months are zero-based, the date pattern expects 1-12
                    String eligibilityDate = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + (calendar.get(Calendar.YEAR) + Integer.parseInt(mWarrantyData.getWarrantyDefaultDuration()));
                    if (!confirmDate(scanDate, eligibilityDate)) {
                        showWarrantyExpiredDialog();
                    } else {
                        showRegisterProductDialog();
                    }
                }
            } else {
                showProductIsNotEligibleDialog();
            }
        }
    }

    /**
     * Looks up the company of the dealer stored on the data; every outcome ends in the registered
     * dialog, with empty dealer fields on error.
     */
    private void callWarrantyUserInfo() {
        PentairAPIClient.getInstance()
                .getUserCompany(mWarrantyData.getWarrantyActivationDealerId())
                .enqueue(new Callback<UserCompany>() {
                    @Override
                    public void onResponse(Call<UserCompany> call, Response<UserCompany> response) {
                        if (response.isSuccessful()) {
                            UserCompany userCompany = response.body();
                            String blueNetworkId = userCompany.getBlueNetworkId();
                            // A non-empty ID becomes a suffix on its own line, for example ID "42"
                            // gives a new line followed by " (BN ID 42)"; null or empty gives no
                            // suffix.
                            if (blueNetworkId != null && !blueNetworkId.equals("")) {
                                blueNetworkId = "\n (BN ID " + blueNetworkId + ")";
                            } else {
                                blueNetworkId = "";
                            }
                            showProductRegisteredDialog(blueNetworkId, userCompany.getName());
                        } else {
                            showProductRegisteredDialog("", "");
                        }
                    }

                    @Override
                    public void onFailure(Call<UserCompany> call, Throwable t) {
                        showProductRegisteredDialog("", "");
                    }
                });
    }

    /**
     * Show the product is not eligible dialog
     */
    private void showProductIsNotEligibleDialog() {
        String message = mActivity.getResources().getString(R.string.warranty_dialog_product_is_not_eligible, computeDefaultExpirationDate());
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_purple, message1 -> {
        });
    }

    /**
     * Show the product is registered dialog
     */
    private void showProductRegisteredDialog(String blueNetworkId, String dealerName) {
        String message;
        // Both branches use the same message; the one without an installation date passes the
        // literal "Missing" in its place.
        if (mWarrantyData.hasInstallationDateSet()) {
            message = mActivity.getResources().getString(R.string.warranty_dialog_product_registered,
                    utcToStringDate(mWarrantyData.getWarrantyActivationDate()), dealerName, blueNetworkId,
                    utcToStringDate(mWarrantyData.getInstallationDate()),
                    computeExpirationDate());
        } else {
            message = mActivity.getResources().getString(R.string.warranty_dialog_product_registered,
                    utcToStringDate(mWarrantyData.getWarrantyActivationDate()),
                    dealerName,
                    blueNetworkId,
                    "Missing",
                    computeExpirationDate());
        }
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_green, message1 -> {
        });
    }

    /**
     * Show confirm installation date dialog
     */
    private void showInstallationDateConfirmDialog(DatePicker datePicker) {
        // The calendar is built in UTC, as in the pool picker, and the yes callback reuses it to
        // send the ISO installation date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        String dateString = formatInCalendarZone(calendar);
        String message = mActivity.getResources().getString(R.string.warranty_dialog_confirm_installation_date, dateString);
        warrantyCustomDialog.showWarrantyDialog(message, R.string.warranty_dialog_confirm_button, R.string.warranty_dialog_back_button, R.color.warranty_dialog_blue, new DialogButtonClickListener() {
            @Override
            public void yesButton(String message) {
                String installationDate = DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", calendar.getTime());
                installationActivateDto.setThingId(mWarrantyData.getThingId());
                installationActivateDto.setInstallationDate(installationDate);
                // Coordinates are attached only when the location service has a position;
                // otherwise the request is sent without geo info.
                setGeoInfo();
                PentairAPIClient.getInstance().postInstallationActivate(installationActivateDto).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            // After the server accepts, the data is marked and updated,
                            // eligibility is checked again to move to registration, and the
                            // updated data is saved to preferences.
                            mWarrantyData.addInstallationDateSet();
                            mWarrantyData.setInstallationDate(installationDate);
                            checkProductEligibility();
                            SharedPreferencesManager.getInstance().setCurrentWarrantyData(mWarrantyData);
                        } else {
                            callErrorMessageWarrantyDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        callErrorMessageWarrantyDialog();
                    }
                });
            }

            @Override
            public void noButton(String message) {
                showInstallationDateDialog();
            }
        });
    }

    /**
     * Show register product dialog
     */
    private void showRegisterProductDialog() {
        // Register activates right away; skip opens a second prompt that offers registration
        // again.
        String message = mActivity.getResources().getString(R.string.warranty_dialog_register_product, mWarrantyData.getWarrantyDuration(), computeDefaultExpirationDate());
        warrantyCustomDialog.showWarrantyDialog(message, R.string.warranty_dialog_register_button, R.string.warranty_dialog_skip_button, R.color.warranty_dialog_red, new DialogButtonClickListener() {
            @Override
            public void yesButton(String message) {
                callWarrantyActivate();
            }

            @Override
            public void noButton(String message) {
                showImportantMessageDialog();
            }
        });
    }

    /**
     * Show important message dialog
     */
    private void showImportantMessageDialog() {
        // The second prompt's register button also activates; its decline button ends the chain.
        String message = mActivity.getResources().getString(R.string.warranty_dialog_important_message, computeDefaultExpirationDate(), mWarrantyData.getWarrantyDefaultDuration());
        warrantyCustomDialog.showWarrantyDialog(message, R.string.warranty_dialog_register_button, R.string.warranty_dialog_not_register_button, R.color.warranty_dialog_red, new DialogButtonClickListener() {
            @Override
            public void yesButton(String message) {
                callWarrantyActivate();
            }

            @Override
            public void noButton(String message) {
            }
        });
    }

    /**
     * Show warranty fully activated dialog
     */
    private void showWarrantyFullyActivatedDialog() {
        // The expiration shown is activation date plus warranty duration, from
        // computeExpirationDate, without any bonus years.
        String message = mActivity.getResources().getString(R.string.warranty_dialog_congratulations_message, computeExpirationDate());
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.warranty_dialog_green, message1 -> {
        });
    }

    /**
     * Check whether the first date is on or before the second one
     */
    private boolean confirmDate(String dateTextA, String dateTextB) {
        // Returns true when A is on or before B, so equal dates count. A parse failure returns
        // false, which each caller treats as "after". Example: "5.3.2021" against "10.06.2021"
        // gives true.
        Date dateA, dateB;
        try {
            dateA = simpleDateFormat.parse(dateTextA);
            dateB = simpleDateFormat.parse(dateTextB);
            return dateA.equals(dateB) || dateA.before(dateB);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Get a date from an utc string
     */
    private Calendar getCalendarDate(String dateText) {
        // Converts the UTC string through DateUtils and holds it in a calendar in the device's
        // default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.convertUtcDateTimeToDate(dateText));
        return calendar;
    }

    /**
     * Call the error message warranty dialog
     */
    private void callErrorMessageWarrantyDialog() {
        String message = mActivity.getResources().getString(R.string.activity_scan_dialog_error_request_title);
        warrantyCustomDialog.showWarrantyInfoDialog(message, R.color.primary, message1 -> {
        });
    }

    /**
     * Compute an expiration date for a product default warranty
     */
    private String computeDefaultExpirationDate() {
        // Example: production 20 Jan 2018 with default duration "3" gives "20 Jan 2021"; a
        // non-numeric duration throws.
        Calendar calendar = getCalendarDate(mWarrantyData.getProductionDate());
        calendar.add(Calendar.YEAR, Integer.parseInt(mWarrantyData.getWarrantyDefaultDuration()));
        return verboseDateFormat.format(calendar.getTime());
    }

    /**
     * Compute an expiration date for the product
     */
    private String computeExpirationDate() {
        // Adds only the base duration to the activation date.
        Calendar calendar = getCalendarDate(mWarrantyData.getWarrantyActivationDate());
        calendar.add(Calendar.YEAR, Integer.parseInt(mWarrantyData.getWarrantyDuration()));
        return verboseDateFormat.format(calendar.getTime());
    }

    private String formatInCalendarZone(Calendar calendar) {
        // Cloning keeps the shared verboseDateFormat in its default zone while this copy formats
        // in the calendar's zone.
        SimpleDateFormat format = (SimpleDateFormat) verboseDateFormat.clone();
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Parse a date from UTC string to simple date string
     */
    private String utcToStringDate(String dateText) {
        // A missing date yields an empty string so the message still formats.
        if (dateText == null) return "";
        Calendar calendar = getCalendarDate(dateText);
        return verboseDateFormat.format(calendar.getTime());
    }

    /**
     * Set the installation geolocation
     */
    private void setGeoInfo() {
        Location location = locationService.getLocation();
        if (location != null) {
            // GeoInfo is an inner class and needs the DTO instance that will hold it.
            InstallationActivateDto.GeoInfo geoInfo = installationActivateDto.new GeoInfo();
            geoInfo.setInstallationGpsLatitude(String.valueOf(location.getLatitude()));
            geoInfo.setInstallationGpsLongitude(String.valueOf(location.getLongitude()));
            installationActivateDto.setGeoInfo(geoInfo);
        }
    }


    /**
     * Warranty activation
     */
    private void callWarrantyActivate() {
        // The activation date is the stored installation date when there is one, otherwise the
        // current UTC time.
        if (mWarrantyData.hasInstallationDateSet()) {
            warrantyActivateDto.setWarrantyActivationDate(mWarrantyData.getInstallationDate());
        } else {
            warrantyActivateDto.setWarrantyActivationDate(DateUtils.getUtcDateTime());
        }
        warrantyActivateDto.setThingId(mWarrantyData.getThingId());
        PentairAPIClient.getInstance().postWarrantyActivate(warrantyActivateDto).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // On success the local data takes the activation date sent, the current user as
                // dealer, and is saved to preferences before the congratulations dialog.
                if (response.isSuccessful()) {
                    mWarrantyData.activateWarranty();
                    mWarrantyData.setWarrantyActivationDate(warrantyActivateDto.getWarrantyActivationDate());
                    mWarrantyData.setWarrantyActivationDealerId(currentUser.getId());
                    SharedPreferencesManager.getInstance().setCurrentWarrantyData(mWarrantyData);
                    showWarrantyFullyActivatedDialog();
                } else {
                    callErrorMessageWarrantyDialog();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callErrorMessageWarrantyDialog();
            }
        });
    }

    /**
     * Returns null when there is no activation date. Empty or null durations count as zero, and a
     * parse failure leaves the year at 0. Example: activation 15.03.2020 with durations "2" and
     * "1" gives "15.03.2023".
     */
    private String buildWarrantyExpirationDate(String activationDate, String warrantyDuration, String warrantyBonusDuration) {
        if (activationDate == null) {
            return null;
        }
        String[] arr = simpleDateFormat.format(DateUtils.convertUtcDateTimeToDate(activationDate)).split("\\.");

        if (warrantyDuration == null || warrantyDuration.isEmpty()) {
            warrantyDuration = "0";
        }

        if (warrantyBonusDuration == null || warrantyBonusDuration.isEmpty()) {
            warrantyBonusDuration = "0";
        }

        int expirationYear = 0;
        try {
            expirationYear = Integer.parseInt(arr[2]) + Integer.parseInt(warrantyDuration) + Integer.parseInt(warrantyBonusDuration);
        } catch (Exception ignore) {
        }

        return arr[0] + "." + arr[1] + "." + expirationYear;
    }


    /**
     * Listener for yes and no button clicks from the calendar dialog
     */
    public interface CalendarButtonsClickListener {

        /**
         * Receives the picker itself so the caller can read the chosen year, month and day.
         */
        void yesButton(DatePicker datePicker);

        void noButton(String message);
    }

    /**
     * Listener for click action of the dialog ok button
     */
    public interface DialogInfoButtonsClickListener {

        void okButton(String message);
    }

    /**
     * Listener for yes and no button clicks from the dialog
     */
    public interface DialogButtonClickListener {

        void yesButton(String message);

        void noButton(String message);
    }

    /**
     * Listener for yes and no button clicks from the Enter Email dialog
     */
    public interface EnterEmailButtonsClickListener {

        /**
         * The first argument is the entered email; usage is the flag stored with
         * setWarrantyConsumerEmailUsage.
         */
        void yesButton(String message, boolean usage);

        void noButton();
    }
}
