package com.jalrilio.customers.pentair.scanandservice;

import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrilio.customers.pentair.scanandservice.activities.BaseActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.UserWorkflowActivity;
import com.jalrilio.customers.pentair.scanandservice.fragments.SignInConsentFragment;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.check;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.click;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.dialogMessage;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.find;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.idle;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.launch;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.next;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.pressDialogButton;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.recreate;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.type;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in workflow a new user meets over the main screen: sign in, sign up with the profiling
 * screens, the consent step and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    private StubServer server;
    private MainActivity main;
    private UserWorkflowActivity workflow;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        main = launch(MainActivity.class);
        workflow = next(main, UserWorkflowActivity.class);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void signInRefusesAWrongPasswordThenSignsTheUserIn() {
        click(workflow, R.id.btn_sign_in);
        type(workflow, R.id.input_signin_mail, "installer@example.com");
        type(workflow, R.id.input_signin_password, "Wrong1234");
        click(workflow, R.id.button_validate);
        assertEquals(workflow.getString(R.string.dialog_signin_error_credentials_message), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(SharedPreferencesManager.getInstance().hasUser());

        type(workflow, R.id.input_signin_password, "Installer1");
        click(workflow, R.id.button_validate);

        waitFor(workflow::isFinishing);
        assertTrue(BaseActivity.isUserSignedIn());
        waitFor(() -> "Ada Martin".equals(((TextView) main.findViewById(R.id.txt_name)).getText().toString()));
    }

    @Test
    public void signUpAsHomeOwner() {
        click(workflow, R.id.btn_sign_up);
        click(workflow, R.id.button_user_type_home_owner);
        click(workflow, R.id.button_next);
        click(workflow, R.id.button_region_emea);
        click(workflow, R.id.button_next);

        type(workflow, R.id.input_ss_signup_firstname, "Hugo");
        type(workflow, R.id.input_ss_signup_lastname, "Petit");
        type(workflow, R.id.input_ss_signup_mail, "hugo@example.com");
        type(workflow, R.id.input_ss_signup_password, "Homeowner1");
        type(workflow, R.id.input_ss_signup_confirm_password, "Homeowner1");
        check(workflow, R.id.check_ss_signup);
        check(workflow, R.id.check_ss_privacy_notice);
        click(workflow, R.id.btn_create_account);

        assertEquals(workflow.getString(R.string.dialog_signup_success_message), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        waitFor(workflow::isFinishing);

        JsonObject user = server.user("hugo@example.com");
        assertNotNull(user);
        assertTrue(user.getAsJsonArray("labels").toString().contains("HOME_OWNER"));
        assertTrue(user.getAsJsonArray("workspaceIds").toString().contains("nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ"));
        assertTrue(SharedPreferencesManager.getInstance().getUser().isHomeOwnerUser());
    }

    @Test
    public void signUpAsProfessionalWithABlueNetworkId() {
        click(workflow, R.id.btn_sign_up);
        click(workflow, R.id.button_user_type_pro);
        click(workflow, R.id.button_next);
        click(workflow, R.id.button_region_emea);
        click(workflow, R.id.button_next);
        click(workflow, R.id.button_business_filtration_solution);
        click(workflow, R.id.button_next);

        click(workflow, R.id.btn_bn_signup);
        type(workflow, R.id.input_bn_signup_blue_network_id, "BN-9999");
        click(workflow, R.id.btn_create_account);
        // No such company on the server
        assertEquals(workflow.getString(R.string.dialog_signup_error_message), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        type(workflow, R.id.input_bn_signup_blue_network_id, "BN-1001");
        click(workflow, R.id.btn_create_account);
        waitFor(() -> "Aqua Services".equals(((TextView) find(workflow, R.id.input_bn_signup_society)).getText().toString()));

        type(workflow, R.id.input_bn_signup_firstname, "Marc");
        type(workflow, R.id.input_bn_signup_lastname, "Durand");
        type(workflow, R.id.input_bn_signup_mail, "marc@example.com");
        type(workflow, R.id.input_bn_signup_phonenumber, "+33100000009");
        type(workflow, R.id.input_bn_signup_password, "Installer2");
        type(workflow, R.id.input_bn_signup_confirm_password, "Installer2");
        check(workflow, R.id.check_bn_signup);
        click(workflow, R.id.btn_create_account);
        // The privacy notice is still unticked
        assertEquals(workflow.getString(R.string.dialog_error_check_privacy_notice_message), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL);

        check(workflow, R.id.check_bn_privacy_notice);
        click(workflow, R.id.btn_create_account);
        assertEquals(workflow.getString(R.string.dialog_signup_success_message), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        waitFor(workflow::isFinishing);

        JsonObject user = server.user("marc@example.com");
        assertEquals("BN-1001", user.get("externalId").getAsString());
        assertTrue(user.getAsJsonArray("workspaceIds").toString().contains("nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ"));
        assertEquals("BN-1001", SharedPreferencesManager.getInstance().getUser().getCompany().getBlueNetworkID());
    }

    @Test
    public void signUpAsProfessionalInNamOpensTheRegistrationPage() {
        click(workflow, R.id.btn_sign_up);
        click(workflow, R.id.button_user_type_pro);
        click(workflow, R.id.button_next);
        click(workflow, R.id.button_region_nam);
        click(workflow, R.id.button_next);
        String page = "https://partners.vendor.example/s/scan-and-service-registration";
        assertEquals(page, shadowOf((WebView) find(workflow, R.id.signup_webview)).getLastLoadedUrl());

        // Turning the screen makes the page anew
        workflow = recreate(workflow);
        WebView webView = find(workflow, R.id.signup_webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // The page ends loading after the user went back
        workflow.onBackPressed();
        idle();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
    }

    @Test
    public void signInWithoutConsentGoesThroughTheConsentScreen() {
        server.user("installer@example.com").getAsJsonObject("additionalProperties").addProperty("privacyNoticeAccepted", false);

        click(workflow, R.id.btn_sign_in);
        type(workflow, R.id.input_signin_mail, "installer@example.com");
        type(workflow, R.id.input_signin_password, "Installer1");
        click(workflow, R.id.button_validate);
        waitFor(() -> workflow.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof SignInConsentFragment);

        check(workflow, R.id.checkbox_user_consent_privacy_notice);
        click(workflow, R.id.button_validate);
        // The terms must be accepted again
        assertEquals(workflow.getString(R.string.dialog_error_check_legal_notice_message), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL);

        check(workflow, R.id.checkbox_user_consent_terms);
        // The server fails to save the consents: the user is told and can try again
        server.failNext("/user/graphql", 500);
        click(workflow, R.id.button_validate);
        assertEquals(workflow.getString(R.string.dialog_sign_error_unknown_message), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        click(workflow, R.id.button_validate);
        waitFor(workflow::isFinishing);
        assertTrue(server.user("installer@example.com").getAsJsonObject("additionalProperties").get("privacyNoticeAccepted").getAsBoolean());
    }

    @Test
    public void forgottenPasswordSendsTheResetMail() {
        click(workflow, R.id.btn_sign_in);
        click(workflow, R.id.btn_forgot_password);
        type(workflow, R.id.input_forgot_password_mail, "installer@example.com");
        click(workflow, R.id.btn_submit);

        assertEquals(workflow.getString(R.string.dialog_forgot_password_success_message), dialogMessage());
        assertEquals(1, server.table("passwordResets").size());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(workflow.isFinishing());
    }
}
