package com.jalrilio.openbleam.services

import android.database.sqlite.SQLiteDatabase
import com.jalrilio.mdk.tag.Bleam
import com.jalrilio.mdk.uv.Cover
import com.jalrilio.openbleam.services.ServicesTestSupport.await
import com.jalrilio.openbleam.services.ServicesTestSupport.start
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.common.data.AppDatabase
import com.jalrilio.openbleam.services.common.data.model.Scan
import com.jalrilio.openbleam.services.common.exception.BleamNotRecognizeException
import com.jalrilio.openbleam.services.common.exception.OpenBleamUnspecifiedException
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
import java.io.File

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
    fun historyScanWhoseCoverCannotBeLoadedFallsBackToTheScenario() {
        resolve("U1000001", CachePolicy.returnCacheDataElseFetch)
        waitFor { covers.isNotEmpty() && await(OpenBleamScan.getInstance().allScans).any { it.bleam.ubcode == "U1000001" } }

        // the cover cache is gone and the store fails once
        File(RuntimeEnvironment.getApplication().cacheDir, "templates").deleteRecursively()
        server.failNext("/cover-template/", 503)
        resolve("U1000001", CachePolicy.returnCacheDataElseFetch)

        waitFor { covers.size == 2 }
        assertTrue(covers[1]!!.htmlOfTemplate.contains("<h1>SamplePump</h1>"))
    }

    @Test
    fun historyIsKeptWhenTheDatabaseIsUpgradedFromVersion9() {
        resolve("U1000001", CachePolicy.returnCacheDataElseFetch)
        waitFor { await(OpenBleamScan.getInstance().allScans).any { it.bleam.ubcode == "U1000001" } }

        // the file as version 9 left it, without the drafts' table, then the services start again on it
        val path = RuntimeEnvironment.getApplication().getDatabasePath(AppDatabase.DB_NAME).path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DROP TABLE t_form_template_draft")
            it.version = 9
        }
        start()

        assertTrue(await(OpenBleamScan.getInstance().allScans).any { it.bleam.ubcode == "U1000001" })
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
}
