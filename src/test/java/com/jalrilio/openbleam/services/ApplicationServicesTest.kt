/*
 * Exercises the application services against a StubServer started before each test. It covers
 * fetching the platform record for this app, failing with a network exception when the server is
 * down, keeping a default licence when the record has none, and offering an in-app update when the
 * version is older than the latest. Calls return Rx sources resolved through await or error. The
 * licence and update checks finish asynchronously, so those tests poll with waitFor.
 */
package com.jalrilio.openbleam.services

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalrilio.openbleam.services.ServicesTestSupport.await
import com.jalrilio.openbleam.services.ServicesTestSupport.error
import com.jalrilio.openbleam.services.ServicesTestSupport.start
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.application.OpenBleamApplication
import com.jalrilio.openbleam.services.application.OpenBleamLicenseProvider
import com.jalrilio.openbleam.services.application.ui.InAppUpdatesHandler
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.exception.OpenBleamNetworkException
import com.jalrilio.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ApplicationServicesTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = start()
    }

    @Test
    fun currentApplicationIsThePlatformRecordOfThisPackage() {
        val application = await(OpenBleamApplication().getCurrentApplication())

        assertEquals("nx:application#ANDROID:com.jalrilio.customers.pentair.scanandservice", application.id.toString())
        assertEquals("1.16.0", application.latestVersion)
        assertEquals("1.0.0", application.minVersion)
        assertNull(application.licenseKey)
    }

    @Test
    fun unreachableServerGivesNetworkException() {
        // Stopping the server before the call turns the request into a connection failure, which
        // must surface as OpenBleamNetworkException.
        server.stop()

        val failure = error(OpenBleamApplication().getCurrentApplication())

        assertTrue(failure.toString(), failure is OpenBleamNetworkException)
    }

    @Test
    fun licenceProviderKeepsTheDefaultWhenTheRecordHasNoLicence() {
        val provider = OpenBleamLicenseProvider.getDefault("default-licence")

        // getDefault starts its lookup by itself. The wait sees the graphql request go out, and
        // the sleep leaves time for the answer to be handled before checking that nothing changed.
        waitFor { server.requests("/mario/graphql").isNotEmpty() }
        Thread.sleep(200)

        assertEquals("default-licence", provider.provide())
        assertFalse(provider.hasChanged())
        // A record without a licence means none is saved to preferences either.
        assertNull(OpenBleamServices.getPreference("license", null as String?))
    }

    @Test
    fun versionBelowTheLatestOffersAnUpdate() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // The theme is set before any dialog is built, because an AppCompat AlertDialog needs an
        // AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)

        InAppUpdatesHandler.check(activity)

        // check returns before the dialog exists, so the test polls until the update dialog
        // appears.
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Update available", (dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle))!!.text.toString())
        assertTrue(dialog.isShowing)
    }
}
