/*
 * Shows a banner holding an app message chosen by OpenBleamAppMessage for a code and a JSON
 * context, and reacts when it is tapped. Each show call stores the code and click callback, runs
 * the lookup off the main thread and, on a match, keeps the message in appMessage and fills the
 * banner. The message may hide itself after its duration, and the optional displayed callback then
 * runs. A tap either goes to the stored callback or opens the action URI, and then posts a click
 * event.
 */
package com.jalrilio.openbleam.features.messaging

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonParser
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.features.image.ImageUtils
import com.jalrilio.openbleam.services.common.data.model.message.AppMessage
import com.jalrilio.openbleam.services.common.utils.ColetteUtils
import com.jalrilio.openbleam.services.messaging.OpenBleamAppMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URI

import org.json.JSONObject

class MessageBannerView : LinearLayout {
    companion object {
        @JvmField
        internal val LOG: Logger = Adele.getLogger(this.toString())
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The banner starts hidden until a matched message with text arrives; the one- and
     * two-argument constructors chain here with null attrs and style 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_message_banner, this, true)
        findViewById<LinearLayout>(R.id.message_banner_layout).visibility = View.GONE
        rootView.setOnClickListener { onViewClick() }
    }

    /**
     * Repeats the three-argument setup for callers that also pass a style resource.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_message_banner, this, true)
        findViewById<LinearLayout>(R.id.message_banner_layout).visibility = View.GONE
        rootView.setOnClickListener { onViewClick() }
    }

    private var ubcode: String? = null
    private var callbackOnMessageClicked: ((View, URI) -> Unit)? = null
    private val openBleamMessaging = OpenBleamAppMessage()
    private var jsonParser = JsonParser()

    private lateinit var appMessage: AppMessage

    /**
     * The shorter show overloads forward here, filling each missing callback with null.
     */
    fun show(ubcode: String?, context: JSONObject?) {
        LOG.i()
        show(ubcode, context, null, null)
    }

    fun show(ubcode: String?, context: JSONObject?, callbackOnMessageClicked: ((View, URI) -> Unit)?) {
        LOG.i()
        show(ubcode, context, callbackOnMessageClicked, null)
    }

    fun show(ubcode: String?, context: JSONObject?, callbackOnMessageDisplayed: (() -> Unit)?) {
        LOG.i()
        show(ubcode, context, null, callbackOnMessageDisplayed)
    }

    fun show(ubcode: String?, context: JSONObject?, callbackOnMessageClicked: ((View, URI) -> Unit)?, callbackOnMessageDisplayed: (() -> Unit)?) {
        LOG.i()
        this.ubcode = ubcode
        this.callbackOnMessageClicked = callbackOnMessageClicked

        // The JSONObject is turned into text and parsed again by Gson; a null context becomes the
        // text "null".
        val jsonElement = jsonParser.parse(context.toString())

        // The lookup runs on the io scheduler, and results come back on the main thread so the
        // views can be touched. An error only logs and runs the displayed callback at once.
        openBleamMessaging.matchingAppMessage(jsonElement, this.ubcode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                LOG.w(it)
                callbackOnMessageDisplayed?.invoke()
            }
            .doOnSuccess {
                LOG.d()
                appMessage = it
                setupAndShowView()
                // Duration is in seconds: a duration of 5 gives a 5000 ms delay before hiding.
                // With no duration the banner stays until hide is called, and the displayed
                // callback is not run.
                if(appMessage.duration != null) {
                    postDelayed({
                        findViewById<LinearLayout>(R.id.message_banner_layout).visibility = View.GONE
                        callbackOnMessageDisplayed?.invoke()
                    }, (appMessage.duration!! * 1000).toLong())
                }
            }
            .subscribe()
    }

    fun hide() {
        LOG.i()
        findViewById<LinearLayout>(R.id.message_banner_layout).visibility = View.GONE
    }

    internal fun setupAndShowView() {
        LOG.d()

        // Blank or null text leaves the banner hidden, though the duration timer above still runs.
        if (appMessage.text != null && !appMessage.text!!.isBlank()) {
            ImageUtils.loadUrl(findViewById(R.id.message_banner_imageView), appMessage.imageUri)
            findViewById<LinearLayout>(R.id.message_banner_layout).setBackgroundColor(appMessage.backgroundColor)
            findViewById<TextView>(R.id.message_banner_textView).text = appMessage.text
            findViewById<LinearLayout>(R.id.message_banner_layout).visibility = View.VISIBLE
        }
    }

    internal fun onViewClick() {
        LOG.d()
        // A tap does nothing when the message has no action. The click event is posted both when
        // the callback handles the tap and when the intent opens the URI.
        if (appMessage.action != null) {
            if (callbackOnMessageClicked != null)
                callbackOnMessageClicked?.invoke(rootView, appMessage.action!!)
            else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(appMessage.action.toString())
                context.startActivity(intent)
            }

            ColetteUtils.postElementClickedEvent(context, appMessage.id.toString(), appMessage.action.toString(), hashMapOf(
                "ubcode" to ubcode))
        }
    }

}
