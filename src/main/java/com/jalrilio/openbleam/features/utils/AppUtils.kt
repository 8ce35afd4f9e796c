/*
 * Keeps a first-launch flag in the shared preferences from OpenBleamServices. It also lists the
 * display name of every ISO country and reads the app's label.
 */
package com.jalrilio.openbleam.features.utils

import android.content.Context

import com.jalrilio.openbleam.services.common.OpenBleamServices

import java.util.ArrayList
import java.util.Locale

object AppUtils {

    const val SPLASH_SCREEN_DELAY = 500L
    private const val SHARED_PREFERENCES_FIRST_LAUNCH = "firstLaunch"

    /**
     * The flag is saved with apply(), which writes asynchronously. From then on isFirstLaunch
     * returns false.
     */
    fun setFirstLaunch(context: Context) {
        val editor = OpenBleamServices.getSharedPreferences().edit()
        editor.putBoolean(SHARED_PREFERENCES_FIRST_LAUNCH, false)
        editor.apply()
    }

    fun isFirstLaunch(context: Context): Boolean {
        // The default is true when the key was never written, so a fresh install reads as a first
        // launch.
        return OpenBleamServices.getSharedPreferences().getBoolean(SHARED_PREFERENCES_FIRST_LAUNCH, true)
    }

    fun getCountryList(): List<String> {
        val isoCountries = Locale.getISOCountries()
        val countries = ArrayList<String>()

        for (iso in isoCountries) {
            // An empty language with only a country code gives displayCountry as the country's
            // name in the default locale's language.
            val locale = Locale("", iso)
            countries.add(locale.displayCountry)
        }
        return countries
    }

    fun Context.appName(): String {
        return applicationInfo.loadLabel(packageManager).toString()
    }
}
