package com.jalrilio.openbleam.services

import com.apollographql.apollo.api.Response
import com.jalrilio.openbleam.common.security.data.PrivilegeEnum
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.RefreshTokenMutation
import com.jalrilio.openbleam.services.ServicesTestSupport.EMAIL
import com.jalrilio.openbleam.services.ServicesTestSupport.PASSWORD
import com.jalrilio.openbleam.services.ServicesTestSupport.WORKSPACE
import com.jalrilio.openbleam.services.ServicesTestSupport.await
import com.jalrilio.openbleam.services.ServicesTestSupport.error
import com.jalrilio.openbleam.services.ServicesTestSupport.signIn
import com.jalrilio.openbleam.services.ServicesTestSupport.start
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.event.OnUserMeEvent
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput
import com.jalrilio.openbleam.services.auth.inputs.MeInput
import com.jalrilio.openbleam.services.auth.inputs.RegisterUserInput
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.event.ServiceRxBus
import com.jalrilio.openbleam.services.common.exception.BadCredentialsException
import com.jalrilio.openbleam.services.common.exception.OpenBleamHttpException
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException
import com.jalrilio.stubs.server.StubServer
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class AuthServicesTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = start()
    }

    @Test
    fun authenticateStoresSessionAndUserWithRoles() {
        val user = signIn()

        assertEquals(EMAIL, user.email)
        assertEquals("Ada Martin", OpenBleamAuth.getInstance().currentUser!!.fullName)
        assertTrue(OpenBleamServices.isUserAuthenticated())
        assertTrue(user.hasWorkspacePrivilege(URI(WORKSPACE), PrivilegeEnum.OFFLINE))
        assertEquals(1, server.requests("/auth/realms/pentair/protocol/openid-connect/token").size)
    }

    @Test
    fun wrongPasswordGivesBadCredentials() {
        val failure = error(OpenBleamAuth.getInstance().authenticate(
            AuthenticateUserInput.Builder().account("pentair").email(EMAIL).password("Wrong1234").build()))

        assertTrue(failure.toString(), failure is BadCredentialsException)
        assertNull(OpenBleamAuth.getInstance().currentUser)
    }

    @Test
    fun serverErrorGivesHttpExceptionWithItsCode() {
        server.failNext("/protocol/openid-connect/token", 503)

        val failure = error(OpenBleamAuth.getInstance().authenticate(
            AuthenticateUserInput.Builder().account("pentair").email(EMAIL).password(PASSWORD).build()))

        assertEquals(failure.toString(), 503, (failure as OpenBleamHttpException).httpStatus().code)
        assertNull(OpenBleamAuth.getInstance().currentUser)
    }

    @Test
    fun mePublishesTheRefreshedUser() {
        signIn()
        server.user(EMAIL)!!.addProperty("firstName", "Adele")
        val events = ServiceRxBus.listen(OnUserMeEvent::class.java).test()

        val user = await(OpenBleamAuth.getInstance().me(MeInput.withAllTrue()))

        assertEquals("Adele", user.firstName)
        assertEquals("Adele", events.values().single().user.firstName)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAtKeycloak() {
        signIn()
        val token = OpenBleamServices.getPreference("accessToken", null)
        server.expireAccessTokens()

        await(OpenBleamAuth.getInstance().me(MeInput.withAllTrue()))

        assertNotEquals(token, OpenBleamServices.getPreference("accessToken", null))
        assertTrue(OpenBleamServices.getPreference("expiresIn", 0L) > System.currentTimeMillis())
    }

    @Test
    fun registerCreatesTheAccount() {
        val input = RegisterUserInput("pentair", "new@example.com", "Newuser123")
        input.firstName = "Nina"
        input.lastName = "Petit"

        await(OpenBleamAuth.getInstance().register(input))

        assertEquals("Nina", server.user("new@example.com")!!.get("firstName").asString)
    }

    @Test
    fun resetForgottenPasswordAsksForAToken() {
        await(OpenBleamAuth.getInstance().resetForgottenPassword("pentair", EMAIL))

        assertEquals(1, server.table("passwordResets").size())
    }

    @Test
    fun refreshTokenReplacesTheTokens() {
        signIn()
        val refresh = OpenBleamServices.getPreference("refreshToken", null)

        await(OpenBleamAuth.getInstance().refreshToken(refresh))

        assertNotEquals(refresh, OpenBleamServices.getPreference("refreshToken", null))
        assertTrue(OpenBleamServices.getPreference("expiresIn", 0L) > System.currentTimeMillis() + 60_000)
    }

    @Test
    fun responseWithoutDataEndsTheSingleWithAnError() {
        val response = Response.builder<RefreshTokenMutation.Data>(RefreshTokenMutation("token")).build()

        val failure = error(Single.create<Any> { subscriber ->
            Observable.just(response).subscribe(object : OpenBleamResponseObserver<RefreshTokenMutation.Data, Any>(subscriber, OpenBleamServicesException::class.java) {
                override fun onResponseSuccess(data: RefreshTokenMutation.Data) = subscriber.onSuccess(data)
            })
        })

        assertTrue(failure.toString(), failure is OpenBleamServicesException)
    }

    @Test
    fun signOutClearsSessionAndEndsKeycloakSession() {
        signIn()

        await(OpenBleamAuth.getInstance().signOut(true))

        waitFor { server.requests("/protocol/openid-connect/logout").isNotEmpty() && OpenBleamAuth.getInstance().currentUser == null }
        assertTrue(!OpenBleamServices.isUserAuthenticated())
    }
}
