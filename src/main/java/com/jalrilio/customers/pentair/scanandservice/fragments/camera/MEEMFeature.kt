/*
 * Decides after a scan whether to look up a nearby contact through the MEEM API and, if one is
 * returned, shows a confirmation dialog before the scan flow continues.
 * checkPreConditionsBeforeCallingMatch stores the caller's callback and the scanned thing's id,
 * then either queries contacts with a known location, waits for a location event over RxBus, or
 * runs the callback at once. A returned contact is kept in contactFound and shown in a
 * non-cancelable dialog; pressing OK sends an installation confirmation linking the scanned thing
 * and that contact. Exits that end the flow go through executeNextProcess, which runs the stored
 * callback.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.camera

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.jalrilio.customers.pentair.scanandservice.BuildConfig
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.event.RxBus
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User
import com.jalrilio.customers.pentair.scanandservice.model.meem.Contact
import com.jalrilio.customers.pentair.scanandservice.service.LocationService
import com.jalrilio.customers.pentair.scanandservice.service.MEEMAPIClient
import com.jalrilio.customers.pentair.scanandservice.service.OnLocationChangedEvent
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.common.data.model.Thing
import com.jalrilio.openbleam.services.common.utils.DateUtils
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Locale

class MEEMFeature(val activity: Activity) {

    /**
     * Reset to null on each check, so showDialog, which returns early while a dialog exists,
     * builds a fresh one for the new scan.
     */
    private var dialog: Dialog? = null
    /**
     * Holds the query result; showDialog reads it for the message, and the OK handler reads its id
     * for the mutation.
     */
    private var contactFound: Contact? = null
    private var thingIdOfCurrentScan: URI? = null
    private var locationService: LocationService? = LocationService(activity)
    
    /**
     * Set only by checkPreConditionsBeforeCallingMatch; if executeNextProcess ran before that,
     * Kotlin would throw UninitializedPropertyAccessException.
     */
    private lateinit var doCallbackOnFinish: () -> Unit

    companion object {
        /**
         * The presence of this metadata key marks a thing as already matched, and the contact
         * query is then skipped.
         */
        private const val THING_ATTRIBUTE_MATCH_INTERNAL_ID = "meemContactExternalId"

        internal val LOG: Logger = Adele.getLogger(this.toString())

        private val meemApiClient = MEEMAPIClient.instance
    }

    /**
     * Call all the preconditions needed to call match API. If all the preconditions are satisfied,
     * the api is called, if not the callback is executed.
     */
    fun checkPreConditionsBeforeCallingMatch(thing: Thing, callback: () -> Unit) {
        LOG.i()
        doCallbackOnFinish = callback
        thingIdOfCurrentScan = thing.id
        dialog = null

        val user = SharedPreferencesManager.getInstance().user
        // Despite its name, this flag becomes true only when the thing's workspace id equals one
        // of the two fixed strings below.
        var isServiceProvider = false

        // Only things from these two workspaces are eligible
        if (thing.workspaceId.toString() == "nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ" || thing.workspaceId.toString() == "nx:workspace:pentair#OdaWlNcBR0u5xBQ-_nGVNw")
        {
            isServiceProvider = true
        }

        // All five conditions must hold. For example, a pro EMEA user with a blue network id who
        // scans an eligible, unmatched thing gets a contact query; any failed condition, including
        // a null user, goes straight to the callback.
        if (user != null && user.isProFsEmeaUser && userHasBlueNetworkId(user) && isServiceProvider && !thingHasAlreadyMatchIdAttribute(thing)) {
            if (currentLocation() != null) {
                callContactQuery(currentLocation()!!)
            } else {
                // No location yet: askLocation listens for location events, and the query then
                // starts from onLocationChangeEvent.
                askLocation()
            }
        } else {
            executeNextProcess()
        }
    }

    private fun callContactQuery(location: Location?) {
        if (location != null) {
            val user = SharedPreferencesManager.getInstance().user
            meemApiClient.getContactsQuery(location.latitude, location.longitude, getNearFilterDistance(), user.company.blueNetworkID)
                    .subscribeOn(RxUtils.getSubscribeOnScheduler())
                    .observeOn(RxUtils.getObserveOnScheduler())
                    .doOnError {
                        LOG.e(it)
                        // A failed query does not block the scan; the flow continues without a
                        // dialog.
                        executeNextProcess()
                    }
                    .doOnSuccess { contactsQueryResponse ->
                        contactFound = contactsQueryResponse
                        // The callback is not run here; it waits until OK is pressed in the
                        // dialog.
                        showDialog(activity)
                    }
                    .doFinally {
                        // Runs after success or error, so later location events do not start
                        // another query.
                        RxBus.get().unregister(this)
                    }
                    .subscribe()
        } else {
            // A null location only logs here; the callback is not run on this path.
            LOG.w("Location is not available")
        }
    }

    private fun getNearFilterDistance(): Double {
        val appConfig = SharedPreferencesManager.getInstance().appConfig
        // The radius comes from the stored app config when present, and otherwise from the
        // build-time default.
        return appConfig?.nearFilterDistanceRadius ?: BuildConfig.MEEM_NEAR_FILTER_DISTANCE
    }

    private fun askLocation() {
        try {
            // A registration that throws IllegalArgumentException is ignored, so the provider
            // check below still runs.
            RxBus.get().register(this)
        } catch (e: IllegalArgumentException) {
            // Registration failure is ignored
        }
        // If the location provider is disabled, the scan continues without matching.
        locationService?.setDoOnProviderDisabled { executeNextProcess() }
        locationService?.checkProvider()
    }

    @Subscribe
    fun onLocationChangeEvent(event: OnLocationChangedEvent) {
        // The event's location is preferred. Otherwise the cached location is used, which may
        // still be null, and then callContactQuery only logs.
        if (event.location != null) {
            callContactQuery(event.location)
        } else {
            callContactQuery(currentLocation())
        }
    }

    /**
     * The service's own location comes first, then openBleamLocation's last location. The result
     * is null if neither exists or locationService is null.
     */
    private fun currentLocation(): Location? =
            if (locationService?.location != null) {
                locationService?.location
            } else {
                locationService?.openBleamLocation?.lastLocation
            }

    /**
     * Execute the callback and unset the on location provider disabled hook.
     */
    private fun executeNextProcess() {
        doCallbackOnFinish()
        // Swapped for a no-op so that a later provider-disabled signal cannot run the callback a
        // second time.
        locationService?.setDoOnProviderDisabled { }
    }

    private fun userHasBlueNetworkId(user: User): Boolean {
        return user.company?.blueNetworkID != null
    }

    private fun thingHasAlreadyMatchIdAttribute(thing: Thing): Boolean {
        // The comparison with true turns a null metadata map into false.
        return thing.metadataAttributes?.containsKey(THING_ATTRIBUTE_MATCH_INTERNAL_ID) == true
    }

    private fun showDialog(context: Context) {
        LOG.i()
        if (dialog != null) return
        dialog = Dialog(context)

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(false)
        dialog!!.setContentView(R.layout.warranty_dialog)

        val linearLayout = dialog!!.findViewById<View>(R.id.linear_layout) as LinearLayout
        linearLayout.setBackgroundResource(R.drawable.meem_dialog_background)
        
        val messageView = dialog!!.findViewById<View>(R.id.message_view) as TextView

        // The UTC registration date is converted and then shown as a two-digit day, a two-digit
        // month and a four-digit year joined by dots, using the device locale.
        val date = DateUtils.convertUtcDateTimeToDate(contactFound?.registrationDate!!)
        val formattedRegistrationDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
        messageView.text = context.resources.getString(R.string.meem_dialog_message, contactFound?.externalId, formattedRegistrationDate)

        val positiveButton = dialog!!.findViewById<View>(R.id.btn_positive) as Button
        positiveButton.setText(R.string.dialog_ok)
        positiveButton.setOnClickListener { onDialogPositiveButton(dialog!!) }

        // The layout is shared with the warranty dialog; hiding the divider and the negative
        // button leaves OK as the only choice.
        dialog!!.findViewById<View>(R.id.line_view).visibility = View.GONE
        dialog!!.findViewById<View>(R.id.btn_negative).visibility = View.GONE

        dialog!!.show()
    }

    private fun onDialogPositiveButton(dialog: Dialog) {
        LOG.d()
        dialog.dismiss()
        // The mutation is sent only when both the thing id and the contact id are non-null, and
        // its result is only logged.
        thingIdOfCurrentScan?.let { nexgenId ->
            contactFound?.id?.let { contactId ->
                meemApiClient.confirmInstallationForContactMutation(nexgenId, contactId)
                        .subscribeOn(RxUtils.getSubscribeOnScheduler())
                        .observeOn(RxUtils.getObserveOnScheduler())
                        .doOnError { LOG.e(it) }
                        .doOnSuccess { LOG.i(it.toString()) }
                        .subscribe()
            }
        }
        // The callback runs right after the dialog is dismissed, without waiting for the mutation
        // to finish.
        executeNextProcess()
    }
}
