/*
 * Checks profile changes of the signed-in user: update, password change, email change and avatar
 * upload. Each is verified on the StubServer's user record. Where the local user follows the
 * change, the current user is checked too, after waiting for the background write. setUp signs in
 * and keeps the current user that each test then changes.
 */
package com.jalrilio.openbleam.services

import android.util.Base64
import com.jalrilio.openbleam.services.ServicesTestSupport.EMAIL
import com.jalrilio.openbleam.services.ServicesTestSupport.PASSWORD
import com.jalrilio.openbleam.services.ServicesTestSupport.await
import com.jalrilio.openbleam.services.ServicesTestSupport.error
import com.jalrilio.openbleam.services.ServicesTestSupport.signIn
import com.jalrilio.openbleam.services.ServicesTestSupport.start
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.OpenBleamUser
import com.jalrilio.openbleam.services.auth.inputs.UpdateUserInputs
import com.jalrilio.openbleam.services.common.exception.BadCredentialsException
import com.jalrilio.stubs.server.StubServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserServicesTest {

    private lateinit var server: StubServer
    private lateinit var user: OpenBleamUser

    @Before
    fun setUp() {
        server = start()
        signIn()
        user = OpenBleamAuth.getInstance().currentUser!!
    }

    @Test
    fun updateChangesTheProfileHereAndOnTheServer() {
        val input = UpdateUserInputs(null, "Ada", "Lovelace")
        input.phone = "+33100000009"
        // The JSON given here is expected to end up nested under additionalProperties in the
        // server record.
        input.additionalProperties = JSONObject().put("mailingCampaignAccepted", true)

        await(user.update(input))

        val stored = server.user(EMAIL)!!
        assertEquals("Lovelace", stored.get("lastName").asString)
        assertTrue(stored.getAsJsonObject("additionalProperties").get("mailingCampaignAccepted").asBoolean)
        // The local user is rewritten in the background, so it is waited for after the server
        // check.
        waitFor { OpenBleamAuth.getInstance().currentUser!!.lastName == "Lovelace" }
    }

    @Test
    fun changePasswordNeedsTheCurrentOne() {
        // A wrong current password gives BadCredentialsException. The successful change that
        // follows shows that the failed attempt left the old password in place.
        assertTrue(error(user.changePassword("Wrong1234", "Newpass123")) is BadCredentialsException)

        await(user.changePassword(PASSWORD, "Newpass123"))

        // The StubServer's record holds the password as plain text, so it is compared directly.
        assertEquals("Newpass123", server.user(EMAIL)!!.get("password").asString)
    }

    @Test
    fun changeEmailChangesItHereAndOnTheServer() {
        await(user.changeEmail("ada@example.com"))

        // The record is found under the new address and keeps its first name, so the email change
        // moved the existing user rather than creating another.
        assertEquals("Ada", server.user("ada@example.com")!!.get("firstName").asString)
        waitFor { OpenBleamAuth.getInstance().currentUser!!.email == "ada@example.com" }
    }

    @Test
    fun avatarUploadStoresTheImage() {
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)

        // The bytes are only Base64-encoded for the call; their content is not checked afterwards.
        val emitted = await(user.updateAvatar(Base64.encodeToString(png, Base64.DEFAULT)))

        val link = emitted.last() as String
        // The link serves as the assertion message, so a wrong prefix shows the whole link.
        assertTrue(link, link.startsWith(server.url() + "store/data/avatar/name/"))
        assertEquals(100f, emitted.filterIsInstance<Float>().last())
        assertTrue(server.requests("/store/graphql").isNotEmpty())
    }
}
