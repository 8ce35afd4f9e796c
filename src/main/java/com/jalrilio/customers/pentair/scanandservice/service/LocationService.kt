/*
 * Wraps LocationManager for one activity and hands the result out through the app's event bus.
 * checkProvider either asks for a fix straight away, or opens the location settings and waits on
 * the bus for OnActionLocationSourceSettingsResponseEvent before trying again. requestLocation
 * uses the newest last known fix if there is one. Otherwise it listens on every enabled provider
 * until the first fix, which stops all updates. doOnProviderDisabled is the one way failure is
 * reported, and the lifecycle callbacks stop pending updates when the owning activity is
 * destroyed.
 */
package com.jalrilio.customers.pentair.scanandservice.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hwangjr.rxbus.annotation.Subscribe
import com.jalrilio.customers.pentair.scanandservice.event.RxBus
import com.jalrilio.customers.pentair.scanandservice.utils.Logger
import com.jalrilio.openbleam.services.location.OpenBleamLocation

/**
 * Gets the device location for one screen. checkProvider asks for a fix, or opens the location
 * settings when no provider is on; each fix is kept in [location] and posted as an
 * [OnLocationChangedEvent].
 */
class LocationService(private val activity: Activity) {

    companion object {
        /**
         * Request code of the location settings screen; the host activity turns its result into an
         * [OnActionLocationSourceSettingsResponseEvent].
         */
        const val LOCATION_SOURCE_SETTINGS_REQUEST_CODE = 3
    }

    /**
     * Taken from the activity given to the constructor; all requests and removals go through this
     * one manager.
     */
    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * A no-op until setDoOnProviderDisabled is called, so failures go unreported before then.
     */
    private var doOnProviderDisabled: () -> Unit = {}

    /**
     * The last fix received since checkProvider, or null.
     */
    var location: Location? = null
        /**
         * Only onNewLocation writes it, just before posting the event.
         */
        private set

    /**
     * The app-wide fused location holder, whose last fix serves when this service has none.
     */
    val openBleamLocation: OpenBleamLocation?
        get() = OpenBleamLocation.getInstance(activity.applicationContext)

    /**
     * One listener object serves every provider, so removeUpdates(this) on the first fix stops the
     * others too.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(newLocation: Location) {
            // One fix is enough for the callers; updates stop until the next checkProvider.
            locationManager.removeUpdates(this)
            onNewLocation(newLocation)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Registered only while a fix is awaited; without it, updates requested on the main looper
     * would go on after the activity is gone.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(destroyed: Activity) {
            // Every activity of the app passes through these callbacks; only the one this service
            // belongs to matters.
            if (destroyed === activity) {
                locationManager.removeUpdates(locationListener)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        }

        override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(started: Activity) {}

        override fun onActivityResumed(resumed: Activity) {}

        override fun onActivityPaused(paused: Activity) {}

        override fun onActivityStopped(stopped: Activity) {}

        override fun onActivitySaveInstanceState(saved: Activity, outState: Bundle) {}
    }

    /**
     * Runs when no location can be had: no provider is on, or the user came back from the settings
     * without turning one on.
     */
    fun setDoOnProviderDisabled(doOnProviderDisabled: () -> Unit) {
        this.doOnProviderDisabled = doOnProviderDisabled
    }

    /**
     * Asks for the location permissions when they are not granted yet; the answer comes to the
     * activity's onRequestPermissionsResult with the given request code. Once they are granted, the
     * app-wide holder follows the device's position for the services' requests.
     */
    fun checkForPermissions(activity: Activity, requestCode: Int) {
        // Either permission counts as granted; see hasPermission.
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    requestCode)
        } else {
            // Null-safe call: nothing is started when getInstance gives no holder.
            openBleamLocation?.startLocationUpdates()
        }
    }

    /**
     * Starts listening for a fix when a provider is on, otherwise opens the location settings.
     */
    fun checkProvider() {
        if (isProviderEnabled()) {
            requestLocation()
        } else {
            Logger.d("${javaClass.simpleName}: no location provider enabled")
            try {
                // Subscribes this service so that onActionLocationSourceSettingsResponse receives
                // the settings result.
                RxBus.get().register(this)
            } catch (e: IllegalArgumentException) {
                // Already waiting for the settings screen
            }
            // The result reaches the activity's onActivityResult with request code 3; this service
            // only hears of it once the activity posts the event.
            activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SOURCE_SETTINGS_REQUEST_CODE)
        }
    }

    @Subscribe
    fun onActionLocationSourceSettingsResponse(event: OnActionLocationSourceSettingsResponseEvent) {
        // Unregistered first, so a later checkProvider can register again and each settings visit
        // is answered once.
        RxBus.get().unregister(this)
        if (isProviderEnabled()) {
            requestLocation()
        } else {
            doOnProviderDisabled()
        }
    }

    private fun requestLocation() {
        // Without permission no location can be had, so this is reported like a disabled provider.
        if (!hasPermission()) {
            doOnProviderDisabled()
            return
        }
        try {
            // A known fix is used at once; otherwise the first fix of any enabled provider
            val lastKnownLocation = enabledProviders().mapNotNull { locationManager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }
            // maxByOrNull picks the fix with the latest time. When no enabled provider has a known
            // fix, the code falls through to live updates.
            if (lastKnownLocation != null) {
                onNewLocation(lastKnownLocation)
                return
            }
            // Registered before updates start, so the activity's destruction can remove them.
            activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            for (provider in enabledProviders()) {
                // minTime 0 and minDistance 0 ask for fixes as often as the provider gives them.
                // Callbacks run on the main looper, so onNewLocation posts from the main thread.
                locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            // getLastKnownLocation and requestLocationUpdates throw SecurityException if a
            // permission is withdrawn after the check; that also ends in doOnProviderDisabled.
            Logger.e("${javaClass.simpleName}: ${e.message}")
            doOnProviderDisabled()
        }
    }

    private fun onNewLocation(newLocation: Location) {
        location = newLocation
        RxBus.get().post(OnLocationChangedEvent(newLocation))
    }

    /**
     * Only GPS and network are considered, each only if the device has it and it is switched on;
     * an empty list means no location is possible.
     */
    private fun enabledProviders() = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.allProviders.contains(it) && locationManager.isProviderEnabled(it) }

    private fun isProviderEnabled() = enabledProviders().isNotEmpty()

    /**
     * Either the fine or the coarse permission is enough for this check.
     */
    private fun hasPermission() =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
