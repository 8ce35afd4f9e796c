/*
 * Checks two messaging services against the StubServer that each test starts. The first is the
 * lookup of the app message matching a JSON context and a product code. The second is the
 * installation record, which registers the device's push token, follows its renewal and then
 * clears it. setUp fixes ANDROID_ID so that the installation row can be matched to the device.
 */
package com.jalrilio.openbleam.services

import android.graphics.Color
import android.provider.Settings
import com.google.gson.JsonObject
import com.jalrilio.openbleam.services.ServicesTestSupport.await
import com.jalrilio.openbleam.services.ServicesTestSupport.start
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.data.model.message.AppMessage
import com.jalrilio.openbleam.services.messaging.OpenBleamAppMessage
import com.jalrilio.openbleam.services.messaging.OpenBleamFirebaseMessagingService
import com.jalrilio.openbleam.services.messaging.OpenBleamInstallation
import com.jalrilio.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class MessagingServicesTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = start()
        // The secure ANDROID_ID goes into Robolectric's settings before the test body runs, and
        // the installation test expects it back as the row's deviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @Test
    fun appMessageMatchesTheContextAndTheUbcode() {
        val context = JsonObject()
        context.addProperty("type", "model")

        val message = await(OpenBleamAppMessage().matchingAppMessage(context, "SamplePump"))

        assertEquals(URI("nx:appMessage:pentair#samplepump"), message.id)
        assertEquals(AppMessage.MessageType.BANNER, message.type)
        assertEquals(Color.argb(255, 0, 133, 62), message.backgroundColor)
        assertEquals("SamplePump: see the user guide", message.text)
        // The action link is built on server.url(), so it follows the StubServer's own address
        // rather than a fixed host.
        assertEquals(URI(server.url() + "store/data/document/name/manuals/samplepump-user-guide-en.pdf"), message.action)
        assertEquals(8, message.duration)
    }

    @Test
    fun installationRegistersTheTokenFollowsItsRenewalThenRemovesIt() {
        OpenBleamInstallation.initialize(RuntimeEnvironment.getApplication())

        // Registration runs in the background; once the installationSidId preference is stored,
        // the table is expected to hold exactly one row.
        waitFor { OpenBleamServices.getPreference("installationSidId", null) != null }
        val installation = server.table("installations").single().asJsonObject
        assertEquals("device-1", installation.get("deviceId").asString)
        assertEquals(OpenBleamServices.getPreference("fcmToken", null), installation.get("token").asString)

        Robolectric.setupService(OpenBleamFirebaseMessagingService::class.java).onNewToken("token-2")
        // The wait keeps re-reading the JsonObject taken from the table earlier, so it relies on
        // the renewed token being written into that same row.
        waitFor { installation.get("token").asString == "token-2" }

        await(OpenBleamInstallation().removeTokenFromInstallation())

        // No wait is needed here: await returns only after the Completable has ended.
        assertTrue(installation.get("token").isJsonNull)
    }
}
