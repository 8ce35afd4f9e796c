package com.jalrilio.openbleam.services

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.google.gson.JsonParser
import com.jalrilio.mdk.tag.Bleam
import com.jalrilio.mdk.uv.Cover
import com.jalrilio.openbleam.services.ServicesTestSupport.await
import com.jalrilio.openbleam.services.ServicesTestSupport.start
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.common.data.model.Scan
import com.jalrilio.openbleam.services.common.exception.BleamNotRecognizeException
import com.jalrilio.openbleam.services.common.exception.OpenBleamUnspecifiedException
import com.jalrilio.openbleam.services.location.OpenBleamLocation
import com.jalrilio.openbleam.services.scan.OpenBleamScan
import com.jalrilio.openbleam.services.scan.OpenBleamScanResolver
import com.jalrilio.openbleam.services.scan.OpenBleamScanResolver.CachePolicy
import com.jalrilio.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanServicesTest {

    private lateinit var server: StubServer
    private val covers = mutableListOf<Cover?>()
    private val scans = mutableListOf<Scan>()
    private val errors = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        server = start()
    }

    private fun resolve(ubcode: String, cachePolicy: CachePolicy) {
        OpenBleamScanResolver.Builder(RuntimeEnvironment.getApplication())
            .cachePolicy(cachePolicy)
            .fallbackErrorPolicy(OpenBleamScanResolver.FallbackPolicy.returnFromScenario)
            .onSuccess { scans += it }
            .onError { errors += it }
            .build()
            .resolve(Bleam(0, ubcode, null, null)) { covers += it }
    }

    @Test
    fun pairedUbcodeGivesTheScenarioCoverAndIsKeptInTheHistory() {
        resolve("U1000001", CachePolicy.returnCacheDataElseFetch)

        waitFor { scans.isNotEmpty() && covers.isNotEmpty() }
        assertEquals("SamplePump", scans.single().thing.name)
        assertTrue(covers.single()!!.htmlOfTemplate.contains("<h1>SamplePump</h1>"))
        waitFor { await(OpenBleamScan.getInstance().allScans).any { it.bleam.ubcode == "U1000001" } }
        waitFor { server.requests("/colette/events").isNotEmpty() }

        // from the history and the cover cache alone, without asking the scenario again
        val scenarioCalls = server.requests("/scenario/graphql").size
        resolve("U1000001", CachePolicy.returnCacheDataDontFetch)

        assertEquals(2, covers.size)
        assertEquals(covers[0]!!.htmlOfTemplate, covers[1]!!.htmlOfTemplate)
        assertEquals(scenarioCalls, server.requests("/scenario/graphql").size)
    }

    @Test
    fun unknownUbcodeGivesBleamNotRecognizedAndItsCover() {
        resolve("U9999999", CachePolicy.fetchIgnoringCacheData)

        waitFor { errors.isNotEmpty() && covers.isNotEmpty() }
        assertTrue(errors.single().toString(), errors.single() is BleamNotRecognizeException)
        assertTrue(covers.single()!!.jsonOfDesign.contains("not recognized"))
    }

    @Test
    fun serverErrorGivesUnspecifiedErrorAndTheServerErrorCover() {
        while (server.table("scenarios").size() > 0) server.table("scenarios").remove(0)

        resolve("U1000001", CachePolicy.fetchIgnoringCacheData)

        waitFor { errors.isNotEmpty() && covers.isNotEmpty() }
        assertTrue(errors.single().toString(), errors.single() is OpenBleamUnspecifiedException)
        assertTrue(covers.single()!!.jsonOfDesign.contains("could not"))
    }

    @Test
    fun theDevicePositionGoesWithTheScanOnceAllowedAndPicksTheScenarioNearIt() {
        val app = RuntimeEnvironment.getApplication()
        val device = shadowOf(app.getSystemService(LocationManager::class.java))
        val location = OpenBleamLocation.getInstance(app)
        location.startLocationUpdates()
        assertTrue(device.locationUpdateListeners.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        location.startLocationUpdates()
        device.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.858; longitude = 2.294 })
        waitFor { location.lastLocation != null }
        assertEquals(48.858, location.lastLocation.latitude, 0.0)

        // two sites' scenarios in place of the first ones, the farther (about 10 km) first
        for ((i, site) in listOf("unpaired.html" to 48.95, "itempump.html" to 48.86).withIndex()) {
            server.table("scenarios").set(i, JsonParser.parseString("""{"id": "nx:scenario:pentair#site$i", "name": "Site",
                "fallback": false, "template": "${site.first}", "design": "product.json", "coverSources": [],
                "match": {"scan": {"location_near": {"pointLat": ${site.second}, "pointLng": 2.29, "maxDistance": 1000}}}}"""))
        }
        resolve("U1000001", CachePolicy.fetchIgnoringCacheData)

        waitFor { covers.isNotEmpty() }
        assertEquals(2.294, server.table("scans").last().asJsonObject["location"].asJsonObject["lng"].asDouble, 0.0)
        assertTrue(covers.single()!!.htmlOfTemplate.contains("<h1>ItemPump</h1>"))
    }
}
