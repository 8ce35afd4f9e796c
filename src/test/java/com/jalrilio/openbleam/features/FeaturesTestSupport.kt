/*
 * Helpers shared by the features tests. startServices starts StubServer and initializes
 * OpenBleamServices again on the current test application, after clearing its static context and
 * database. saveConfiguration stores a features configuration built with the DSL. signIn
 * authenticates a seeded user against the server and waits for the result. The view helpers fill
 * fields, click and flush the main looper, and read the latest showing AlertDialog and its
 * message.
 */
package com.jalrilio.openbleam.features

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jalrilio.customers.pentair.scanandservice.TestScanAndServiceApplication
import com.jalrilio.openbleam.features.core.featuresConfiguration
import com.jalrilio.openbleam.features.core.save
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.OpenBleamUser
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.stubs.server.StubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What the features tests share: the stand-in server and the services started for this test's
 * application, a saved features configuration, and waiting for the main thread's work.
 */
object FeaturesTestSupport {

    /** Starts the stand-in server afresh and the services on this test's application. */
    fun startServices(): StubServer {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start(app)
        // Called right after the server starts and before the services are initialized.
        TestScanAndServiceApplication.trustStandIn()
        // The services keep their first context and database: each test has a new application.
        OpenBleamServices.sAppContext = null
        // sDatabase cannot be set directly as sAppContext is, so it is cleared through its
        // declared field by reflection.
        OpenBleamServices::class.java.getDeclaredField("sDatabase").apply { isAccessible = true }.set(null, null)
        OpenBleamServices.initialize(app, "pentair")
        return server
    }

    /**
     * With the defaults, sign-up is off and forgot-password is on, and the default tenant is
     * always the same one.
     */
    fun saveConfiguration(signup: Boolean = false, forgotPassword: Boolean = true) {
        save(featuresConfiguration {
            authentication {
                defaultTenant { "pentair" }
                isSignupEnabled { signup }
                isForgotPasswordEnabled { forgotPassword }
            }
        })
    }

    /** Signs the seeded user with this e-mail in, as the sign-in screen does. */
    fun signIn(server: StubServer, email: String): OpenBleamUser {
        // signedIn is set in the success callback and waitFor polls until it is. An error is
        // thrown as an AssertionError from the error callback. The password comes from the
        // server's user record.
        var signedIn: OpenBleamUser? = null
        OpenBleamAuth.getInstance().authenticate(AuthenticateUserInput.Builder()
            .account("pentair").email(email).password(server.user(email)!!.get("password").asString)
            .rememberMe(true).withAdditionalProperties(true).withOrganizationRoles(true).withWorkspaceRoles(true)
            .build()).subscribe({ signedIn = it }, { throw AssertionError(it) })
        waitFor { signedIn != null }
        return signedIn!!
    }

    /** The e-mail of the first seeded user. */
    fun seededEmail(server: StubServer): String = server.table("users")[0].asJsonObject.get("email").asString

    fun type(activity: Activity, id: Int, text: String) {
        // Sets the text directly, without key events.
        activity.findViewById<EditText>(id).setText(text)
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Runs the main looper so that work posted by the click has run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null when the latest dialog is not an AlertDialog or is no longer showing, so a
     * dismissed dialog counts as none.
     */
    fun latestDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /**
     * Null when no dialog is showing or the dialog has no android.R.id.message view.
     */
    fun dialogMessage(): String? = latestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
