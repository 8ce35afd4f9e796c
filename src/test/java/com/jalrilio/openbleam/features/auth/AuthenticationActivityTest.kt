/*
 * Drives AuthenticationActivity through sign-in, sign-up, password reset, profile editing,
 * password change, logout and the access-denied dialog against StubServer. Each test gets a new
 * server and new services plus a subscription to AuthenticatedUserEvent on RxBus, and saves a
 * features configuration before launching. Profile tests sign the seeded user in first. Fields are
 * filled with type and buttons pressed with click. Asynchronous results are awaited with waitFor
 * on a dialog, a visible view, the activity finishing or an event. Outcomes are checked in the
 * server's user table and request log and in the events received.
 */
package com.jalrilio.openbleam.features.auth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.jalrilio.openbleam.features.FeaturesTestSupport.click
import com.jalrilio.openbleam.features.FeaturesTestSupport.dialogMessage
import com.jalrilio.openbleam.features.FeaturesTestSupport.latestDialog
import com.jalrilio.openbleam.features.FeaturesTestSupport.saveConfiguration
import com.jalrilio.openbleam.features.FeaturesTestSupport.seededEmail
import com.jalrilio.openbleam.features.FeaturesTestSupport.signIn
import com.jalrilio.openbleam.features.FeaturesTestSupport.startServices
import com.jalrilio.openbleam.features.FeaturesTestSupport.type
import com.jalrilio.openbleam.features.event.AuthenticatedUserEvent
import com.jalrilio.openbleam.features.event.RxBus
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.stubs.server.StubServer
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {

    private lateinit var server: StubServer
    private lateinit var email: String
    /**
     * Collects every AuthenticatedUserEvent posted during a test and is disposed after each test.
     */
    private lateinit var events: TestObserver<AuthenticatedUserEvent>

    @Before
    fun setUp() {
        server = startServices()
        email = seededEmail(server)
        // Subscribes before any sign-in or launch, so events from the whole test are caught.
        events = RxBus.listen(AuthenticatedUserEvent::class.java).test()
    }

    @After
    fun tearDown() {
        events.dispose()
    }

    /**
     * setup() takes the activity through create, start, resume and visible.
     */
    private fun launch(): Activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()

    /**
     * Reads the server's record on each call, so after a password change it returns the new
     * password.
     */
    private fun password() = server.user(email)!!.get("password").asString

    @Test
    fun signinShowsTheErrorOfAWrongPasswordThenSignsIn() {
        saveConfiguration(signup = false)
        val activity = launch()

        type(activity, R.id.editText_email, email)
        // The suffix makes the password wrong while the email stays the seeded one.
        type(activity, R.id.editText_password, password() + "-wrong")
        click(activity, R.id.button_submit)
        waitFor { latestDialog() != null }
        // A wrong password is reported in a dialog whose message is the bad-credential string.
        assertEquals(activity.getString(R.string.error_bad_credential_message), dialogMessage())
        // Dismissing the dialog means latestDialog no longer reports it during the next attempt.
        latestDialog()!!.dismiss()

        type(activity, R.id.editText_password, password())
        click(activity, R.id.button_submit)
        // A successful sign-in finishes the activity, and the last event carries the signed-in
        // user's email.
        waitFor { activity.isFinishing }
        assertEquals(email, events.values().last().user?.email)
    }

    @Test
    fun signupChecksTheCredentialsThenRegistersTheIdentity() {
        saveConfiguration(signup = true)
        val activity = launch()
        // Switches the form to sign-up before filling it.
        click(activity, R.id.selector_signup_button)

        type(activity, R.id.editText_email, "new.owner@example.com")
        type(activity, R.id.editText_password, "Secret-Pass-42")
        click(activity, R.id.button_submit)
        // The first submit only checks the email and password. The name fields appear as a second
        // step, and the second submit registers the identity.
        waitFor { activity.findViewById<View>(R.id.editText_firstname) != null }

        type(activity, R.id.editText_firstname, "Ada")
        type(activity, R.id.editText_lastname, "Lovelace")
        click(activity, R.id.button_submit)
        waitFor { activity.isFinishing }
        assertEquals("Ada", server.user("new.owner@example.com")!!.get("firstName").asString)
        // The whole sign-up posts exactly one user event.
        assertEquals(1, events.values().size)
    }

    @Test
    fun forgotPasswordSendsTheResetAndShowsTheEmail() {
        saveConfiguration(signup = false, forgotPassword = true)
        val activity = launch()
        // Opens the reset form through the forgot-password link on the sign-in screen.
        click(activity, R.id.textView_signin_forgot_password)

        type(activity, R.id.editText_email, email)
        click(activity, R.id.button_submit)
        // On success layout_success becomes visible with the address shown, and the server's
        // passwordResets table gains one row.
        waitFor { activity.findViewById<View>(R.id.layout_success).visibility == View.VISIBLE }
        assertEquals(email, activity.findViewById<android.widget.TextView>(R.id.textView_success_email).text.toString())
        assertEquals(1, server.table("passwordResets").size())
    }

    @Test
    fun profileSendsTheEditedNameAndThePickedAvatar() {
        saveConfiguration()
        signIn(server, email)
        val activity = launch()
        type(activity, R.id.editText_first_name, "Grace")

        // The header's edit button offers the camera or the gallery; the gallery gives a picture back.
        click(activity, R.id.imageButton_edit)
        // Position 1 of the chooser list is clicked, and the activity must then ask for content
        // with GET_CONTENT.
        latestDialog()!!.listView.performItemClick(null, 1, 1)
        val picking = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picking.intent.action)
        val picture = File(activity.cacheDir, "avatar.png")
        // A real 8×8 PNG is written to the cache, so the returned Uri points at an image that can
        // be decoded.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Sends the picked file back as a RESULT_OK answer to that same request.
        shadowOf(activity).receiveResult(picking.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        click(activity, R.id.button_submit)
        // Waits for either the success toast or any dialog. The null message check then rules out
        // the dialog case.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.profile_toast_success) || latestDialog() != null }
        assertNull(dialogMessage())
        assertEquals("Grace", server.user(email)!!.get("firstName").asString)
        // The avatar upload appears as a store GraphQL request whose body contains storeResource.
        assertTrue(server.requests("/store/graphql").any { it.body().contains("storeResource") })
        // The header shows the saved name, though an avatar was picked.
        assertEquals("Grace " + server.user(email)!!.get("lastName").asString,
            activity.findViewById<android.widget.TextView>(R.id.textView_username).text.toString())
    }

    @Test
    fun changePasswordSaysWhenNewAndConfirmDifferThenChangesIt() {
        saveConfiguration()
        signIn(server, email)
        val activity = launch()
        // Opens the change-password form through the toolbar menu item.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.profile_item_menu_password, 0)
        waitFor { activity.findViewById<View>(R.id.editText_old_password) != null }

        type(activity, R.id.editText_old_password, password())
        type(activity, R.id.editText_new_password, "New-Secret-77")
        type(activity, R.id.editText_confirm_new_password, "Other-Secret-77")
        click(activity, R.id.button_submit)
        // The mismatch is reported as an error on the confirm field right after the click, with no
        // wait.
        assertEquals(activity.getString(R.string.changepassword_wrong_confirmation),
            activity.findViewById<TextInputLayout>(R.id.inputLayout_confirm_new_password).error)
        // No changePassword request reached the server, so the mismatch was caught before anything
        // was sent.
        assertTrue(server.requests("graphql").none { it.body().contains("changePassword") })

        type(activity, R.id.editText_confirm_new_password, "New-Secret-77")
        click(activity, R.id.button_submit)
        waitFor { activity.isFinishing }
        // password() reads the server again, so it now returns the new password.
        assertEquals("New-Secret-77", password())
    }

    @Test
    fun logoutFromTheProfileSignsOut() {
        saveConfiguration()
        signIn(server, email)
        val activity = launch()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.profile_item_menu_logout, 0)
        // Logout first shows a dialog with the logout message.
        assertEquals(activity.getString(R.string.logout_alert_message), dialogMessage())

        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        // Only the last event is checked, since the earlier sign-in may also have posted one. A
        // null user marks the sign-out.
        assertNull(events.values().last().user)
        assertNull(OpenBleamAuth.getInstance().currentUser)
    }

    @Test
    fun accessDeniedDialogSignsOutOnClose() {
        saveConfiguration()
        signIn(server, email)
        val activity = launch()
        // The dialog is shown directly through AuthenticationUtils.
        AuthenticationUtils.showAccessDeniedDialog(activity)
        waitFor { latestDialog() != null }
        assertEquals(activity.getString(R.string.auth_dialog_error_access_denied_message), dialogMessage())

        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Closing the dialog with the positive button signs out. The test then checks that the
        // last event and OpenBleamAuth both have no user.
        waitFor { events.values().isNotEmpty() }
        assertNull(events.values().last().user)
        assertNull(OpenBleamAuth.getInstance().currentUser)
    }
}
