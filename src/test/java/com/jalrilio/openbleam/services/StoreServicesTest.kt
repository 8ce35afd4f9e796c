/*
 * Checks the store service against the StubServer after signing in. It covers listing a resource
 * by name and downloading it into the cache, uploading a file with progress and a link, and
 * deleting resources by filter. The download reports through a Callback, so its result is kept in
 * a local variable that waitFor polls. The upload emits a mixed Observable that await collects
 * into a list.
 */
package com.jalrilio.openbleam.services

import com.apollographql.apollo.api.Input
import com.jalrilio.filedownloader.Callback
import com.jalrilio.filedownloader.FileDownloadError
import com.jalrilio.filedownloader.Result
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceFilter
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceQuery
import com.jalrilio.openbleam.services.ServicesTestSupport.await
import com.jalrilio.openbleam.services.ServicesTestSupport.signIn
import com.jalrilio.openbleam.services.ServicesTestSupport.start
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.store.OpenBleamStore
import com.jalrilio.openbleam.services.store.OpenBleamStore.BucketIds
import com.jalrilio.stubs.server.StubServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StoreServicesTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = start()
        signIn()
    }

    /**
     * This name filter is used both for the listing and for the check after deletion.
     */
    private fun byName(name: String) =
        ResourceQuery(filter = Input.fromNullable(ResourceFilter(name = Input.fromNullable(name))))

    @Test
    fun resourcesAreListedThenDownloadedToTheCache() {
        val response = await(OpenBleamStore.getInstance().getResources(BucketIds.documents, byName("manuals/samplepump-manual-en.pdf")))
        val resource = response.resources.single()
        // A total of 1 means the page counts only the matching resource.
        assertEquals(1L, response.page.total)

        var finished: Result? = null
        OpenBleamStore.getInstance().download(resource, "samplepump-manual.pdf", object : Callback {
            // The progress and update callbacks stay empty; only the finish matters here.
            override fun onFirstDownloadStart() {}
            override fun onUpdate(oldFile: File?) {}
            override fun onUpdateStart() {}
            override fun onProgressUpdate(totalSize: Long, currentSize: Long) {}
            override fun onFinish(result: Result) { finished = result }
            override fun onFailure(fileDownloadError: FileDownloadError) { throw AssertionError(fileDownloadError.toString()) }
        })

        waitFor { finished != null }
        // The cached file must equal, byte for byte, what the resource link serves when read
        // straight from the StubServer.
        assertArrayEquals(URL(resource.linkHref).readBytes(), OpenBleamStore.getInstance().downloadFromCache("samplepump-manual.pdf").readBytes())
    }

    @Test
    fun uploadReportsProgressThenTheLink() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "note.txt").apply { writeText("installed") }

        val emitted = await(OpenBleamStore.getInstance().upload(BucketIds.documents, file, "uploads/note.txt"))

        // The Observable mixes Float progress with the final String link; the last Float of a
        // finished upload is 100.
        assertEquals(100f, emitted.filterIsInstance<Float>().last())
        assertEquals("installed", URL(emitted.last() as String).readText())
    }

    @Test
    fun deleteRemovesTheResources() {
        await(OpenBleamStore.getInstance().deleteResources(BucketIds.documents,
            ResourceFilter(name = Input.fromNullable("manuals/samplepump-manual-en.pdf")), true))

        assertTrue(server.table("resources").none { it.asJsonObject.get("name").asString == "manuals/samplepump-manual-en.pdf" })
        // The deletion is checked both in the server table and through the service itself.
        assertTrue(await(OpenBleamStore.getInstance().getResources(BucketIds.documents, byName("manuals/samplepump-manual-en.pdf"))).resources.isEmpty())
    }
}
