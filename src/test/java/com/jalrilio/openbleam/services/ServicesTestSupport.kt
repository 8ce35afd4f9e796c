/*
 * Helpers that every services test builds on. start comes first in each setUp, and signIn follows
 * where a signed-in user is needed. await and error block the test thread while waitFor idles the
 * main looper, so callbacks posted there can run and the Rx streams can terminate. A failed stream
 * fails the test inside await, whereas error hands its single failure back to the caller.
 */
package com.jalrilio.openbleam.services

import android.os.Looper
import com.jalrilio.customers.pentair.scanandservice.TestScanAndServiceApplication
import com.jalrilio.openbleam.services.application.OpenBleamApplication
import com.jalrilio.openbleam.services.application.OpenBleamLicenseProvider
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.OpenBleamUser
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.location.OpenBleamLocation
import com.jalrilio.openbleam.services.scan.OpenBleamScan
import com.jalrilio.openbleam.services.scenario.OpenBleamScenario
import com.jalrilio.openbleam.services.store.OpenBleamStore
import com.jalrilio.stubs.server.StubServer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the services tests share: the stand-in server and the services started on this test's
 * application, signing in, and waiting for results while running the main thread's work.
 */
object ServicesTestSupport {

    /**
     * These are the credentials and workspace the tests expect the StubServer to know;
     * UserServicesTest compares the stored password with PASSWORD.
     */
    const val EMAIL = "installer@example.com"
    const val PASSWORD = "Installer1"
    const val WORKSPACE = "nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ"

    /**
     * Each test has a new application, while the services keep their context, database and
     * singletons in static fields: those are dropped before the services start again.
     */
    fun start(): StubServer {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start(app)
        TestScanAndServiceApplication.trustStandIn()
        clear(OpenBleamServices::class.java, "sAppContext", "sDatabase", "sRetrofitBuilder")
        clear(OpenBleamAuth::class.java, "INSTANCE", "sOpenBleamIdentityAuthorizer")
        clear(OpenBleamUser::class.java, "INSTANCE")
        clear(OpenBleamScan::class.java, "INSTANCE")
        clear(OpenBleamScenario::class.java, "INSTANCE")
        clear(OpenBleamStore::class.java, "INSTANCE")
        clear(OpenBleamLocation::class.java, "INSTANCE")
        clear(OpenBleamApplication::class.java, "INSTANCE")
        clear(OpenBleamLicenseProvider::class.java, "INSTANCE")
        // Initialization runs after the clearing, so the services take this test's application
        // instead of the previous test's objects.
        OpenBleamServices.initialize(app, "pentair")
        return server
    }

    private fun clear(type: Class<*>, vararg fields: String) {
        for (name in fields) {
            // Passing null as the receiver works only for static fields. A renamed field makes
            // getDeclaredField throw NoSuchFieldException, so the lists in start must follow the
            // services' field names.
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    fun signIn(email: String = EMAIL, password: String = PASSWORD): OpenBleamUser {
        // Additional properties, organization roles and workspace roles are requested along with
        // the sign-in.
        val user = await(OpenBleamAuth.getInstance().authenticate(
            AuthenticateUserInput.Builder().account("pentair").email(email).password(password)
                .withAdditionalProperties(true).withOrganizationRoles(true).withWorkspaceRoles(true).build()))
        // the user row is written in the background
        waitFor { OpenBleamAuth.getInstance().currentUser != null }
        return user
    }

    /** Runs the main thread's posted work until the condition holds (10 s at most). */
    fun waitFor(condition: () -> Boolean) {
        // The deadline is checked only after the condition, so a condition that first holds right
        // at the deadline still passes.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling first lets posted callbacks run before each check. The 10 ms sleep gives
            // background threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(10)
        }
    }

    fun <T : Any> await(single: Single<T>): T {
        val observer = single.test()
        waitFor { observer.isTerminated }
        observer.assertNoErrors()
        // assertNoErrors runs first, so a failed Single fails with its own error rather than an
        // index error here.
        return observer.values()[0]
    }

    fun <T : Any> await(observable: Observable<T>): List<T> {
        val observer = observable.test()
        waitFor { observer.isTerminated }
        observer.assertNoErrors()
        return observer.values()
    }

    fun await(completable: Completable) {
        val observer = completable.test()
        waitFor { observer.isTerminated }
        observer.assertNoErrors()
    }

    fun <T : Any> error(single: Single<T>): Throwable {
        val observer = single.test()
        waitFor { observer.isTerminated }
        // single() also fails if the Single succeeded, because the error list is then empty.
        return observer.errors().single()
    }
}
