/*
 * Shows a MessageBannerView for a model named SamplePump and checks three things: the banner
 * displays the matching message text, passes the message's action link to the click callback, and
 * records the click on the stub server. Both the banner's appearance and the recorded request
 * arrive asynchronously, so each is awaited with waitFor.
 */
package com.jalrilio.openbleam.features.messaging

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jalrilio.openbleam.features.FeaturesTestSupport.startServices
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class MessageBannerViewTest {

    @Test
    fun bannerShowsTheMatchingMessageAndRunsItsAction() {
        val server = startServices()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = MessageBannerView(activity)
        activity.setContentView(banner)

        var clicked: URI? = null
        // The callback only stores the action URI, so the click can be checked after performClick.
        banner.show("SamplePump", JSONObject().put("type", "model"), { _, action -> clicked = action })
        waitFor { banner.findViewById<View>(R.id.message_banner_layout).visibility == View.VISIBLE }
        assertEquals("SamplePump: see the user guide", banner.findViewById<TextView>(R.id.message_banner_textView).text.toString())

        banner.performClick()
        assertEquals(server.url() + "store/data/document/name/manuals/samplepump-user-guide-en.pdf", clicked.toString())
        waitFor { server.requests("/colette/").isNotEmpty() }
        // The click is reported in a request to the stub server whose body names the message's
        // nx:appMessage identifier.
        assertTrue(server.requests("/colette/").any { it.body().contains("nx:appMessage:pentair#samplepump") })
    }
}
