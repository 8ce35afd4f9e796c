/*
 * Exercises the offline mode. start copies the signed-in user's workspace locally, and scenario,
 * thing and form calls are then answered from that copy. stop pushes the queued changes to the
 * StubServer and switches back to online. setUp signs in and then initializes the offline
 * services, so every test can call start at once. The event counter holds the local changes still
 * waiting for stop, while the StubServer's tables and request log show what actually reached the
 * server.
 */
package com.jalrilio.openbleam.services

import com.jalrilio.openbleam.services.ServicesTestSupport.WORKSPACE
import com.jalrilio.openbleam.services.ServicesTestSupport.await
import com.jalrilio.openbleam.services.ServicesTestSupport.error
import com.jalrilio.openbleam.services.ServicesTestSupport.signIn
import com.jalrilio.openbleam.services.ServicesTestSupport.start
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.common.data.request.ComponentDataInput
import com.jalrilio.openbleam.services.common.exception.BleamNotRecognizeException
import com.jalrilio.openbleam.services.common.exception.BleamUnpairedException
import com.jalrilio.openbleam.services.offline.OfflineStateOffline
import com.jalrilio.openbleam.services.offline.OfflineStateOnline
import com.jalrilio.openbleam.services.offline.OpenBleamOffline
import com.jalrilio.openbleam.services.offline.service.OpenBleamOfflineServices
import com.jalrilio.openbleam.services.offline.service.form.OpenBleamOfflineForm
import com.jalrilio.openbleam.services.offline.service.scenario.OpenBleamOfflineScenario
import com.jalrilio.openbleam.services.offline.service.thing.OpenBleamOfflineThing
import com.jalrilio.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class OfflineServicesTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = start()
        signIn()
        OpenBleamOfflineServices.initialize()
    }

    @Test
    fun startCopiesTheUserWorkspaceForOfflineUse() {
        val progress = await(OpenBleamOffline().start())

        // Only the last emitted progress is checked: 1f marks a finished copy.
        assertEquals(1f, progress.last().progress)
        assertTrue(OpenBleamOffline().state() is OfflineStateOffline)
        assertEquals("SamplePump", await(OpenBleamOfflineScenario().matchingScenario("U1000001")).name)
        // The copied data keeps the two failures apart: U1000002 is expected to be a known code
        // with no thing paired to it, and U9999999 is not known at all.
        assertTrue(error(OpenBleamOfflineScenario().matchingScenario("U1000002")) is BleamUnpairedException)
        assertTrue(error(OpenBleamOfflineScenario().matchingScenario("U9999999")) is BleamNotRecognizeException)
        assertEquals(listOf("SamplePump spare"), await(OpenBleamOfflineThing().getUnpairedThingsOnWorkspace(URI(WORKSPACE))).map { it.name })
    }

    @Test
    fun pairingAndUnpairingAreQueuedThenPushedAtStop() {
        await(OpenBleamOffline().start())
        val things = OpenBleamOfflineThing()

        // The pairing is applied to the local copy at once, so the returned thing already carries
        // the new ubcode while the server row stays null until stop.
        val paired = await(things.pairThing(await(things.getThing(URI("nx:thing:pentair#t3"))), "U1000002"))
        await(things.unpairThing(await(things.getThing(URI("nx:thing:pentair#t1")))))

        assertEquals("U1000002", paired.bleam.ubcode)
        // Two journal events are counted, one for the pairing and one for the unpairing.
        assertEquals(2, OpenBleamOffline().getAllEventCounter())
        assertTrue(server.find("things", "id", "nx:thing:pentair#t3").get("ubcode").isJsonNull)

        // stop pushes the journal, empties it and switches the state back to online; the checks
        // below cover all three.
        await(OpenBleamOffline().stop())

        assertEquals("U1000002", server.find("things", "id", "nx:thing:pentair#t3").get("ubcode").asString)
        assertTrue(server.find("things", "id", "nx:thing:pentair#t1").get("ubcode").isJsonNull)
        assertEquals(0, OpenBleamOffline().getAllEventCounter())
        assertTrue(OpenBleamOffline().state() is OfflineStateOnline)
    }

    @Test
    fun aStopCalledWhileAnotherRunsDoesNotPushTheJournalAgain() {
        await(OpenBleamOffline().start())
        val things = OpenBleamOfflineThing()
        await(things.unpairThing(await(things.getThing(URI("nx:thing:pentair#t1")))))
        val offline = OpenBleamOffline()

        // Both stops are subscribed before either ends. Waiting on both ensures the second has
        // finished before the requests are counted.
        val first = offline.stop().test()
        val second = offline.stop().test()
        waitFor { first.isTerminated && second.isTerminated }

        first.assertNoErrors()
        // Exactly one GraphQL request carries pushThingEvent, so the single unpairing is not
        // pushed twice. Only the first stop is checked for errors.
        assertEquals(1, server.requests("graphql").count { it.body().contains("pushThingEvent") })
    }

    @Test
    fun formDataIsKeptWithItsAssetsThenPushedAtStop() {
        await(OpenBleamOffline().start())
        // The three bytes only give the file some content; the asset is later checked by its path
        // and its uploaded link, not by its bytes.
        val signature = File(RuntimeEnvironment.getApplication().filesDir, "signature.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val form = OpenBleamOfflineForm()

        // The trailing true marks the signature value as a file path to an asset, unlike the plain
        // text, number and boolean values.
        val formData = await(form.createFormData(
            URI("nx:formTemplate:pentair#install-check"), URI("nx:thing:pentair#t1"),
            listOf(ComponentDataInput("installer", "Ada"), ComponentDataInput("pressure", 2.5),
                ComponentDataInput("leakFree", true), ComponentDataInput("signature", signature.path, true))))

        // Before stop, the stored value is still the local file path.
        assertEquals(signature.path, formData.data.single { it.name == "signature" }.stringValue)
        assertEquals(1, await(form.getFormDataByThing(URI("nx:thing:pentair#t1"))).size)

        await(OpenBleamOffline().stop())

        val pushed = server.table("formData").single().asJsonObject
        val values = pushed.getAsJsonArray("data").associate { it.asJsonObject.get("name").asString to it.asJsonObject }
        assertEquals("Ada", values.getValue("installer").get("stringValue").asString)
        // After stop, the path has been replaced by a link into the StubServer's form-data-asset
        // store, so the file was uploaded before the form data was pushed.
        assertTrue(values.getValue("signature").get("stringValue").asString.startsWith(server.url() + "store/data/form-data-asset/"))
        // The local record is marked as synced once it has been pushed.
        assertTrue(await(form.getFormData(formData.id)).isSynced)
    }
}
