package com.jalrilio.openbleam.features.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalrilio.openbleam.features.FeaturesTestSupport.startServices
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.common.OpenBleamServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageLoadingTest {

    @Test
    fun imagesAndSvgsAreLoaded() {
        val server = startServices()
        OpenBleamServices.savePreference("accessToken", "token-1")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Glide loads once a view has its size.
        val picture = ImageView(activity)
        val bleam = ImageView(activity)
        activity.setContentView(LinearLayout(activity).apply {
            addView(picture, LinearLayout.LayoutParams(40, 40))
            addView(bleam, LinearLayout.LayoutParams(40, 20))
        })

        // A picture of the store, asked for with the user's token.
        var loaded = false
        var failure: Exception? = null
        picture.load(server.url() + "store/data/bleam-model-asset/name/bleam.png", ImageLoader.Builder()
            .requiresAuthentication(true).callbackOnSuccess { loaded = true }.callbackOnError { failure = it }.build())
        waitFor { loaded || failure != null }
        assertNull(failure)
        assertEquals("Bearer token-1", server.requests("/store/data/bleam-model-asset").last().header("Authorization"))

        // An SVG goes through the decoder the Glide module registers.
        val svg = File(activity.cacheDir, "bleam.svg")
        svg.writeText("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"10\"><rect width=\"20\" height=\"10\" fill=\"#0057B8\"/></svg>")
        bleam.loadBleam(android.net.Uri.fromFile(svg).toString(), false)
        waitFor { bleam.drawable is PictureDrawable }
        assertEquals(View.LAYER_TYPE_SOFTWARE, bleam.layerType)
        assertTrue((bleam.drawable as PictureDrawable).picture.width > 0)
    }

    @Test
    fun theTokenGoesOnlyToTheServer() {
        val server = startServices()
        OpenBleamServices.savePreference("accessToken", "token-1")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picture = ImageView(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(picture, LinearLayout.LayoutParams(40, 40)) })

        // The same picture by the server's address, then by another host name for the same machine.
        val path = "store/data/bleam-model-asset/name/bleam.png"
        val otherHost = server.url().replace("127.0.0.1", "localhost")
        val asked = { server.requests("/$path").size }
        picture.load(server.url() + path)
        waitFor { asked() == 1 }
        picture.load(otherHost + path)
        waitFor { asked() == 2 }
        picture.load(otherHost + path, ImageLoader.Builder().requiresAuthentication(true).build())
        waitFor { asked() == 3 }
        assertEquals(listOf("Bearer token-1", null, null),
            server.requests("/$path").map { it.header("Authorization") })
    }

    @Test
    fun aBitmapTheMediaStoreRefusesGivesNoUri() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No media store answers here, so the picture is not stored.
        assertNull(ImageUtils.getImageUriFromBitmap(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "bleam"))
    }
}
