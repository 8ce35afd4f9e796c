/*
 * Runs single sign-on through AppAuth end to end under Robolectric. installBrowser must run before
 * the sign-in click; it registers a package that resolves http and https views, so AppAuth has a
 * browser to hand the request to. browse then acts as that browser: it fetches the authorization
 * URL from the stub server without following redirects and routes the returned redirect back
 * through the activities that resolve it. open resolves an intent against the package manager and
 * builds that activity, as the system would. The first round is refused because the account is
 * flagged disabled and must leave no token; the second must end in an authorization_code exchange
 * and a signed-in user.
 */
package com.jalrilio.customers.pentair.scanandservice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.TextView;

import com.jalrilio.customers.pentair.scanandservice.activities.BaseActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.UserWorkflowActivity;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.openbleam.services.common.auth.TokenStorage;
import com.jalrilio.stubs.server.StubServer;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.click;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.launch;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.next;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A NAM professional signs in through the single sign-on of the sign-in service. The test does the browser's part:
 * a browser on the device, which follows the authorization request to the stand-in and hands its redirect to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleSignOnJobTest {

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void namProfessionalSignsInThroughSingleSignOnAndARefusedAuthorizationLeavesThemSignedOut() throws Exception {
        StubServer server = AppTestSupport.start();
        installBrowser();
        // A plain launch with no user signed in brings up UserWorkflowActivity on top, which next
        // returns.
        MainActivity main = launch(MainActivity.class);
        UserWorkflowActivity workflow = next(main, UserWorkflowActivity.class);
        click(workflow, R.id.btn_sign_in);

        // The sign-in service refuses the disabled account: error=access_denied
        server.user("nam@example.com").addProperty("disabled", true);
        click(workflow, R.id.layout_signin_pro_selection_nam);
        // The refused round returns to the workflow, which stays open and stores no access token.
        assertTrue(browse(workflow).contains("error=access_denied"));
        assertFalse(workflow.isFinishing());
        assertFalse(BaseActivity.isUserSignedIn());
        assertNull(TokenStorage.INSTANCE.accessToken());

        server.user("nam@example.com").addProperty("disabled", false);
        click(workflow, R.id.layout_signin_pro_selection_nam);
        browse(workflow);
        // Success finishes the workflow, and the last token request is the code exchange.
        waitFor(workflow::isFinishing);
        List<StubServer.Request> tokens = server.requests("/auth/realms/pentair/protocol/openid-connect/token");
        assertEquals("authorization_code", tokens.get(tokens.size() - 1).form().get("grant_type"));
        assertTrue(BaseActivity.isUserSignedIn());
        // the user was loaded with the tokens the stand-in issued, which are the ones stored
        String bearer = "Bearer " + TokenStorage.INSTANCE.accessToken();
        // At least one GraphQL call carried the stored access token as its Bearer header, which
        // ties loading the user to those tokens.
        assertTrue(server.requests("/graphql").stream().anyMatch(request -> bearer.equals(request.header("Authorization"))));
        assertTrue(SharedPreferencesManager.getInstance().getUser().isProFsNamUser());
        // The drawer name appears only after the user is loaded, hence the wait.
        waitFor(() -> "June Walker".equals(((TextView) main.findViewById(R.id.txt_name)).getText().toString()));
    }

    /** A browser app, as AppAuth looks for one: it shows http and https pages. */
    private static void installBrowser() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        // A single one-byte signature gives the package info a non-empty signatures array.
        browser.signatures = new Signature[]{new Signature(new byte[]{1})};
        packages.installPackage(browser);
        ComponentName page = new ComponentName(browser.packageName, "org.example.browser.Page");
        packages.addActivityIfNotPresent(page);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // The filter takes VIEW with the BROWSABLE category for http and https, which is the shape
        // a browser lookup resolves.
        packages.addIntentFilterForActivity(page, filter);
    }

    /**
     * The app's authorization request goes to the browser, which asks the stand-in for the page and gets a redirect
     * to the app's redirect URI; the app's receiver hands it back, and the result comes to the workflow.
     * @return the redirect URI
     */
    private static String browse(UserWorkflowActivity workflow) throws Exception {
        ShadowActivity shadow = shadowOf(workflow);
        // The list of started activities is the application's: the main screen's permission request may come first
        ComponentName appAuth = new ComponentName(workflow, AuthorizationManagementActivity.class);
        Intent authorization = null;
        // Each pass waits for the next intent started for a result and consumes it, so earlier
        // ones, such as a permission request, are dropped until AppAuth's management activity
        // turns up.
        while (authorization == null || !appAuth.equals(authorization.getComponent())) {
            waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
            authorization = shadow.getNextStartedActivityForResult().intent;
        }
        // The management activity is set up from the captured intent, and when it starts it
        // launches the browser VIEW intent read next.
        ActivityController<? extends Activity> management = open(authorization).setup();
        Intent page = shadowOf(management.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Acts as the browser with redirects turned off, so the 302 and its Location header (the
        // app's redirect URI, with a code or an error) are read directly.
        HttpURLConnection browser = (HttpURLConnection) new URL(page.getDataString()).openConnection();
        browser.setInstanceFollowRedirects(false);
        assertEquals(302, browser.getResponseCode());
        String redirect = browser.getHeaderField("Location");
        // The redirect URI resolves to the app's receiver activity; once created, it starts the
        // intent that goes to the management activity.
        Activity receiver = open(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))
                .addCategory(Intent.CATEGORY_BROWSABLE)).create().get();
        // That intent is delivered as a new intent after pause and stop, the order in which a
        // return from the browser arrives.
        management.pause().stop().newIntent(shadowOf(receiver).getNextStartedActivity()).restart().resume();
        // The management activity's result is fed to the workflow as the answer to the captured
        // request, and the main looper is then idled so the workflow handles it.
        shadow.receiveResult(authorization, shadowOf(management.get()).getResultCode(),
                shadowOf(management.get()).getResultIntent());
        AppTestSupport.idle();
        return redirect;
    }

    /** The activity that the intent resolves to among the manifest's, as the system starts it. */
    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // Only activities taking the default category are considered; if nothing matches, target
        // is null and the next line throws NullPointerException.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Class.forName loads the resolved class by name, and asSubclass checks that it is an
        // Activity before it is built with the same intent.
        return Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent);
    }
}
